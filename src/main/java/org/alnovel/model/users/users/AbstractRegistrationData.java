package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.SecurityQuestionVO;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.products.UserProfileFieldActions;

/**
 * What is needed to show abstract registration
 */
public abstract class AbstractRegistrationData extends Bean {

    private static final long serialVersionUID = 1541861462L;

    public static final ListProperty<UserProfileFieldActions, AbstractRegistrationData> PROFILE_FIELD_ACTIONS = new ListProperty<>(AbstractRegistrationData.class, "profileFieldActions", UserProfileFieldActions.class, AbstractRegistrationData::getProfileFieldActions, AbstractRegistrationData::setProfileFieldActions);
    public static final BasicProperty<AddressConfigurationData, AbstractRegistrationData> ADDRESS_CONFIGURATION = new BasicProperty<>(AbstractRegistrationData.class, "addressConfiguration", AddressConfigurationData.class, AbstractRegistrationData::getAddressConfiguration, AbstractRegistrationData::setAddressConfiguration);
    public static final BasicProperty<UserAddressData, AbstractRegistrationData> ADDRESS_DATA = new BasicProperty<>(AbstractRegistrationData.class, "addressData", UserAddressData.class, AbstractRegistrationData::getAddressData, AbstractRegistrationData::setAddressData);
    public static final BasicProperty<MobilePhoneData, AbstractRegistrationData> MOBILE_PHONE_DATA = new BasicProperty<>(AbstractRegistrationData.class, "mobilePhoneData", MobilePhoneData.class, AbstractRegistrationData::getMobilePhoneData, AbstractRegistrationData::setMobilePhoneData);
    public static final BasicProperty<LandLinePhoneData, AbstractRegistrationData> LAND_LINE_PHONE_DATA = new BasicProperty<>(AbstractRegistrationData.class, "landLinePhoneData", LandLinePhoneData.class, AbstractRegistrationData::getLandLinePhoneData, AbstractRegistrationData::setLandLinePhoneData);
    public static final ListProperty<PasswordTypeVO, AbstractRegistrationData> PASSWORDS_DATA = new ListProperty<>(AbstractRegistrationData.class, "passwordsData", PasswordTypeVO.class, AbstractRegistrationData::getPasswordsData, AbstractRegistrationData::setPasswordsData);
    public static final ListProperty<SecurityQuestionVO, AbstractRegistrationData> SECURITY_QUESTIONS = new ListProperty<>(AbstractRegistrationData.class, "securityQuestions", SecurityQuestionVO.class, AbstractRegistrationData::getSecurityQuestions, AbstractRegistrationData::setSecurityQuestions);
    public static final BasicProperty<Boolean, AbstractRegistrationData> CAN_CREATE_ADDRESS = new BasicProperty<>(AbstractRegistrationData.class, "canCreateAddress", Boolean.class, AbstractRegistrationData::isCanCreateAddress, AbstractRegistrationData::setCanCreateAddress);
    public static final BasicProperty<Boolean, AbstractRegistrationData> CAN_CREATE_IMAGES = new BasicProperty<>(AbstractRegistrationData.class, "canCreateImages", Boolean.class, AbstractRegistrationData::isCanCreateImages, AbstractRegistrationData::setCanCreateImages);
    public static final BasicProperty<Boolean, AbstractRegistrationData> CAN_CREATE_LANDLINE_PHONE = new BasicProperty<>(AbstractRegistrationData.class, "canCreateLandlinePhone", Boolean.class, AbstractRegistrationData::isCanCreateLandlinePhone, AbstractRegistrationData::setCanCreateLandlinePhone);
    public static final BasicProperty<Boolean, AbstractRegistrationData> CAN_CREATE_MOBILE_PHONE = new BasicProperty<>(AbstractRegistrationData.class, "canCreateMobilePhone", Boolean.class, AbstractRegistrationData::isCanCreateMobilePhone, AbstractRegistrationData::setCanCreateMobilePhone);
    public static final BasicProperty<Boolean, AbstractRegistrationData> GENERATED_USERNAME = new BasicProperty<>(AbstractRegistrationData.class, "generatedUsername", Boolean.class, AbstractRegistrationData::isGeneratedUsername, AbstractRegistrationData::setGeneratedUsername);
    public static final BasicProperty<Boolean, AbstractRegistrationData> LAND_LINE_REQUIRED = new BasicProperty<>(AbstractRegistrationData.class, "landLineRequired", Boolean.class, AbstractRegistrationData::isLandLineRequired, AbstractRegistrationData::setLandLineRequired);
    public static final BasicProperty<Boolean, AbstractRegistrationData> MOBILE_REQUIRED = new BasicProperty<>(AbstractRegistrationData.class, "mobileRequired", Boolean.class, AbstractRegistrationData::isMobileRequired, AbstractRegistrationData::setMobileRequired);
    public static final BasicProperty<Integer, AbstractRegistrationData> MAX_IMAGES = new BasicProperty<>(AbstractRegistrationData.class, "maxImages", Integer.class, AbstractRegistrationData::getMaxImages, AbstractRegistrationData::setMaxImages);
    public static final ListProperty<CustomFieldDetailedVO, AbstractRegistrationData> CUSTOM_FIELDS = new ListProperty<>(AbstractRegistrationData.class, "customFields", CustomFieldDetailedVO.class, AbstractRegistrationData::getCustomFields, AbstractRegistrationData::setCustomFields);

