/*
 * Bundles what is needed around one ContactInfoDTO: a list of addresses, detailed custom field
 * definitions, the phone configuration and an editable flag. The generic argument to EntityData
 * ties the bundle to ContactInfoDTO. The extra fields are plain getter/setter pairs, each
 * registered in a static descriptor by name.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityData;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;

/**
 * What is needed to show contact info
 */
public class ContactInfoData extends EntityData<ContactInfoDTO> {

    private static final long serialVersionUID = -1719092209L;

    /**
     * The element type is UserAddressVO, the same type the DTO's ADDRESS descriptor holds singly;
     * here a whole list of them is carried.
     */
    public static final ListProperty<UserAddressVO, ContactInfoData> ADDRESSES = new ListProperty<>(ContactInfoData.class, "addresses", UserAddressVO.class, ContactInfoData::getAddresses, ContactInfoData::setAddresses);
    public static final ListProperty<CustomFieldDetailedVO, ContactInfoData> CUSTOM_FIELDS = new ListProperty<>(ContactInfoData.class, "customFields", CustomFieldDetailedVO.class, ContactInfoData::getCustomFields, ContactInfoData::setCustomFields);
    public static final BasicProperty<PhoneConfigurationData, ContactInfoData> PHONE_CONFIGURATION = new BasicProperty<>(ContactInfoData.class, "phoneConfiguration", PhoneConfigurationData.class, ContactInfoData::getPhoneConfiguration, ContactInfoData::setPhoneConfiguration);
    /**
     * Boolean-typed over primitive accessors, so editable reads false until set, and a null
     * written through this descriptor fails on unboxing.
     */
    public static final BasicProperty<Boolean, ContactInfoData> EDITABLE = new BasicProperty<>(ContactInfoData.class, "editable", Boolean.class, ContactInfoData::isEditable, ContactInfoData::setEditable);

    /**
     * Both lists are stored and returned as the very objects passed in, not copies, and stay null
     * until set.
     */
    private List<UserAddressVO> addresses;
    private List<CustomFieldDetailedVO> customFields;
    private PhoneConfigurationData phoneConfiguration;
    private boolean editable;

    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public List<CustomFieldDetailedVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldDetailedVO> customFields) {
        this.customFields = customFields;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public PhoneConfigurationData getPhoneConfiguration() {
        return phoneConfiguration;
    }

    public void setPhoneConfiguration(final PhoneConfigurationData phoneConfiguration) {
        this.phoneConfiguration = phoneConfiguration;
    }

}
