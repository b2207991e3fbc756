/*
 * Collects eight operator search criteria on top of what QueryParameters holds: a user and a
 * broker locator, a creation period, three sets of groups and statuses, and two flags. Each
 * criterion lives in a private field with a plain getter and setter, and a static descriptor names
 * it and points at that pair. Nothing here validates or combines the values, so unset objects stay
 * null and unset flags stay false.
 */
package org.alnovel.model.users.operators;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.DatePeriodDTO;

/**
 * Parameters to search operators
 */
public class OperatorQuery extends QueryParameters {

    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 398375059L;

    /**
     * Every descriptor pairs a hand-written name with the value type and the getter and setter
     * references, so renaming a field or accessor does not change the string given here.
     */
    public static final BasicProperty<UserLocatorVO, OperatorQuery> USER = new BasicProperty<>(OperatorQuery.class, "user", UserLocatorVO.class, OperatorQuery::getUser, OperatorQuery::setUser);
    public static final BasicProperty<UserLocatorVO, OperatorQuery> BROKER = new BasicProperty<>(OperatorQuery.class, "broker", UserLocatorVO.class, OperatorQuery::getBroker, OperatorQuery::setBroker);
    public static final BasicProperty<DatePeriodDTO, OperatorQuery> CREATED = new BasicProperty<>(OperatorQuery.class, "created", DatePeriodDTO.class, OperatorQuery::getCreated, OperatorQuery::setCreated);
    /**
     * Set-valued criteria use SetProperty and pass the element class, such as OperatorGroupVO,
     * rather than Set itself.
     */
    public static final SetProperty<OperatorGroupVO, OperatorQuery> OPERATOR_GROUPS = new SetProperty<>(OperatorQuery.class, "operatorGroups", OperatorGroupVO.class, OperatorQuery::getOperatorGroups, OperatorQuery::setOperatorGroups);
    public static final SetProperty<BasicGroupVO, OperatorQuery> USER_GROUPS = new SetProperty<>(OperatorQuery.class, "userGroups", BasicGroupVO.class, OperatorQuery::getUserGroups, OperatorQuery::setUserGroups);
    public static final SetProperty<UserStatus, OperatorQuery> USER_STATUS = new SetProperty<>(OperatorQuery.class, "userStatus", UserStatus.class, OperatorQuery::getUserStatus, OperatorQuery::setUserStatus);
    /**
     * The two flag descriptors box the primitive getter results to Boolean, and a null Boolean
     * handed to their setters fails with NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, OperatorQuery> IGNORE_PROFILE_FIELDS_IN_LIST = new BasicProperty<>(OperatorQuery.class, "ignoreProfileFieldsInList", Boolean.class, OperatorQuery::isIgnoreProfileFieldsInList, OperatorQuery::setIgnoreProfileFieldsInList);
    public static final BasicProperty<Boolean, OperatorQuery> RETURN_USER = new BasicProperty<>(OperatorQuery.class, "returnUser", Boolean.class, OperatorQuery::isReturnUser, OperatorQuery::setReturnUser);

    private UserLocatorVO user;
    private UserLocatorVO broker;
    private DatePeriodDTO created;
    /**
     * The three sets stay null until set, and a null set and an empty set are each stored as
     * given, without being told apart here.
     */
    private Set<OperatorGroupVO> operatorGroups;
    private Set<BasicGroupVO> userGroups;
    private Set<UserStatus> userStatus;
    private boolean ignoreProfileFieldsInList;
    private boolean returnUser;

    public UserLocatorVO getBroker() {
        return broker;
    }

    public void setBroker(final UserLocatorVO broker) {
        this.broker = broker;
    }

    public DatePeriodDTO getCreated() {
        return created;
    }

    public void setCreated(final DatePeriodDTO created) {
        this.created = created;
    }

    public boolean isIgnoreProfileFieldsInList() {
        return ignoreProfileFieldsInList;
    }

    public void setIgnoreProfileFieldsInList(final boolean ignoreProfileFieldsInList) {
        this.ignoreProfileFieldsInList = ignoreProfileFieldsInList;
    }

    /**
     * Returns the stored set itself, so a caller that changes it changes this query;
     * setOperatorGroups likewise keeps the caller's reference.
     */
    public Set<OperatorGroupVO> getOperatorGroups() {
        return operatorGroups;
    }

    public void setOperatorGroups(final Set<OperatorGroupVO> operatorGroups) {
        this.operatorGroups = operatorGroups;
    }

    public boolean isReturnUser() {
        return returnUser;
    }

    public void setReturnUser(final boolean returnUser) {
        this.returnUser = returnUser;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    public Set<BasicGroupVO> getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(final Set<BasicGroupVO> userGroups) {
        this.userGroups = userGroups;
    }

    public Set<UserStatus> getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(final Set<UserStatus> userStatus) {
        this.userStatus = userStatus;
    }

}
