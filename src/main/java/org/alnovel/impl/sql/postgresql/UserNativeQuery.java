/*
 * Specializes the shared user search for UserQuery. The base initializeQuery builds the main
 * query, and this class then adds an exclusion of users actively brokered by a given broker, a
 * status filter and the ordering. Its overrides widen the network filter and group set when global
 * entries are included, and pick other profile field contexts and listed fields for map directory
 * searches. The ordering falls back to creation date when the chosen order lacks its data:
 * relevance needs the inherited tsvectors and q, and distance needs distance.
 */
package org.alnovel.impl.sql.postgresql;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.sql.SQLQuery;

import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Group;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;
import org.alnovel.impl.users.ProfileFieldSearchContext;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserOrderBy;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserWithFieldsVO;
import org.alnovel.utils.ObjectHelper;

/**
 * Query the data of many users using native queries
 */
public class UserNativeQuery extends AbstractUserNativeQuery<UserQuery, UserWithFieldsVO> {

    public UserNativeQuery(final UserQuery params) {
        super(UserWithFieldsVO.class, params);
    }

    @Override
    protected void addNetworkFilter(SQLQuery<?> query, SessionData sessionData) {
        final Network network = sessionData.getNetwork();
        if (network == null) {
            query.where(u.networkId.isNull());
        } else if (params.isIncludeGlobal()) {
            // With includeGlobal, users of the current network and users with no network both
            // match. Without a session network, only users with no network match.
            query.where(u.networkId.eq(network.getId()).or(u.networkId.isNull()));
        } else {
            query.where(u.networkId.eq(network.getId()));
        }
    }

    @Override
    protected Set<Group> getGroupsFilter(SQLQuery<?> query, SessionData sessionData) {
        // The base set is extended in place with the accessible global groups, so the caller
        // receives the widened set.
        Set<Group> groups = super.getGroupsFilter(query, sessionData);
        if (params.isIncludeGlobal()) {
            groups.addAll(groupsHandler.getAccessibleGlobalGroups());
        }
        return groups;
    }

    @Override
    protected ProfileFieldSearchContext getProfileFieldsContext(boolean filter) {
        if (params.isMapDirectory()) {
            // The filter flag picks between the filter context and the keywords context of the map
            // directory.
            return filter ? ProfileFieldSearchContext.MAP_DIRECTORY_FILTER : ProfileFieldSearchContext.MAP_DIRECTORY_KEYWORDS;
        }
        return super.getProfileFieldsContext(filter);
    }

    @Override
    protected Expression<UserWithFieldsVO> getProjection(SQLQuery<?> query, Integer totalCount) {
        // Prepare the bean projection
        return new UserProjection();
    }

    @Override
    protected List<Expression<?>> initializeQuery(SQLQuery<?> query) {
        // The base query is built first; the checks below read tsvectors, q and distance after it
        // has run.
        final List<Expression<?>> additionalFrom = super.initializeQuery(query);

        // Filter excluding users brokered by a broker
        if (QueryHelper.useParameter(params.getExcludeBrokeredBy())) {
            SBrokerings bn1 = new SBrokerings("bn1");
            Boolean onlyMain = params.getOnlyBrokerIsMain();
            // NOT EXISTS drops a user who has an active brokering (no end date, or an end date in
            // the future) by the given broker. A null onlyMain uses a condition that matches any
            // brokering row, true keeps only main-broker rows, and false keeps only the others.
            query.where(new SQLQuery<Void>().from(bn1)
                    .where(bn1.userId.eq(u.id),
                            bn1.endDate.isNull().or(bn1.endDate.after(DateTimeExpression.currentTimestamp())),
                            onlyMain == null ? bn1.id.isNotNull() : bn1.mainBroker.eq(onlyMain),
                            bn1.brokerId.eq(params.getExcludeBrokeredBy().getId()))
                    .notExists());
        }

        if (QueryHelper.useParameter(params.getUserStatus())) {
            query.where(u.status.in(params.getUserStatus()));
        }

        // Order by
        UserOrderBy orderBy = ObjectHelper.defaultValue(params.getOrderBy(), getSessionData().getConfiguration().getUsersSortOrder());

        // For example, RELEVANCE without a keyword search becomes CREATION_DATE, since there is no
        // rank to sort on.
        switch (orderBy) {
            case RELEVANCE:
                if (tsvectors == null || q == null) {
                    // This order it not valid for all users
                    orderBy = UserOrderBy.CREATION_DATE;
                }
        }
        switch (orderBy) {
            case DISTANCE:
                // DISTANCE without a distance expression also falls back to CREATION_DATE. The two
                // checks are independent, because each only rewrites its own case.
                if (distance == null) {
                    // This order it not valid for all users
                    orderBy = UserOrderBy.CREATION_DATE;
                }
        }

        switch (orderBy) {
            case RELEVANCE:
                // Rank descending comes first, then ascending alphabetical order breaks ties.
                query.orderBy(tsvectors.rank(q).desc());
                applyAlphabeticOrderBy(query, false);
                break;
            case CREATION_DATE:
                query.orderBy(u.creationDate.desc());
                break;
            case ALPHABETICALLY_ASC:
            case ALPHABETICALLY_DESC:
                boolean descending = orderBy == UserOrderBy.ALPHABETICALLY_DESC;
                applyAlphabeticOrderBy(query, descending);
                break;
            case DISTANCE:
                query.orderBy(distance.asc());
                break;
            case RANDOM:
                // Sorting on random() gives a new order on each execution.
                query.orderBy(NumberExpression.random().asc());
                break;
        }

        return additionalFrom;
    }

    @Override
    protected List<ProfileField> resolveProfileFieldsInList() {
        if (params.isMapDirectory()) {
            return profileFieldHandler.getFieldsInMapResult();
        }
        return super.resolveProfileFieldsInList();
    }

    /**
     * Adds nothing to the inherited projection; it only binds it to UserQuery and UserWithFieldsVO
     * for getProjection.
     */
    protected class UserProjection extends AbstractUserNativeQuery<UserQuery, UserWithFieldsVO>.AbstractUserProjection {
        private static final long serialVersionUID = 1L;

        protected UserProjection() {
            super();
        }
    }

}
