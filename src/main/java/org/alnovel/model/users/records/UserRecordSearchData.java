/*
 * Extends RecordSearchData with a user, three lists (address query fields, groups and profile
 * fields) and two strings for an account number mask and a mobile phone example. Every field has a
 * plain getter and setter and a static descriptor. Each descriptor stores this class, the field's
 * name, its value type and method references to that getter and setter, so code holding only the
 * descriptor can read or write the value on any instance. No method checks or transforms its
 * input, so nulls are stored and returned exactly as given.
 */
package org.alnovel.model.users.records;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.addresses.AddressQueryField;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show user record search
 */
public class UserRecordSearchData extends RecordSearchData implements DataWithBasicProfileFields {

    private static final long serialVersionUID = -1675374198L;

    /**
     * The name string is separate from the method references, so renaming getUser or setUser does
     * not change it; the two must be kept in step by hand.
     */
    public static final BasicProperty<UserVO, UserRecordSearchData> USER = new BasicProperty<>(UserRecordSearchData.class, "user", UserVO.class, UserRecordSearchData::getUser, UserRecordSearchData::setUser);
    /**
     * ListProperty receives the element class AddressQueryField rather than a List type, as Java
     * has no class literal for a parameterized list.
     */
    public static final ListProperty<AddressQueryField, UserRecordSearchData> ADDRESS_FIELDS = new ListProperty<>(UserRecordSearchData.class, "addressFields", AddressQueryField.class, UserRecordSearchData::getAddressFields, UserRecordSearchData::setAddressFields);
    public static final ListProperty<BasicGroupVO, UserRecordSearchData> GROUPS = new ListProperty<>(UserRecordSearchData.class, "groups", BasicGroupVO.class, UserRecordSearchData::getGroups, UserRecordSearchData::setGroups);
    public static final ListProperty<ProfileField, UserRecordSearchData> PROFILE_FIELDS = new ListProperty<>(UserRecordSearchData.class, "profileFields", ProfileField.class, UserRecordSearchData::getProfileFields, UserRecordSearchData::setProfileFields);
    public static final BasicProperty<String, UserRecordSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<>(UserRecordSearchData.class, "accountNumberMask", String.class, UserRecordSearchData::getAccountNumberMask, UserRecordSearchData::setAccountNumberMask);
    public static final BasicProperty<String, UserRecordSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<>(UserRecordSearchData.class, "mobilePhoneExample", String.class, UserRecordSearchData::getMobilePhoneExample, UserRecordSearchData::setMobilePhoneExample);

    private UserVO user;
    private List<AddressQueryField> addressFields;
    private List<BasicGroupVO> groups;
    private List<ProfileField> profileFields;
    private String accountNumberMask;
    private String mobilePhoneExample;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public List<AddressQueryField> getAddressFields() {
        return addressFields;
    }

    /**
     * The list setters keep the caller's list object itself, not a copy, so later changes to that
     * list are seen through the getter, and changes made through the getter reach the caller's
     * list.
     */
    public void setAddressFields(final List<AddressQueryField> addressFields) {
        this.addressFields = addressFields;
    }

    public List<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final List<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    public List<ProfileField> getProfileFields() {
        return profileFields;
    }

    public void setProfileFields(final List<ProfileField> profileFields) {
        this.profileFields = profileFields;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

}
