/*
 * Assembles what a phone list screen needs for one user: the user, the phones as PhoneVO items and
 * a PhoneConfigurationData. It adds permission flags for creating each kind of phone, managing
 * phones, enabling SMS, managing privacy and verifying, plus a required flag and a maximum count
 * per kind. It only stores values; each field has accessors and a static descriptor, the phone
 * list one a ListProperty with PhoneVO as element class. No method here checks the phone list
 * against the maximums or the required flags.
 */
package org.alnovel.model.users.phones;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show phone list
 */
public class PhoneListData extends Bean {

    /**
     * Identifier checked by Java serialization; a different value makes instances written earlier
     * unreadable.
     */
    private static final long serialVersionUID = -1546218924L;

    public static final BasicProperty<UserVO, PhoneListData> USER = new BasicProperty<>(PhoneListData.class, "user", UserVO.class, PhoneListData::getUser, PhoneListData::setUser);
    /**
     * A ListProperty rather than a BasicProperty: the class argument names the element type
     * PhoneVO, which List.class alone cannot carry after erasure.
     */
    public static final ListProperty<PhoneVO, PhoneListData> PHONES = new ListProperty<>(PhoneListData.class, "phones", PhoneVO.class, PhoneListData::getPhones, PhoneListData::setPhones);
    /**
     * Spelling differs between fields, canCreateLandlinePhone here but landLineRequired and
     * maxLandLinePhones below, and each descriptor's name string copies its field name exactly, so
     * the casing differs there too.
     */
    public static final BasicProperty<Boolean, PhoneListData> CAN_CREATE_LANDLINE_PHONE = new BasicProperty<>(PhoneListData.class, "canCreateLandlinePhone", Boolean.class, PhoneListData::isCanCreateLandlinePhone, PhoneListData::setCanCreateLandlinePhone);
    public static final BasicProperty<Boolean, PhoneListData> CAN_CREATE_MOBILE_PHONE = new BasicProperty<>(PhoneListData.class, "canCreateMobilePhone", Boolean.class, PhoneListData::isCanCreateMobilePhone, PhoneListData::setCanCreateMobilePhone);
    public static final BasicProperty<Boolean, PhoneListData> MANAGES_PHONES = new BasicProperty<>(PhoneListData.class, "managesPhones", Boolean.class, PhoneListData::isManagesPhones, PhoneListData::setManagesPhones);
    public static final BasicProperty<Boolean, PhoneListData> CAN_ENABLE_FOR_SMS = new BasicProperty<>(PhoneListData.class, "canEnableForSms", Boolean.class, PhoneListData::isCanEnableForSms, PhoneListData::setCanEnableForSms);
    public static final BasicProperty<Boolean, PhoneListData> CAN_MANAGE_PRIVACY = new BasicProperty<>(PhoneListData.class, "canManagePrivacy", Boolean.class, PhoneListData::isCanManagePrivacy, PhoneListData::setCanManagePrivacy);
    public static final BasicProperty<Boolean, PhoneListData> CAN_VERIFY = new BasicProperty<>(PhoneListData.class, "canVerify", Boolean.class, PhoneListData::isCanVerify, PhoneListData::setCanVerify);
    public static final BasicProperty<Boolean, PhoneListData> ENABLE_PRIVACY = new BasicProperty<>(PhoneListData.class, "enablePrivacy", Boolean.class, PhoneListData::isEnablePrivacy, PhoneListData::setEnablePrivacy);
    public static final BasicProperty<Boolean, PhoneListData> LAND_LINE_REQUIRED = new BasicProperty<>(PhoneListData.class, "landLineRequired", Boolean.class, PhoneListData::isLandLineRequired, PhoneListData::setLandLineRequired);
    public static final BasicProperty<Boolean, PhoneListData> MOBILE_REQUIRED = new BasicProperty<>(PhoneListData.class, "mobileRequired", Boolean.class, PhoneListData::isMobileRequired, PhoneListData::setMobileRequired);
    public static final BasicProperty<Boolean, PhoneListData> SMS_ENABLED = new BasicProperty<>(PhoneListData.class, "smsEnabled", Boolean.class, PhoneListData::isSmsEnabled, PhoneListData::setSmsEnabled);
    /**
     * Integer descriptors over primitive int accessors: reads box the count, and setting null
     * through them throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Integer, PhoneListData> MAX_LAND_LINE_PHONES = new BasicProperty<>(PhoneListData.class, "maxLandLinePhones", Integer.class, PhoneListData::getMaxLandLinePhones, PhoneListData::setMaxLandLinePhones);
    public static final BasicProperty<Integer, PhoneListData> MAX_MOBILE_PHONES = new BasicProperty<>(PhoneListData.class, "maxMobilePhones", Integer.class, PhoneListData::getMaxMobilePhones, PhoneListData::setMaxMobilePhones);
    public static final BasicProperty<PhoneConfigurationData, PhoneListData> CONFIGURATION = new BasicProperty<>(PhoneListData.class, "configuration", PhoneConfigurationData.class, PhoneListData::getConfiguration, PhoneListData::setConfiguration);

    /**
     * Stored as a UserVO, null until set.
     */
    private UserVO user;
    /**
     * Stores the caller's list reference as is and the getter hands back that same list, so edits
     * by either side are visible to both. Null until set, not an empty list.
     */
    private List<PhoneVO> phones;
    private boolean canCreateLandlinePhone;
    private boolean canCreateMobilePhone;
    private boolean managesPhones;
    private boolean canEnableForSms;
    private boolean canManagePrivacy;
    private boolean canVerify;
    /**
     * enablePrivacy and canManagePrivacy are separate flags with no link kept between them here,
     * like the same pair in PhoneData.
     */
    private boolean enablePrivacy;
    /**
     * Required flags and maximum counts are plain values; a true required flag with a zero maximum
     * is not rejected by this class.
     */
    private boolean landLineRequired;
    private boolean mobileRequired;
    private boolean smsEnabled;
    /**
     * Counts default to 0 and any int, negative included, is accepted. Example:
     * setMaxMobilePhones(2) then getMaxMobilePhones() returns 2, with no range check.
     */
    private int maxLandLinePhones;
    private int maxMobilePhones;
    /**
     * Same type as PhoneData.configuration, so one configuration object can be shared by the list
     * and by each phone's data.
     */
    private PhoneConfigurationData configuration;

