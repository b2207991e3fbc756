/*
 * Collects the filters for listing the per-user charges of an account fee execution: the
 * execution's id, a set of groups, a set of charge statuses, and a single user. Each field has
 * plain accessors and a static property constant wrapping them.
 */
package org.alnovel.model.banking.accountfees;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to search the charges of an account fee execution
 */
public class UserAccountFeeLogQuery extends QueryParameters {

    private static final long serialVersionUID = -1954383556L;

    /**
     * The id is a boxed Long, so it is null when unset rather than zero as a primitive long would
     * be.
     */
    public static final BasicProperty<Long, UserAccountFeeLogQuery> ACCOUNT_FEE_LOG_ID = new BasicProperty<>(UserAccountFeeLogQuery.class, "accountFeeLogId", Long.class, UserAccountFeeLogQuery::getAccountFeeLogId, UserAccountFeeLogQuery::setAccountFeeLogId);
    /**
     * GROUPS and STATUSES use SetProperty to match their Set fields. A Set holds each element at
     * most once, so adding the same group or status twice leaves the filter unchanged.
     */
    public static final SetProperty<GroupVO, UserAccountFeeLogQuery> GROUPS = new SetProperty<>(UserAccountFeeLogQuery.class, "groups", GroupVO.class, UserAccountFeeLogQuery::getGroups, UserAccountFeeLogQuery::setGroups);
    /**
     * Statuses are UserAccountFeeStatus values, of which there are three: PENDING, PROCESSED and
     * FAILED. A set holding all three covers every status.
     */
    public static final SetProperty<UserAccountFeeStatus, UserAccountFeeLogQuery> STATUSES = new SetProperty<>(UserAccountFeeLogQuery.class, "statuses", UserAccountFeeStatus.class, UserAccountFeeLogQuery::getStatuses, UserAccountFeeLogQuery::setStatuses);
    public static final BasicProperty<UserVO, UserAccountFeeLogQuery> USER = new BasicProperty<>(UserAccountFeeLogQuery.class, "user", UserVO.class, UserAccountFeeLogQuery::getUser, UserAccountFeeLogQuery::setUser);

    private Long accountFeeLogId;
    /**
     * Both sets are null until set, and the setters store the caller's set as given without
     * copying.
     */
    private Set<GroupVO> groups;
    private Set<UserAccountFeeStatus> statuses;
    /**
     * The user filter is a single UserVO and is null until set.
     */
    private UserVO user;

    public Long getAccountFeeLogId() {
        return accountFeeLogId;
    }

    public Set<GroupVO> getGroups() {
        return groups;
    }

    public Set<UserAccountFeeStatus> getStatuses() {
        return statuses;
    }

    public UserVO getUser() {
        return user;
    }

    public void setAccountFeeLogId(final Long accountFeeLogId) {
        this.accountFeeLogId = accountFeeLogId;
    }

    public void setGroups(final Set<GroupVO> groups) {
        this.groups = groups;
    }

    public void setStatuses(final Set<UserAccountFeeStatus> statuses) {
        this.statuses = statuses;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
