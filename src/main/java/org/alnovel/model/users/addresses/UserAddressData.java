/*
 * Carries what a client needs to show one user address. It extends EntityData typed to
 * UserAddressDTO, so the address itself comes from the parent. This class adds the address
 * configuration, the phone configuration, the contact info custom fields and five boolean flags
 * about editing, privacy and contact info. Every member is a plain field with a getter and setter,
 * each mirrored by a static descriptor that binds its name and accessors.
 */
package org.alnovel.model.users.addresses;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * What is needed to show user address
 */
public class UserAddressData extends EntityData<UserAddressDTO> {

    /**
     * Fixed serialization identity; changing it stops instances serialized under the old value
     * from deserializing.
     */
    private static final long serialVersionUID = -195583185L;

    public static final BasicProperty<AddressConfigurationData, UserAddressData> CONFIGURATION = new BasicProperty<>(UserAddressData.class, "configuration", AddressConfigurationData.class, UserAddressData::getConfiguration, UserAddressData::setConfiguration);
    /**
     * The five Boolean descriptors wrap primitive fields. Reading through them yields a boxed
     * value that is never null, while writing null through them fails when unboxing into the
     * primitive setter.
     */
    public static final BasicProperty<Boolean, UserAddressData> EDITABLE = new BasicProperty<>(UserAddressData.class, "editable", Boolean.class, UserAddressData::isEditable, UserAddressData::setEditable);
    public static final BasicProperty<Boolean, UserAddressData> ENABLE_PRIVACY = new BasicProperty<>(UserAddressData.class, "enablePrivacy", Boolean.class, UserAddressData::isEnablePrivacy, UserAddressData::setEnablePrivacy);
    public static final BasicProperty<Boolean, UserAddressData> CAN_MANAGE_PRIVACY = new BasicProperty<>(UserAddressData.class, "canManagePrivacy", Boolean.class, UserAddressData::isCanManagePrivacy, UserAddressData::setCanManagePrivacy);
    public static final BasicProperty<Boolean, UserAddressData> CAN_ONLY_SET_PRIVATE = new BasicProperty<>(UserAddressData.class, "canOnlySetPrivate", Boolean.class, UserAddressData::isCanOnlySetPrivate, UserAddressData::setCanOnlySetPrivate);
    public static final BasicProperty<Boolean, UserAddressData> CONTACT_INFO_ENABLED = new BasicProperty<>(UserAddressData.class, "contactInfoEnabled", Boolean.class, UserAddressData::isContactInfoEnabled, UserAddressData::setContactInfoEnabled);
    /**
     * A ListProperty rather than a BasicProperty, declaring CustomFieldDetailedVO as the element
     * type of the list.
     */
    public static final ListProperty<CustomFieldDetailedVO, UserAddressData> CONTACT_INFO_FIELDS = new ListProperty<>(UserAddressData.class, "contactInfoFields", CustomFieldDetailedVO.class, UserAddressData::getContactInfoFields, UserAddressData::setContactInfoFields);
    public static final BasicProperty<PhoneConfigurationData, UserAddressData> PHONE_CONFIGURATION = new BasicProperty<>(UserAddressData.class, "phoneConfiguration", PhoneConfigurationData.class, UserAddressData::getPhoneConfiguration, UserAddressData::setPhoneConfiguration);

    private AddressConfigurationData configuration;
    /**
     * The primitive flags default to false, so a new instance reports every flag off until a
     * setter runs.
     */
    private boolean editable;
    private boolean enablePrivacy;
    private boolean canManagePrivacy;
    private boolean canOnlySetPrivate;
    private boolean contactInfoEnabled;
    /**
     * Starts null, not empty, so readers must handle a list that was never set.
     */
    private List<CustomFieldDetailedVO> contactInfoFields;
    private PhoneConfigurationData phoneConfiguration;

    public boolean isCanManagePrivacy() {
        return canManagePrivacy;
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        this.canManagePrivacy = canManagePrivacy;
    }

    public boolean isCanOnlySetPrivate() {
        return canOnlySetPrivate;
    }

    public void setCanOnlySetPrivate(final boolean canOnlySetPrivate) {
        this.canOnlySetPrivate = canOnlySetPrivate;
    }

    public AddressConfigurationData getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final AddressConfigurationData configuration) {
        this.configuration = configuration;
    }

    public boolean isContactInfoEnabled() {
        return contactInfoEnabled;
    }

    public void setContactInfoEnabled(final boolean contactInfoEnabled) {
        this.contactInfoEnabled = contactInfoEnabled;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<CustomFieldDetailedVO> getContactInfoFields() {
        return contactInfoFields;
    }

    /**
     * Keeps the caller's list reference without copying it.
     */
    public void setContactInfoFields(final List<CustomFieldDetailedVO> contactInfoFields) {
        this.contactInfoFields = contactInfoFields;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

}