    public boolean isCanCreateLandlinePhone() {
        return canCreateLandlinePhone;
    }

    public void setCanCreateLandlinePhone(final boolean canCreateLandlinePhone) {
        this.canCreateLandlinePhone = canCreateLandlinePhone;
    }

    public boolean isCanCreateMobilePhone() {
        return canCreateMobilePhone;
    }

    public void setCanCreateMobilePhone(final boolean canCreateMobilePhone) {
        this.canCreateMobilePhone = canCreateMobilePhone;
    }

    public boolean isCanEnableForSms() {
        return canEnableForSms;
    }

    public void setCanEnableForSms(final boolean canEnableForSms) {
        this.canEnableForSms = canEnableForSms;
    }

    public boolean isCanManagePrivacy() {
        return canManagePrivacy;
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        this.canManagePrivacy = canManagePrivacy;
    }

    public boolean isCanVerify() {
        return canVerify;
    }

    public void setCanVerify(final boolean canVerify) {
        this.canVerify = canVerify;
    }

    public PhoneConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final PhoneConfigurationData configuration) {
        this.configuration = configuration;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public boolean isLandLineRequired() {
        return landLineRequired;
    }

    public void setLandLineRequired(final boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public boolean isManagesPhones() {
        return managesPhones;
    }

    public void setManagesPhones(final boolean managesPhones) {
        this.managesPhones = managesPhones;
    }

    public int getMaxLandLinePhones() {
        return maxLandLinePhones;
    }

    public void setMaxLandLinePhones(final int maxLandLinePhones) {
        this.maxLandLinePhones = maxLandLinePhones;
    }

    public int getMaxMobilePhones() {
        return maxMobilePhones;
    }

    public void setMaxMobilePhones(final int maxMobilePhones) {
        this.maxMobilePhones = maxMobilePhones;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setMobileRequired(final boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public List<PhoneVO> getPhones() {
        return phones;
    }

    /**
     * Null is stored as is, so a caller reading getPhones() has to handle null before iterating.
     */
    public void setPhones(final List<PhoneVO> phones) {
        this.phones = phones;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(final boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
