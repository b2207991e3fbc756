/*
 * Gathers what is needed to show or edit a user profile: a name label, a privacy switch, custom
 * fields, address and phone configuration, the group set, the user's images and an image limit.
 * The type argument binds the inherited BasicUserEditProfileData to UserDTO. Fields are plain
 * values set and read through getters and setters, and each static property constant names one
 * field together with its getter and setter.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * What is needed to show user
 */
public class UserData extends BasicUserEditProfileData<UserDTO> {

    private static final long serialVersionUID = 1314110006L;

    public static final BasicProperty<String, UserData> NAME_LABEL = new BasicProperty<>(UserData.class, "nameLabel", String.class, UserData::getNameLabel, UserData::setNameLabel);
    public static final BasicProperty<Boolean, UserData> ENABLE_PRIVACY = new BasicProperty<>(UserData.class, "enablePrivacy", Boolean.class, UserData::isEnablePrivacy, UserData::setEnablePrivacy);
    /**
     * List properties pair a field name and element type with the getter and setter of the whole
     * list, not of single elements.
     */
    public static final ListProperty<CustomFieldDetailedVO, UserData> CUSTOM_FIELDS = new ListProperty<>(UserData.class, "customFields", CustomFieldDetailedVO.class, UserData::getCustomFields, UserData::setCustomFields);
    public static final BasicProperty<AddressConfigurationData, UserData> ADDRESS_CONFIGURATION = new BasicProperty<>(UserData.class, "addressConfiguration", AddressConfigurationData.class, UserData::getAddressConfiguration, UserData::setAddressConfiguration);
    public static final BasicProperty<GroupSetVO, UserData> GROUP_SET = new BasicProperty<>(UserData.class, "groupSet", GroupSetVO.class, UserData::getGroupSet, UserData::setGroupSet);
    public static final ListProperty<ImageVO, UserData> IMAGES = new ListProperty<>(UserData.class, "images", ImageVO.class, UserData::getImages, UserData::setImages);
    /**
     * The property is exposed as Integer while the field is a primitive int, so the limit reads 0
     * until set.
     */
    public static final BasicProperty<Integer, UserData> MAX_IMAGES = new BasicProperty<>(UserData.class, "maxImages", Integer.class, UserData::getMaxImages, UserData::setMaxImages);
    public static final BasicProperty<PhoneConfigurationData, UserData> PHONE_CONFIGURATION = new BasicProperty<>(UserData.class, "phoneConfiguration", PhoneConfigurationData.class, UserData::getPhoneConfiguration, UserData::setPhoneConfiguration);

    private String nameLabel;
    private boolean enablePrivacy;
    /**
     * The lists are kept by reference as they were handed to the setters, are not copied, and are
     * null until set.
     */
    private List<CustomFieldDetailedVO> customFields;
    private AddressConfigurationData addressConfiguration;
    private GroupSetVO groupSet;
    /**
     * Nothing in this class checks the images list against maxImages; with maxImages 5 and seven
     * images set, both are stored as given.
     */
    private List<ImageVO> images;
    private int maxImages;
    private PhoneConfigurationData phoneConfiguration;

    public AddressConfigurationData getAddressConfiguration() {
        return addressConfiguration;
    }

    public void setAddressConfiguration(final AddressConfigurationData addressConfiguration) {
        this.addressConfiguration = addressConfiguration;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    /**
     * Reads false until setEnablePrivacy(true) is called, because the field is a primitive.
     */
    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public List<ImageVO> getImages() {
        return images;
    }

    public void setImages(final List<ImageVO> images) {
        this.images = images;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public void setNameLabel(final String nameLabel) {
        this.nameLabel = nameLabel;
    }

    /**
     * Returns the stored configuration object itself, or null when none was set.
     */
    public PhoneConfigurationData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

}
