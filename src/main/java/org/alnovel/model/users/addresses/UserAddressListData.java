/*
 * Carries what a client needs to show the address list of one user: the user, the list of address
 * views, the address configuration, six boolean permission or setting flags and a maximum count.
 * Fields are plain with getters and setters. Each also has a static descriptor binding its name,
 * type and accessors, so other code can reach it by property rather than by method.
 */
package org.alnovel.model.users.addresses;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show user address list
 */
public class UserAddressListData extends Bean {

    private static final long serialVersionUID = 1496515362L;

    public static final BasicProperty<UserVO, UserAddressListData> USER = new BasicProperty<>(UserAddressListData.class, "user", UserVO.class, UserAddressListData::getUser, UserAddressListData::setUser);
    /**
     * Declared as a ListProperty whose element type is UserAddressVO, the view form, not the saved
     * DTO form.
     */
    public static final ListProperty<UserAddressVO, UserAddressListData> ADDRESSES = new ListProperty<>(UserAddressListData.class, "addresses", UserAddressVO.class, UserAddressListData::getAddresses, UserAddressListData::setAddresses);
    /**
     * The Boolean descriptors wrap primitive fields: reading through them never yields null, and
     * writing null fails on unboxing.
     */
    public static final BasicProperty<Boolean, UserAddressListData> CAN_CREATE_ADDRESS = new BasicProperty<>(UserAddressListData.class, "canCreateAddress", Boolean.class, UserAddressListData::isCanCreateAddress, UserAddressListData::setCanCreateAddress);
    public static final BasicProperty<Boolean, UserAddressListData> CAN_MANAGE_PRIVACY = new BasicProperty<>(UserAddressListData.class, "canManagePrivacy", Boolean.class, UserAddressListData::isCanManagePrivacy, UserAddressListData::setCanManagePrivacy);
    public static final BasicProperty<Boolean, UserAddressListData> CONTACT_INFO_ENABLED = new BasicProperty<>(UserAddressListData.class, "contactInfoEnabled", Boolean.class, UserAddressListData::isContactInfoEnabled, UserAddressListData::setContactInfoEnabled);
    public static final BasicProperty<Boolean, UserAddressListData> ENABLE_PRIVACY = new BasicProperty<>(UserAddressListData.class, "enablePrivacy", Boolean.class, UserAddressListData::isEnablePrivacy, UserAddressListData::setEnablePrivacy);
    public static final BasicProperty<Boolean, UserAddressListData> MANAGES_ADDRESSES = new BasicProperty<>(UserAddressListData.class, "managesAddresses", Boolean.class, UserAddressListData::isManagesAddresses, UserAddressListData::setManagesAddresses);
    public static final BasicProperty<Boolean, UserAddressListData> ADDRESS_REQUIRED = new BasicProperty<>(UserAddressListData.class, "addressRequired", Boolean.class, UserAddressListData::isAddressRequired, UserAddressListData::setAddressRequired);
    /**
     * Integer descriptor over a primitive int, with the same unboxing rule: null cannot be written
     * through it.
     */
    public static final BasicProperty<Integer, UserAddressListData> MAX_ADDRESSES = new BasicProperty<>(UserAddressListData.class, "maxAddresses", Integer.class, UserAddressListData::getMaxAddresses, UserAddressListData::setMaxAddresses);
    public static final BasicProperty<AddressConfigurationData, UserAddressListData> CONFIGURATION = new BasicProperty<>(UserAddressListData.class, "configuration", AddressConfigurationData.class, UserAddressListData::getConfiguration, UserAddressListData::setConfiguration);

    private UserVO user;
    /**
     * Null until set; to a reader, an unset list and an empty one are different states.
     */
    private List<UserAddressVO> addresses;
    /**
     * The six flags start false, so a new instance reports none of these permissions or settings
     * until a setter runs.
     */
    private boolean canCreateAddress;
    private boolean canManagePrivacy;
    private boolean contactInfoEnabled;
    private boolean enablePrivacy;
    private boolean managesAddresses;
    private boolean addressRequired;
    /**
     * Defaults to 0 when never set. The class does not check it against the size of the address
     * list, so a list longer than this value is accepted.
     */
    private int maxAddresses;
    private AddressConfigurationData configuration;

    public boolean isAddressRequired() {
        return addressRequired;
    }

    public void setAddressRequired(final boolean addressRequired) {
        this.addressRequired = addressRequired;
    }

    /**
     * Returns the stored list reference, so edits by the caller change this object's list.
     */
    public List<UserAddressVO> getAddresses() {
        return addresses;
    }

    /**
     * Stores the given reference without a copy, so later changes to that list are visible here.
     */
    public void setAddresses(final List<UserAddressVO> addresses) {
        this.addresses = addresses;
    }

    public boolean isCanCreateAddress() {
        return canCreateAddress;
    }

    public void setCanCreateAddress(final boolean canCreateAddress) {
        this.canCreateAddress = canCreateAddress;
    }

    public boolean isCanManagePrivacy() {
        return canManagePrivacy;
    }

    public void setCanManagePrivacy(final boolean canManagePrivacy) {
        this.canManagePrivacy = canManagePrivacy;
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

    public boolean isEnablePrivacy() {
        return enablePrivacy;
    }

    public void setEnablePrivacy(final boolean enablePrivacy) {
        this.enablePrivacy = enablePrivacy;
    }

    public boolean isManagesAddresses() {
        return managesAddresses;
    }

    public void setManagesAddresses(final boolean managesAddresses) {
        this.managesAddresses = managesAddresses;
    }

    public int getMaxAddresses() {
        return maxAddresses;
    }

    /**
     * Accepts any int, including zero or negative values, without checking.
     */
    public void setMaxAddresses(final int maxAddresses) {
        this.maxAddresses = maxAddresses;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
