/*
 * Query parameters for listing the users of a bulk action. It extends QueryParameters with a set
 * of groups, the bulk action id and a set of per-user result statuses, each with accessors and a
 * static descriptor.
 */
package org.alnovel.model.users.bulkactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.groups.BasicGroupVO;

/**
 * Parameters to search the users of a bulk action
 */
public class BulkActionUserQuery extends QueryParameters {

    private static final long serialVersionUID = -2131134088L;

    /**
     * SetProperty descriptors declare the element type of a Set field: BasicGroupVO here and
     * BulkActionUserStatus for statuses.
     */
    public static final SetProperty<BasicGroupVO, BulkActionUserQuery> GROUPS = new SetProperty<>(BulkActionUserQuery.class, "groups", BasicGroupVO.class, BulkActionUserQuery::getGroups, BulkActionUserQuery::setGroups);
    public static final BasicProperty<Long, BulkActionUserQuery> BULK_ACTION = new BasicProperty<>(BulkActionUserQuery.class, "bulkAction", Long.class, BulkActionUserQuery::getBulkAction, BulkActionUserQuery::setBulkAction);
    public static final SetProperty<BulkActionUserStatus, BulkActionUserQuery> STATUSES = new SetProperty<>(BulkActionUserQuery.class, "statuses", BulkActionUserStatus.class, BulkActionUserQuery::getStatuses, BulkActionUserQuery::setStatuses);

    private Set<BasicGroupVO> groups;
    /**
     * A boxed Long, so it stays null when unset, and its descriptor can also write null, unlike
     * the primitive fields elsewhere.
     */
    private Long bulkAction;
    /**
     * Sets start null. The statuses come from PENDING, SUCCESS, SKIPPED and ERROR, and a Set holds
     * each at most once.
     */
    private Set<BulkActionUserStatus> statuses;

    public Long getBulkAction() {
        return bulkAction;
    }

    public void setBulkAction(final Long bulkAction) {
        this.bulkAction = bulkAction;
    }

    public Set<BasicGroupVO> getGroups() {
        return groups;
    }

    public void setGroups(final Set<BasicGroupVO> groups) {
        this.groups = groups;
    }

    public Set<BulkActionUserStatus> getStatuses() {
        return statuses;
    }

    public void setStatuses(final Set<BulkActionUserStatus> statuses) {
        this.statuses = statuses;
    }

}
