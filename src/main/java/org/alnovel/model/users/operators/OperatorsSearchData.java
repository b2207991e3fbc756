/*
 * Holds the values around an operator search: a UserVO, an OperatorQuery, lists of operator
 * groups, user groups and profile fields, two flags and two strings. It extends Bean and
 * implements DataWithBasicProfileFields. Every value is a field with a plain getter and setter
 * plus a static descriptor that binds its name and type to them, and no method reads one field to
 * set another.
 */
package org.alnovel.model.users.operators;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.DataWithBasicProfileFields;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserVO;

/**
 * What is needed to show operators search
 */
public class OperatorsSearchData extends Bean implements DataWithBasicProfileFields {

    /**
     * Fixed serialization version; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -397282099L;

    public static final BasicProperty<UserVO, OperatorsSearchData> USER = new BasicProperty<>(OperatorsSearchData.class, "user", UserVO.class, OperatorsSearchData::getUser, OperatorsSearchData::setUser);
    /**
     * QUERY nests a whole OperatorQuery, so its criteria travel inside this object rather than as
     * separate fields here.
     */
    public static final BasicProperty<OperatorQuery, OperatorsSearchData> QUERY = new BasicProperty<>(OperatorsSearchData.class, "query", OperatorQuery.class, OperatorsSearchData::getQuery, OperatorsSearchData::setQuery);
    /**
     * The group descriptors here are ListProperty, while OperatorQuery keeps its groups as
     * SetProperty; the lists here and the sets in the query are separate fields, and no code links
     * them.
     */
    public static final ListProperty<OperatorGroupVO, OperatorsSearchData> OPERATOR_GROUPS = new ListProperty<>(OperatorsSearchData.class, "operatorGroups", OperatorGroupVO.class, OperatorsSearchData::getOperatorGroups, OperatorsSearchData::setOperatorGroups);
    public static final ListProperty<BasicGroupVO, OperatorsSearchData> USER_GROUPS = new ListProperty<>(OperatorsSearchData.class, "userGroups", BasicGroupVO.class, OperatorsSearchData::getUserGroups, OperatorsSearchData::setUserGroups);
    /**
     * The getter result is boxed to Boolean, and a null passed through this descriptor's setter
     * throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, OperatorsSearchData> REMOVED_USER = new BasicProperty<>(OperatorsSearchData.class, "removedUser", Boolean.class, OperatorsSearchData::isRemovedUser, OperatorsSearchData::setRemovedUser);
    public static final BasicProperty<Boolean, OperatorsSearchData> CAN_CREATE_NEW = new BasicProperty<>(OperatorsSearchData.class, "canCreateNew", Boolean.class, OperatorsSearchData::isCanCreateNew, OperatorsSearchData::setCanCreateNew);
    /**
     * PROFILE_FIELDS_IN_LIST holds ProfileField values, while OperatorQuery's
     * ignoreProfileFieldsInList flag sits in the nested query, and nothing in this class reads
     * that flag.
     */
    public static final ListProperty<ProfileField, OperatorsSearchData> PROFILE_FIELDS_IN_LIST = new ListProperty<>(OperatorsSearchData.class, "profileFieldsInList", ProfileField.class, OperatorsSearchData::getProfileFieldsInList, OperatorsSearchData::setProfileFieldsInList);
    public static final BasicProperty<String, OperatorsSearchData> ACCOUNT_NUMBER_MASK = new BasicProperty<>(OperatorsSearchData.class, "accountNumberMask", String.class, OperatorsSearchData::getAccountNumberMask, OperatorsSearchData::setAccountNumberMask);
    public static final BasicProperty<String, OperatorsSearchData> MOBILE_PHONE_EXAMPLE = new BasicProperty<>(OperatorsSearchData.class, "mobilePhoneExample", String.class, OperatorsSearchData::getMobilePhoneExample, OperatorsSearchData::setMobilePhoneExample);

    /**
     * Object fields start null and the two flags start false until a setter runs.
     */
    private UserVO user;
    private OperatorQuery query;
    private List<OperatorGroupVO> operatorGroups;
    private List<BasicGroupVO> userGroups;
    private boolean removedUser;
    private boolean canCreateNew;
    private List<ProfileField> profileFieldsInList;
    /**
     * accountNumberMask and mobilePhoneExample are plain strings stored as given, with no format
     * check here.
     */
    private String accountNumberMask;
    private String mobilePhoneExample;

    public String getAccountNumberMask() {
        return accountNumberMask;
    }

    public void setAccountNumberMask(final String accountNumberMask) {
        this.accountNumberMask = accountNumberMask;
    }

    public boolean isCanCreateNew() {
        return canCreateNew;
    }

    public void setCanCreateNew(final boolean canCreateNew) {
        this.canCreateNew = canCreateNew;
    }

    public String getMobilePhoneExample() {
        return mobilePhoneExample;
    }

    public void setMobilePhoneExample(final String mobilePhoneExample) {
        this.mobilePhoneExample = mobilePhoneExample;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up here; setOperatorGroups
     * and the other list setters keep the given reference.
     */
    public List<OperatorGroupVO> getOperatorGroups() {
        return operatorGroups;
    }

    public void setOperatorGroups(final List<OperatorGroupVO> operatorGroups) {
        this.operatorGroups = operatorGroups;
    }

    public List<ProfileField> getProfileFieldsInList() {
        return profileFieldsInList;
    }

    public void setProfileFieldsInList(final List<ProfileField> profileFieldsInList) {
        this.profileFieldsInList = profileFieldsInList;
    }

    public OperatorQuery getQuery() {
        return query;
    }

    /**
     * Stores the query object itself, so later changes made through that reference are visible
     * through getQuery.
     */
    public void setQuery(final OperatorQuery query) {
        this.query = query;
    }

    public boolean isRemovedUser() {
        return removedUser;
    }

    public void setRemovedUser(final boolean removedUser) {
        this.removedUser = removedUser;
    }

    public UserVO getUser() {
        return user;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }

    public List<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final List<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

}
