/*
 * Presents one contact info record for reading. It holds an email, mobile and land-line numbers
 * with an extension, separate normalized fields for the two phone numbers, a single address, a
 * hidden flag, an image, custom field values and runnable custom operations. Unlike ContactInfoDTO
 * it uses view types (ImageVO, CustomFieldValueVO) and has no user; ContactInfoDetailedVO adds
 * that. Every field is a plain getter/setter pair exposed through a static descriptor. The raw and
 * normalized phone strings are stored independently, and nothing here derives one from the other.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.addresses.UserAddressVO;

/**
 * A view of contact info
 */
public class ContactInfoVO extends NamedEntityVO {

    /**
     * Serial version ids are per class, so ContactInfoDetailedVO's own value is separate from this
     * one.
     */
    private static final long serialVersionUID = -982457461L;

    public static final BasicProperty<String, ContactInfoVO> EMAIL = new BasicProperty<>(ContactInfoVO.class, "email", String.class, ContactInfoVO::getEmail, ContactInfoVO::setEmail);
    public static final BasicProperty<String, ContactInfoVO> MOBILE_PHONE = new BasicProperty<>(ContactInfoVO.class, "mobilePhone", String.class, ContactInfoVO::getMobilePhone, ContactInfoVO::setMobilePhone);
    public static final BasicProperty<String, ContactInfoVO> LAND_LINE_PHONE = new BasicProperty<>(ContactInfoVO.class, "landLinePhone", String.class, ContactInfoVO::getLandLinePhone, ContactInfoVO::setLandLinePhone);
    public static final BasicProperty<String, ContactInfoVO> LAND_LINE_EXTENSION = new BasicProperty<>(ContactInfoVO.class, "landLineExtension", String.class, ContactInfoVO::getLandLineExtension, ContactInfoVO::setLandLineExtension);
    /**
     * Set and read apart from MOBILE_PHONE: setting mobilePhone leaves this field as it was.
     * Callers that change the raw number must also set this one if the two are to agree.
     */
    public static final BasicProperty<String, ContactInfoVO> NORMALIZED_MOBILE_PHONE = new BasicProperty<>(ContactInfoVO.class, "normalizedMobilePhone", String.class, ContactInfoVO::getNormalizedMobilePhone, ContactInfoVO::setNormalizedMobilePhone);
    public static final BasicProperty<String, ContactInfoVO> NORMALIZED_LAND_LINE_PHONE = new BasicProperty<>(ContactInfoVO.class, "normalizedLandLinePhone", String.class, ContactInfoVO::getNormalizedLandLinePhone, ContactInfoVO::setNormalizedLandLinePhone);
    public static final BasicProperty<UserAddressVO, ContactInfoVO> ADDRESS = new BasicProperty<>(ContactInfoVO.class, "address", UserAddressVO.class, ContactInfoVO::getAddress, ContactInfoVO::setAddress);
    public static final BasicProperty<Boolean, ContactInfoVO> HIDDEN = new BasicProperty<>(ContactInfoVO.class, "hidden", Boolean.class, ContactInfoVO::isHidden, ContactInfoVO::setHidden);
    /**
     * The value type here is ImageVO, whereas ContactInfoDTO.IMAGE carries a StoredFileVO. An
     * image therefore cannot be copied between the two descriptors without converting it.
     */
    public static final BasicProperty<ImageVO, ContactInfoVO> IMAGE = new BasicProperty<>(ContactInfoVO.class, "image", ImageVO.class, ContactInfoVO::getImage, ContactInfoVO::setImage);
    public static final ListProperty<CustomFieldValueVO, ContactInfoVO> CUSTOM_VALUES = new ListProperty<>(ContactInfoVO.class, "customValues", CustomFieldValueVO.class, ContactInfoVO::getCustomValues, ContactInfoVO::setCustomValues);
    /**
     * ContactInfoDTO has no counterpart to this list, so operations exist only on the view.
     */
    public static final ListProperty<RunnableCustomOperationVO, ContactInfoVO> CUSTOM_OPERATIONS = new ListProperty<>(ContactInfoVO.class, "customOperations", RunnableCustomOperationVO.class, ContactInfoVO::getCustomOperations, ContactInfoVO::setCustomOperations);

    private String email;
    private String mobilePhone;
    private String landLinePhone;
    private String landLineExtension;
    private String normalizedMobilePhone;
    private String normalizedLandLinePhone;
    private UserAddressVO address;
    /**
     * Primitive, so a new view reads false; the HIDDEN descriptor boxes it and throws on a null
     * write.
     */
    private boolean hidden;
    private ImageVO image;
    private List<CustomFieldValueVO> customValues;
    private List<RunnableCustomOperationVO> customOperations;

    /**
     * Leaves every field at its default: null for objects and false for hidden.
     */
    public ContactInfoVO() {
    }

    /**
     * Stores the id through the inherited setId and leaves every field declared here at its
     * default.
     */
    public ContactInfoVO(final Long id) {
        setId(id);
    }

    public UserAddressVO getAddress() {
        return address;
    }

    public void setAddress(final UserAddressVO address) {
        this.address = address;
    }

    /**
     * Returns the list given to the setter itself, not a copy, or null if none was set.
     */
    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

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

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public ImageVO getImage() {
        return image;
    }

    public void setImage(final ImageVO image) {
        this.image = image;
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

    public String getNormalizedMobilePhone() {
        return normalizedMobilePhone;
    }

    public void setNormalizedMobilePhone(final String normalizedMobilePhone) {
        this.normalizedMobilePhone = normalizedMobilePhone;
    }

}
