/*
 * Extends UserVO with ten more values: name, username, email, phone, account number, address,
 * group, group set, main broker and custom field values. Each is a plain field with an accessor
 * pair and a matching descriptor, so code can read and write them by property name. No field is
 * derived from another, and none is checked or validated here.
 */
package org.alnovel.model.users.users;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.groups.GroupSetVO;
import org.alnovel.model.users.groups.GroupVO;

/**
 * A view of a user with the fields shown in lists
 */
public class UserWithFieldsVO extends UserVO {

    private static final long serialVersionUID = -1911945221L;

    /**
     * The five String descriptors share one pattern: the name string equals the field name and the
     * value type is String, with no formatting or checking on get or set.
     */
    public static final BasicProperty<String, UserWithFieldsVO> NAME = new BasicProperty<>(UserWithFieldsVO.class, "name", String.class, UserWithFieldsVO::getName, UserWithFieldsVO::setName);
    public static final BasicProperty<String, UserWithFieldsVO> USERNAME = new BasicProperty<>(UserWithFieldsVO.class, "username", String.class, UserWithFieldsVO::getUsername, UserWithFieldsVO::setUsername);
    public static final BasicProperty<String, UserWithFieldsVO> EMAIL = new BasicProperty<>(UserWithFieldsVO.class, "email", String.class, UserWithFieldsVO::getEmail, UserWithFieldsVO::setEmail);
    public static final BasicProperty<String, UserWithFieldsVO> PHONE = new BasicProperty<>(UserWithFieldsVO.class, "phone", String.class, UserWithFieldsVO::getPhone, UserWithFieldsVO::setPhone);
    public static final BasicProperty<String, UserWithFieldsVO> ACCOUNT_NUMBER = new BasicProperty<>(UserWithFieldsVO.class, "accountNumber", String.class, UserWithFieldsVO::getAccountNumber, UserWithFieldsVO::setAccountNumber);
    /**
     * Address, group and group set are independent references; setting group leaves groupSet as it
     * was, and the reverse holds too.
     */
    public static final BasicProperty<UserAddressVO, UserWithFieldsVO> ADDRESS = new BasicProperty<>(UserWithFieldsVO.class, "address", UserAddressVO.class, UserWithFieldsVO::getAddress, UserWithFieldsVO::setAddress);
    public static final BasicProperty<GroupVO, UserWithFieldsVO> GROUP = new BasicProperty<>(UserWithFieldsVO.class, "group", GroupVO.class, UserWithFieldsVO::getGroup, UserWithFieldsVO::setGroup);
    public static final BasicProperty<GroupSetVO, UserWithFieldsVO> GROUP_SET = new BasicProperty<>(UserWithFieldsVO.class, "groupSet", GroupSetVO.class, UserWithFieldsVO::getGroupSet, UserWithFieldsVO::setGroupSet);
    /**
     * Typed as UserVO, so a main broker carries its id and image but none of the extra fields of
     * this class.
     */
    public static final BasicProperty<UserVO, UserWithFieldsVO> MAIN_BROKER = new BasicProperty<>(UserWithFieldsVO.class, "mainBroker", UserVO.class, UserWithFieldsVO::getMainBroker, UserWithFieldsVO::setMainBroker);
    /**
     * A ListProperty is used because custom values are held as a list of CustomFieldValueVO.
     */
    public static final ListProperty<CustomFieldValueVO, UserWithFieldsVO> CUSTOM_VALUES = new ListProperty<>(UserWithFieldsVO.class, "customValues", CustomFieldValueVO.class, UserWithFieldsVO::getCustomValues, UserWithFieldsVO::setCustomValues);

    /**
     * Every field starts null until its setter runs; none of the setters check or copy the value
     * they receive.
     */
    private String name;
    private String username;
    private String email;
    /**
     * Stored as plain text; no phone parsing happens here.
     */
    private String phone;
    /**
     * Kept as a String, so leading zeros or separators in the number are preserved exactly as
     * given.
     */
    private String accountNumber;
    private UserAddressVO address;
    private GroupVO group;
    private GroupSetVO groupSet;
    private UserVO mainBroker;
    /**
     * The getter returns this same list, so adding to it changes this view; null and an empty list
     * stay distinct.
     */
    private List<CustomFieldValueVO> customValues;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public UserAddressVO getAddress() {
        return address;
    }

    public void setAddress(final UserAddressVO address) {
        this.address = address;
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

    public GroupVO getGroup() {
        return group;
    }

    public void setGroup(final GroupVO group) {
        this.group = group;
    }

    public GroupSetVO getGroupSet() {
        return groupSet;
    }

    public void setGroupSet(final GroupSetVO groupSet) {
        this.groupSet = groupSet;
    }

    public UserVO getMainBroker() {
        return mainBroker;
    }

    public void setMainBroker(final UserVO mainBroker) {
        this.mainBroker = mainBroker;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

}