    private List<UserProfileFieldActions> profileFieldActions;
    private AddressConfigurationData addressConfiguration;
    private UserAddressData addressData;
    private MobilePhoneData mobilePhoneData;
    private LandLinePhoneData landLinePhoneData;
    private List<PasswordTypeVO> passwordsData;
    private List<SecurityQuestionVO> securityQuestions;
    private boolean canCreateAddress;
    private boolean canCreateImages;
    private boolean canCreateLandlinePhone;
    private boolean canCreateMobilePhone;
    private boolean generatedUsername;
    private boolean landLineRequired;
    private boolean mobileRequired;
    private int maxImages;
    private List<CustomFieldDetailedVO> customFields;

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public UserAddressData getAddressData() {
        return addressData;
    }

    public void setAddressData(final UserAddressData addressData) {
        this.addressData = addressData;
    }

    public boolean isCanCreateAddress() {
        return canCreateAddress;
    }

    public void setCanCreateAddress(final boolean canCreateAddress) {
        this.canCreateAddress = canCreateAddress;
    }

    public boolean isCanCreateImages() {
        return canCreateImages;
    }

    public void setCanCreateImages(final boolean canCreateImages) {
        this.canCreateImages = canCreateImages;
    }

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

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public boolean isGeneratedUsername() {
        return generatedUsername;
    }

    public void setGeneratedUsername(final boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    public LandLinePhoneData getLandLinePhoneData() {
        return landLinePhoneData;
    }

    public void setLandLinePhoneData(final LandLinePhoneData landLinePhoneData) {
        this.landLinePhoneData = landLinePhoneData;
    }

    public boolean isLandLineRequired() {
        return landLineRequired;
    }

    public void setLandLineRequired(final boolean landLineRequired) {
        this.landLineRequired = landLineRequired;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    public MobilePhoneData getMobilePhoneData() {
        return mobilePhoneData;
    }

    public void setMobilePhoneData(final MobilePhoneData mobilePhoneData) {
        this.mobilePhoneData = mobilePhoneData;
    }

    public boolean isMobileRequired() {
        return mobileRequired;
    }

    public void setMobileRequired(final boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public List<PasswordTypeVO> getPasswordsData() {
        return passwordsData;
    }

    public void setPasswordsData(final List<PasswordTypeVO> passwordsData) {
        this.passwordsData = passwordsData;
    }

    public List<UserProfileFieldActions> getProfileFieldActions() {
        return profileFieldActions;
    }

    public void setProfileFieldActions(final List<UserProfileFieldActions> profileFieldActions) {
        this.profileFieldActions = profileFieldActions;
    }

    public List<SecurityQuestionVO> getSecurityQuestions() {
        return securityQuestions;
    }

    public void setSecurityQuestions(final List<SecurityQuestionVO> securityQuestions) {
        this.securityQuestions = securityQuestions;
    }

}
