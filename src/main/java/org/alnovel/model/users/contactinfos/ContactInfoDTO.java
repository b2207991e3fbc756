/*
 * Holds the saved values of one contact info record as plain mutable fields. These are the user it
 * belongs to, an email, mobile and land-line numbers with an extension, a single address, a hidden
 * flag, an image as a stored-file reference and custom field values. Each getter and setter only
 * reads or assigns its field, with no checks and no copying. Each static descriptor below exposes
 * one of those pairs under a string name, so other code can reach a field by name.
 */
package org.alnovel.model.users.contactinfos;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.StoredFileVO;

/**
 * The data of contact info that is saved
 */
public class ContactInfoDTO extends NamedEntityDTO {

    /**
     * Under Java serialization, data written with a different value will not deserialize into this
     * class, so changing the number breaks previously written data.
     */
    private static final long serialVersionUID = 2027562307L;

    /**
     * Each descriptor bundles the owning class, the property name as a string, the value type and
     * method references to the getter and setter. The string is plain data, so renaming getUser or
     * setUser leaves "user" unchanged.
     */
    public static final BasicProperty<UserVO, ContactInfoDTO> USER = new BasicProperty<>(ContactInfoDTO.class, "user", UserVO.class, ContactInfoDTO::getUser, ContactInfoDTO::setUser);
    public static final BasicProperty<String, ContactInfoDTO> EMAIL = new BasicProperty<>(ContactInfoDTO.class, "email", String.class, ContactInfoDTO::getEmail, ContactInfoDTO::setEmail);
    public static final BasicProperty<String, ContactInfoDTO> MOBILE_PHONE = new BasicProperty<>(ContactInfoDTO.class, "mobilePhone", String.class, ContactInfoDTO::getMobilePhone, ContactInfoDTO::setMobilePhone);
    public static final BasicProperty<String, ContactInfoDTO> LAND_LINE_PHONE = new BasicProperty<>(ContactInfoDTO.class, "landLinePhone", String.class, ContactInfoDTO::getLandLinePhone, ContactInfoDTO::setLandLinePhone);
    public static final BasicProperty<String, ContactInfoDTO> LAND_LINE_EXTENSION = new BasicProperty<>(ContactInfoDTO.class, "landLineExtension", String.class, ContactInfoDTO::getLandLineExtension, ContactInfoDTO::setLandLineExtension);
    public static final BasicProperty<UserAddressVO, ContactInfoDTO> ADDRESS = new BasicProperty<>(ContactInfoDTO.class, "address", UserAddressVO.class, ContactInfoDTO::getAddress, ContactInfoDTO::setAddress);
    /**
     * The value type is Boolean while the accessors use primitive boolean. Reads are boxed, and
     * writing null through this descriptor's setter throws NullPointerException on unboxing.
     */
    public static final BasicProperty<Boolean, ContactInfoDTO> HIDDEN = new BasicProperty<>(ContactInfoDTO.class, "hidden", Boolean.class, ContactInfoDTO::isHidden, ContactInfoDTO::setHidden);
    public static final BasicProperty<StoredFileVO, ContactInfoDTO> IMAGE = new BasicProperty<>(ContactInfoDTO.class, "image", StoredFileVO.class, ContactInfoDTO::getImage, ContactInfoDTO::setImage);
    /**
     * ListProperty rather than BasicProperty because the value is a List; the class argument is
     * the element type, CustomFieldValueDTO, not List.
     */
    public static final ListProperty<CustomFieldValueDTO, ContactInfoDTO> CUSTOM_VALUES = new ListProperty<>(ContactInfoDTO.class, "customValues", CustomFieldValueDTO.class, ContactInfoDTO::getCustomValues, ContactInfoDTO::setCustomValues);

    private UserVO user;
    private String email;
    private String mobilePhone;
    private String landLinePhone;
    private String landLineExtension;
    private UserAddressVO address;
    /**
     * Primitive, so a new instance reads false rather than null until setHidden is called.
     */
    private boolean hidden;
    private StoredFileVO image;
    /**
     * Null until setCustomValues is called. The setter keeps the caller's list itself, so later
     * changes to that list show through getCustomValues.
     */
    private List<CustomFieldValueDTO> customValues;

    public UserAddressVO getAddress() {
        return address;
    }

    public void setAddress(final UserAddressVO address) {
        this.address = address;
    }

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

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public StoredFileVO getImage() {
        return image;
    }

    public void setImage(final StoredFileVO image) {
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

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
