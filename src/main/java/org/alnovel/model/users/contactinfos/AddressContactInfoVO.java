/*
 * View of an address's contact info: an EntityVO with the same email, phone, extension and custom
 * value fields as the saved form, plus normalized copies of the mobile and land line numbers. Each
 * has a getter, setter and static descriptor. The raw and normalized phone fields are independent;
 * setting one never updates the other, so each pair is filled separately.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;

/**
 * A view of address contact info
 */
public class AddressContactInfoVO extends EntityVO {

    /**
     * Fixed serialization identity; changing it makes data serialized with the old value
     * unreadable.
     */
    private static final long serialVersionUID = 325789957L;

    public static final BasicProperty<String, AddressContactInfoVO> EMAIL = new BasicProperty<>(AddressContactInfoVO.class, "email", String.class, AddressContactInfoVO::getEmail, AddressContactInfoVO::setEmail);
    public static final BasicProperty<String, AddressContactInfoVO> MOBILE_PHONE = new BasicProperty<>(AddressContactInfoVO.class, "mobilePhone", String.class, AddressContactInfoVO::getMobilePhone, AddressContactInfoVO::setMobilePhone);
    public static final BasicProperty<String, AddressContactInfoVO> LAND_LINE_PHONE = new BasicProperty<>(AddressContactInfoVO.class, "landLinePhone", String.class, AddressContactInfoVO::getLandLinePhone, AddressContactInfoVO::setLandLinePhone);
    public static final BasicProperty<String, AddressContactInfoVO> LAND_LINE_EXTENSION = new BasicProperty<>(AddressContactInfoVO.class, "landLineExtension", String.class, AddressContactInfoVO::getLandLineExtension, AddressContactInfoVO::setLandLineExtension);
    /**
     * Normalized phone descriptors are string-typed like the raw ones. No code in this class
     * derives them from mobilePhone or landLinePhone.
     */
    public static final BasicProperty<String, AddressContactInfoVO> NORMALIZED_MOBILE_PHONE = new BasicProperty<>(AddressContactInfoVO.class, "normalizedMobilePhone", String.class, AddressContactInfoVO::getNormalizedMobilePhone, AddressContactInfoVO::setNormalizedMobilePhone);
    public static final BasicProperty<String, AddressContactInfoVO> NORMALIZED_LAND_LINE_PHONE = new BasicProperty<>(AddressContactInfoVO.class, "normalizedLandLinePhone", String.class, AddressContactInfoVO::getNormalizedLandLinePhone, AddressContactInfoVO::setNormalizedLandLinePhone);
    /**
     * Element type is CustomFieldValueVO, the view form of custom values.
     */
    public static final ListProperty<CustomFieldValueVO, AddressContactInfoVO> CUSTOM_VALUES = new ListProperty<>(AddressContactInfoVO.class, "customValues", CustomFieldValueVO.class, AddressContactInfoVO::getCustomValues, AddressContactInfoVO::setCustomValues);

    private String email;
    /**
     * Raw phone strings, kept exactly as set; no formatting is applied here.
     */
    private String mobilePhone;
    private String landLinePhone;
    private String landLineExtension;
    /**
     * Both normalized fields start null and stay so unless set explicitly, even when the raw
     * numbers are present.
     */
    private String normalizedMobilePhone;
    private String normalizedLandLinePhone;
    /**
     * Null until set. The getter and setter share the list reference with the caller, without
     * copies.
     */
    private List<CustomFieldValueVO> customValues;

    public List<CustomFieldValueVO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueVO> customValues) {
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

    public String getNormalizedLandLinePhone() {
        return normalizedLandLinePhone;
    }

    public void setNormalizedLandLinePhone(final String normalizedLandLinePhone) {
        this.normalizedLandLinePhone = normalizedLandLinePhone;
    }

    /**
     * Returns whatever was last set, not a value computed from mobilePhone.
     */
    public String getNormalizedMobilePhone() {
        return normalizedMobilePhone;
    }

    /**
     * Does not touch mobilePhone, so the two fields can hold unrelated values.
     */
    public void setNormalizedMobilePhone(final String normalizedMobilePhone) {
        this.normalizedMobilePhone = normalizedMobilePhone;
    }

}
