/*
 * Carries what the edit profile screen needs on top of the fields inherited from UserData: a group
 * set, an address configuration, lists of addresses, phones and contact infos, and two display
 * strings. Each of the seven fields has a public static property constant built from the class,
 * the field name, the value class and method references to the field's getter and setter, so the
 * field can be read or written through that constant as well as directly. The accessors only read
 * or assign, keeping each reference exactly as passed.
 */
package org.alnovel.model.users.users;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.phones.PhoneListData;

/**
 * What is needed to show edit profile
 */
public class EditProfileData extends UserData {

    /**
     * Version identifier that Java serialization compares when instances are serialized; changing
     * it makes data written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1553769391L;

    /**
     * The string repeats the field name by hand: the compiler checks the method references but not
     * this text, so renaming a field means renaming its string too.
     */
    public static final BasicProperty<GroupSetVO, EditProfileData> GROUP_SET = new BasicProperty<>(EditProfileData.class, "groupSet", GroupSetVO.class, EditProfileData::getGroupSet, EditProfileData::setGroupSet);
    public static final BasicProperty<AddressConfigurationData, EditProfileData> ADDRESS_CONFIGURATION = new BasicProperty<>(EditProfileData.class, "addressConfiguration", AddressConfigurationData.class, EditProfileData::getAddressConfiguration, EditProfileData::setAddressConfiguration);
    public static final BasicProperty<UserAddressListData, EditProfileData> ADDRESS_LIST_DATA = new BasicProperty<>(EditProfileData.class, "addressListData", UserAddressListData.class, EditProfileData::getAddressListData, EditProfileData::setAddressListData);
    public static final BasicProperty<PhoneListData, EditProfileData> PHONE_LIST_DATA = new BasicProperty<>(EditProfileData.class, "phoneListData", PhoneListData.class, EditProfileData::getPhoneListData, EditProfileData::setPhoneListData);
    public static final BasicProperty<ContactInfoListData, EditProfileData> CONTACT_INFO_LIST_DATA = new BasicProperty<>(EditProfileData.class, "contactInfoListData", ContactInfoListData.class, EditProfileData::getContactInfoListData, EditProfileData::setContactInfoListData);
    public static final BasicProperty<String, EditProfileData> DISPLAY = new BasicProperty<>(EditProfileData.class, "display", String.class, EditProfileData::getDisplay, EditProfileData::setDisplay);
    public static final BasicProperty<String, EditProfileData> SHORT_DISPLAY = new BasicProperty<>(EditProfileData.class, "shortDisplay", String.class, EditProfileData::getShortDisplay, EditProfileData::setShortDisplay);

    /**
     * All seven fields start null and nothing in this class fills them, so each stays null until
     * its setter or property constant stores a value.
     */
    private GroupSetVO groupSet;
    private AddressConfigurationData addressConfiguration;
    private UserAddressListData addressListData;
    private PhoneListData phoneListData;
    private ContactInfoListData contactInfoListData;
    /**
     * Two separate strings; shortDisplay is not derived from display here, so each one has to be
     * set on its own.
     */
    private String display;
    private String shortDisplay;

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    /**
     * Stores the reference as given, with no copy and no null check, so later changes the caller
     * makes to that object are seen through this instance.
     */
    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public UserAddressListData getAddressListData() {
        return addressListData;
    }

    public void setAddressListData(final UserAddressListData addressListData) {
        this.addressListData = addressListData;
    }

    public ContactInfoListData getContactInfoListData() {
        return contactInfoListData;
    }

    public void setContactInfoListData(final ContactInfoListData contactInfoListData) {
        this.contactInfoListData = contactInfoListData;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public PhoneListData getPhoneListData() {
        return phoneListData;
    }

    public void setPhoneListData(final PhoneListData phoneListData) {
        this.phoneListData = phoneListData;
    }

    public String getShortDisplay() {
        return shortDisplay;
    }

    public void setShortDisplay(final String shortDisplay) {
        this.shortDisplay = shortDisplay;
    }

}
