/*
 * Gathers what is needed to show a user registration, on top of UserData. It holds data for an
 * address, a mobile phone, a land-line phone and contact infos, plus password data, token types, a
 * group, eight flags and a contact-info limit. It is abstract, and AbstractRegistrationData
 * extends it with security questions. All values are set by whoever builds the object, and nothing
 * here derives one field from another. For example, landLineRequired may be true while
 * canCreateLandlinePhone is false. Every field has a constant that pairs its name with its getter
 * and setter, using ListProperty for the three lists.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.contactinfos.ContactInfoData;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneData;

/**
 * What is needed to show abstract simple registration
 */
public abstract class AbstractSimpleRegistrationData extends UserData {

    /**
     * Java serialization compares this number with the one recorded in a stream. A different value
     * makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = 1141468138L;

    public static final BasicProperty<UserAddressData, AbstractSimpleRegistrationData> ADDRESS_DATA = new BasicProperty<>(AbstractSimpleRegistrationData.class, "addressData", UserAddressData.class, AbstractSimpleRegistrationData::getAddressData, AbstractSimpleRegistrationData::setAddressData);
    public static final BasicProperty<MobilePhoneData, AbstractSimpleRegistrationData> MOBILE_PHONE_DATA = new BasicProperty<>(AbstractSimpleRegistrationData.class, "mobilePhoneData", MobilePhoneData.class, AbstractSimpleRegistrationData::getMobilePhoneData, AbstractSimpleRegistrationData::setMobilePhoneData);
    public static final BasicProperty<LandLinePhoneData, AbstractSimpleRegistrationData> LAND_LINE_PHONE_DATA = new BasicProperty<>(AbstractSimpleRegistrationData.class, "landLinePhoneData", LandLinePhoneData.class, AbstractSimpleRegistrationData::getLandLinePhoneData, AbstractSimpleRegistrationData::setLandLinePhoneData);
    public static final ListProperty<PasswordData, AbstractSimpleRegistrationData> PASSWORDS_DATA = new ListProperty<>(AbstractSimpleRegistrationData.class, "passwordsData", PasswordData.class, AbstractSimpleRegistrationData::getPasswordsData, AbstractSimpleRegistrationData::setPasswordsData);
    /**
     * The eight flag constants are typed Boolean while their fields are primitive booleans. Their
     * getters use the is prefix, so each constant refers to an isX method, not getX.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_ADDRESS = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateAddress", Boolean.class, AbstractSimpleRegistrationData::isCanCreateAddress, AbstractSimpleRegistrationData::setCanCreateAddress);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_IMAGES = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateImages", Boolean.class, AbstractSimpleRegistrationData::isCanCreateImages, AbstractSimpleRegistrationData::setCanCreateImages);
    /**
     * This constant and its property string write "landline" as one word, while
     * LAND_LINE_PHONE_DATA and LAND_LINE_REQUIRED split it. Code that looks up these properties by
     * string must use each exact spelling.
     */
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_LANDLINE_PHONE = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateLandlinePhone", Boolean.class, AbstractSimpleRegistrationData::isCanCreateLandlinePhone, AbstractSimpleRegistrationData::setCanCreateLandlinePhone);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_MOBILE_PHONE = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateMobilePhone", Boolean.class, AbstractSimpleRegistrationData::isCanCreateMobilePhone, AbstractSimpleRegistrationData::setCanCreateMobilePhone);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> GENERATED_USERNAME = new BasicProperty<>(AbstractSimpleRegistrationData.class, "generatedUsername", Boolean.class, AbstractSimpleRegistrationData::isGeneratedUsername, AbstractSimpleRegistrationData::setGeneratedUsername);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> LAND_LINE_REQUIRED = new BasicProperty<>(AbstractSimpleRegistrationData.class, "landLineRequired", Boolean.class, AbstractSimpleRegistrationData::isLandLineRequired, AbstractSimpleRegistrationData::setLandLineRequired);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> MOBILE_REQUIRED = new BasicProperty<>(AbstractSimpleRegistrationData.class, "mobileRequired", Boolean.class, AbstractSimpleRegistrationData::isMobileRequired, AbstractSimpleRegistrationData::setMobileRequired);
    public static final BasicProperty<Boolean, AbstractSimpleRegistrationData> CAN_CREATE_CONTACT_INFOS = new BasicProperty<>(AbstractSimpleRegistrationData.class, "canCreateContactInfos", Boolean.class, AbstractSimpleRegistrationData::isCanCreateContactInfos, AbstractSimpleRegistrationData::setCanCreateContactInfos);
    /**
     * The only Integer property in the class; its field is a primitive int.
     */
    public static final BasicProperty<Integer, AbstractSimpleRegistrationData> MAX_CONTACT_INFOS = new BasicProperty<>(AbstractSimpleRegistrationData.class, "maxContactInfos", Integer.class, AbstractSimpleRegistrationData::getMaxContactInfos, AbstractSimpleRegistrationData::setMaxContactInfos);
    public static final BasicProperty<ContactInfoData, AbstractSimpleRegistrationData> CONTACT_INFO_DATA = new BasicProperty<>(AbstractSimpleRegistrationData.class, "contactInfoData", ContactInfoData.class, AbstractSimpleRegistrationData::getContactInfoData, AbstractSimpleRegistrationData::setContactInfoData);
    public static final ListProperty<TokenPrincipalTypeVO, AbstractSimpleRegistrationData> NFC_TOKEN_TYPES = new ListProperty<>(AbstractSimpleRegistrationData.class, "nfcTokenTypes", TokenPrincipalTypeVO.class, AbstractSimpleRegistrationData::getNfcTokenTypes, AbstractSimpleRegistrationData::setNfcTokenTypes);
    public static final BasicProperty<GroupVO, AbstractSimpleRegistrationData> GROUP = new BasicProperty<>(AbstractSimpleRegistrationData.class, "group", GroupVO.class, AbstractSimpleRegistrationData::getGroup, AbstractSimpleRegistrationData::setGroup);

    /**
     * The three data objects start null. Nothing here ties addressData to canCreateAddress, or a
     * phone's data to its flags, so either may be set without the other.
     */
    private UserAddressData addressData;
    private MobilePhoneData mobilePhoneData;
    private LandLinePhoneData landLinePhoneData;
    /**
     * A list, so more than one PasswordData can be carried. The getter returns the list itself,
     * not a copy.
     */
    private List<PasswordData> passwordsData;
    /**
     * All eight flags start false as primitives, so any flag its builder never sets reads as
     * false.
     */
    private boolean canCreateAddress;
    private boolean canCreateImages;
    private boolean canCreateLandlinePhone;
    private boolean canCreateMobilePhone;
    /**
     * A flag only: no username is stored or produced in this class.
     */
    private boolean generatedUsername;
    /**
     * Each required flag is set apart from the canCreate flag for the same phone kind. For
     * example, mobileRequired true with canCreateMobilePhone false is accepted here.
     */
    private boolean landLineRequired;
    private boolean mobileRequired;
    private boolean canCreateContactInfos;
    /**
     * Starts at 0 and takes any int, including a negative one. No check relates it to
     * canCreateContactInfos or to contactInfoData.
     */
    private int maxContactInfos;
    private ContactInfoData contactInfoData;
    /**
     * Token types are held as a list of TokenPrincipalTypeVO under the name nfcTokenTypes, used as
     * it stands by the field, getter, setter and constant.
     */
    private List<TokenPrincipalTypeVO> nfcTokenTypes;
    /**
     * Held as a GroupVO and null until set.
     */
    private GroupVO group;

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

    public boolean isCanCreateContactInfos() {
        return canCreateContactInfos;
    }

    public void setCanCreateContactInfos(final boolean canCreateContactInfos) {
        this.canCreateContactInfos = canCreateContactInfos;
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

    public ContactInfoData getContactInfoData() {
        return contactInfoData;
    }

    public void setContactInfoData(final ContactInfoData contactInfoData) {
        this.contactInfoData = contactInfoData;
    }

    public boolean isGeneratedUsername() {
        return generatedUsername;
    }

    public void setGeneratedUsername(final boolean generatedUsername) {
        this.generatedUsername = generatedUsername;
    }

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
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

    /**
     * Returns 0 when never set, which cannot be told apart from an explicit limit of 0.
     */
    public int getMaxContactInfos() {
        return maxContactInfos;
    }

    public void setMaxContactInfos(final int maxContactInfos) {
        this.maxContactInfos = maxContactInfos;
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

    public List<TokenPrincipalTypeVO> getNfcTokenTypes() {
        return nfcTokenTypes;
    }

    public void setNfcTokenTypes(final List<TokenPrincipalTypeVO> nfcTokenTypes) {
        this.nfcTokenTypes = nfcTokenTypes;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object's data.
     */
    public List<PasswordData> getPasswordsData() {
        return passwordsData;
    }

    public void setPasswordsData(final List<PasswordData> passwordsData) {
        this.passwordsData = passwordsData;
    }

}
