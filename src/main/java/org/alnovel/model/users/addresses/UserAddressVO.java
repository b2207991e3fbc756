/*
 * View form of a user address. It extends the geo-located address view with default and hidden
 * flags and the contact info view, each with a getter, setter and static descriptor. Unlike
 * UserAddressDTO, it carries no owning user.
 */
package org.alnovel.model.users.addresses;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;

/**
 * A view of user address
 */
public class UserAddressVO extends GeoLocatedAddressVO {

    private static final long serialVersionUID = 1395194952L;

    /**
     * Boolean descriptors over primitive fields: reads give true or false, and a null written
     * through them fails on unboxing.
     */
    public static final BasicProperty<Boolean, UserAddressVO> DEFAULT_ADDRESS = new BasicProperty<>(UserAddressVO.class, "defaultAddress", Boolean.class, UserAddressVO::isDefaultAddress, UserAddressVO::setDefaultAddress);
    public static final BasicProperty<Boolean, UserAddressVO> HIDDEN = new BasicProperty<>(UserAddressVO.class, "hidden", Boolean.class, UserAddressVO::isHidden, UserAddressVO::setHidden);
    public static final BasicProperty<AddressContactInfoVO, UserAddressVO> CONTACT_INFO = new BasicProperty<>(UserAddressVO.class, "contactInfo", AddressContactInfoVO.class, UserAddressVO::getContactInfo, UserAddressVO::setContactInfo);

    private boolean defaultAddress;
    private boolean hidden;
    /**
     * Starts null until set; it is stored and returned as the same reference.
     */
    private AddressContactInfoVO contactInfo;

    public AddressContactInfoVO getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(final AddressContactInfoVO contactInfo) {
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

}
