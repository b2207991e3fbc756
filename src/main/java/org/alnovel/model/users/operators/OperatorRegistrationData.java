/*
 * Extends OperatorData with extra values for showing an operator registration: a flag for the
 * activation-email choice, a list of password data, a phone configuration and one mobile and one
 * land-line phone data object. Each value is held in a field with a getter and setter and exposed
 * through a static descriptor that binds its name and type to those accessors. No logic links the
 * values.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * What is needed to show operator registration
 */
public class OperatorRegistrationData extends OperatorData {

    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -1799105258L;

    /**
     * Boolean descriptor over a primitive field: the getter result is boxed, and a null passed to
     * the setter throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, OperatorRegistrationData> ALLOW_SET_SEND_ACTIVATION_EMAIL = new BasicProperty<>(OperatorRegistrationData.class, "allowSetSendActivationEmail", Boolean.class, OperatorRegistrationData::isAllowSetSendActivationEmail, OperatorRegistrationData::setAllowSetSendActivationEmail);
    /**
     * PASSWORDS_DATA is a list descriptor whose third argument is the element type PasswordData,
     * while the other descriptors here hold single objects.
     */
    public static final ListProperty<PasswordData, OperatorRegistrationData> PASSWORDS_DATA = new ListProperty<>(OperatorRegistrationData.class, "passwordsData", PasswordData.class, OperatorRegistrationData::getPasswordsData, OperatorRegistrationData::setPasswordsData);
    public static final BasicProperty<PhoneConfigurationData, OperatorRegistrationData> PHONE_CONFIGURATION = new BasicProperty<>(OperatorRegistrationData.class, "phoneConfiguration", PhoneConfigurationData.class, OperatorRegistrationData::getPhoneConfiguration, OperatorRegistrationData::setPhoneConfiguration);
    public static final BasicProperty<MobilePhoneData, OperatorRegistrationData> MOBILE_PHONE_DATA = new BasicProperty<>(OperatorRegistrationData.class, "mobilePhoneData", MobilePhoneData.class, OperatorRegistrationData::getMobilePhoneData, OperatorRegistrationData::setMobilePhoneData);
    public static final BasicProperty<LandLinePhoneData, OperatorRegistrationData> LAND_LINE_PHONE_DATA = new BasicProperty<>(OperatorRegistrationData.class, "landLinePhoneData", LandLinePhoneData.class, OperatorRegistrationData::getLandLinePhoneData, OperatorRegistrationData::setLandLinePhoneData);

    /**
     * Defaults to false when never set.
     */
    private boolean allowSetSendActivationEmail;
    /**
     * Null until set; the getter returns this list itself and the setter stores the given
     * reference, so later changes on either side are shared.
     */
    private List<PasswordData> passwordsData;
    private PhoneConfigurationData phoneConfiguration;
    /**
     * OperatorRegistrationDTO holds lists of phones, but these fields each hold one
     * MobilePhoneData or LandLinePhoneData object.
     */
    private MobilePhoneData mobilePhoneData;
    private LandLinePhoneData landLinePhoneData;

    public boolean isAllowSetSendActivationEmail() {
        return allowSetSendActivationEmail;
    }

    public void setAllowSetSendActivationEmail(final boolean allowSetSendActivationEmail) {
        this.allowSetSendActivationEmail = allowSetSendActivationEmail;
    }

    public LandLinePhoneData getLandLinePhoneData() {
        return landLinePhoneData;
    }

    public void setLandLinePhoneData(final LandLinePhoneData landLinePhoneData) {
        this.landLinePhoneData = landLinePhoneData;
    }

    public MobilePhoneData getMobilePhoneData() {
        return mobilePhoneData;
    }

    public void setMobilePhoneData(final MobilePhoneData mobilePhoneData) {
        this.mobilePhoneData = mobilePhoneData;
    }

    public List<PasswordData> getPasswordsData() {
        return passwordsData;
    }

    public void setPasswordsData(final List<PasswordData> passwordsData) {
        this.passwordsData = passwordsData;
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

}
