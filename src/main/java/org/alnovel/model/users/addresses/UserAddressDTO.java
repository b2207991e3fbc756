/*
 * Saved form of a user address. It extends the geo-located address with the owning user, a default
 * flag, a hidden flag and contact info. Each of these is a plain field with a getter and setter,
 * and also a static property descriptor that names the field and binds those same accessors.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.model.users.users.UserVO;

/**
 * The data of user address that is saved
 */
public class UserAddressDTO extends GeoLocatedAddressDTO {

    private static final long serialVersionUID = 2049044054L;

    /**
     * Each descriptor pairs the field name string with its type and the accessor method
     * references; the string is kept equal to the Java field name.
     */
    public static final BasicProperty<UserVO, UserAddressDTO> USER = new BasicProperty<>(UserAddressDTO.class, "user", UserVO.class, UserAddressDTO::getUser, UserAddressDTO::setUser);
    /**
     * The boolean fields are primitives that start false. The Boolean descriptors box the value on
     * get, and a null passed through a descriptor's setter cannot unbox into the primitive
     * parameter.
     */
    public static final BasicProperty<Boolean, UserAddressDTO> DEFAULT_ADDRESS = new BasicProperty<>(UserAddressDTO.class, "defaultAddress", Boolean.class, UserAddressDTO::isDefaultAddress, UserAddressDTO::setDefaultAddress);
    public static final BasicProperty<Boolean, UserAddressDTO> HIDDEN = new BasicProperty<>(UserAddressDTO.class, "hidden", Boolean.class, UserAddressDTO::isHidden, UserAddressDTO::setHidden);
    public static final BasicProperty<AddressContactInfoDTO, UserAddressDTO> CONTACT_INFO = new BasicProperty<>(UserAddressDTO.class, "contactInfo", AddressContactInfoDTO.class, UserAddressDTO::getContactInfo, UserAddressDTO::setContactInfo);

    private UserVO user;
    private boolean defaultAddress;
    private boolean hidden;
    private AddressContactInfoDTO contactInfo;

    public AddressContactInfoDTO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final AddressContactInfoDTO contactInfo) {
        this.contactInfo = contactInfo;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(final boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(final boolean hidden) {
        this.hidden = hidden;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
