/*
 * Saved form of an address's contact info: an EntityDTO with an email, mobile and land line phone
 * strings, a land line extension and a list of custom field values. Each has a getter, setter and
 * static descriptor. Compared with AddressContactInfoVO, it has no normalized phone fields and
 * holds CustomFieldValueDTO rather than CustomFieldValueVO entries.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * The data of address contact info that is saved
 */
public class AddressContactInfoDTO extends EntityDTO {

    private static final long serialVersionUID = 1913426094L;

    /**
     * String descriptors over String fields, so null passes through in both directions and no
     * unboxing is involved.
     */
    public static final BasicProperty<String, AddressContactInfoDTO> EMAIL = new BasicProperty<>(AddressContactInfoDTO.class, "email", String.class, AddressContactInfoDTO::getEmail, AddressContactInfoDTO::setEmail);
    public static final BasicProperty<String, AddressContactInfoDTO> MOBILE_PHONE = new BasicProperty<>(AddressContactInfoDTO.class, "mobilePhone", String.class, AddressContactInfoDTO::getMobilePhone, AddressContactInfoDTO::setMobilePhone);
    public static final BasicProperty<String, AddressContactInfoDTO> LAND_LINE_PHONE = new BasicProperty<>(AddressContactInfoDTO.class, "landLinePhone", String.class, AddressContactInfoDTO::getLandLinePhone, AddressContactInfoDTO::setLandLinePhone);
    /**
     * The extension is stored separately from the land line phone string and is not joined to it
     * here.
     */
    public static final BasicProperty<String, AddressContactInfoDTO> LAND_LINE_EXTENSION = new BasicProperty<>(AddressContactInfoDTO.class, "landLineExtension", String.class, AddressContactInfoDTO::getLandLineExtension, AddressContactInfoDTO::setLandLineExtension);
    public static final ListProperty<CustomFieldValueDTO, AddressContactInfoDTO> CUSTOM_VALUES = new ListProperty<>(AddressContactInfoDTO.class, "customValues", CustomFieldValueDTO.class, AddressContactInfoDTO::getCustomValues, AddressContactInfoDTO::setCustomValues);

    /**
     * Strings are stored as given, without trimming, format checks or normalization.
     */
    private String email;
    private String mobilePhone;
    private String landLinePhone;
    private String landLineExtension;
    /**
     * Null until set. It is stored and returned by reference, so a caller's later changes to the
     * list appear here.
     */
    private List<CustomFieldValueDTO> customValues;

    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public String getLandLineExtension() {
        return landLineExtension;
    }

    public void setLandLineExtension(final String landLineExtension) {
        this.landLineExtension = landLineExtension;
    }

    public String getLandLinePhone() {
        return landLinePhone;
    }

    public void setLandLinePhone(final String landLinePhone) {
        this.landLinePhone = landLinePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(final String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

}
