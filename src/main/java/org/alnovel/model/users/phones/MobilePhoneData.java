/*
 * Adds three mobile-only flags to the phone view data: whether the number is verified, whether it
 * can be verified by hand, and whether SMS is on. Each flag has plain accessors and a static
 * descriptor built from those same accessors.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * What is needed to show mobile phone
 */
public class MobilePhoneData extends PhoneData {

    private static final long serialVersionUID = 872383793L;

    /**
     * The descriptors are typed Boolean while the accessors use primitive boolean, so reads box
     * the value, and writing null through a descriptor's setter reference throws
     * NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, MobilePhoneData> VERIFIED = new BasicProperty<>(MobilePhoneData.class, "verified", Boolean.class, MobilePhoneData::isVerified, MobilePhoneData::setVerified);
    public static final BasicProperty<Boolean, MobilePhoneData> CAN_MANUALLY_VERIFY = new BasicProperty<>(MobilePhoneData.class, "canManuallyVerify", Boolean.class, MobilePhoneData::isCanManuallyVerify, MobilePhoneData::setCanManuallyVerify);
    public static final BasicProperty<Boolean, MobilePhoneData> SMS_ENABLED = new BasicProperty<>(MobilePhoneData.class, "smsEnabled", Boolean.class, MobilePhoneData::isSmsEnabled, MobilePhoneData::setSmsEnabled);

    /**
     * Primitive flags start false until a setter runs.
     */
    private boolean verified;
    private boolean canManuallyVerify;
    private boolean smsEnabled;

    public boolean isCanManuallyVerify() {
        return canManuallyVerify;
    }

    public void setCanManuallyVerify(final boolean canManuallyVerify) {
        this.canManuallyVerify = canManuallyVerify;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(final boolean verified) {
        this.verified = verified;
    }

}
