/*
 * Restricts which users a Querydsl SQL query returns by adding where clauses on the query's user
 * and group id columns. Each hook overridden from AbstractUserVisibilityApplier joins its self,
 * broker and group conditions with "or" and adds the result to the shared query. Querydsl joins
 * separate where calls with "and".
 */
package org.alnovel.impl.utils;

import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.sql.SQLQuery;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.impl.sql.postgresql.querytypes.SBrokerings;

public class SQLUserVisibilityApplier extends AbstractUserVisibilityApplier {

    private SQLQuery<?> query;
    private NumberPath<Long> userId;
    private NumberPath<Long> groupId;

    public SQLUserVisibilityApplier(final SQLQuery<?> query, final NumberPath<Long> userId, final NumberPath<Long> groupId) {
        this.query = query;
        this.userId = userId;
        this.groupId = groupId;
    }

    @Override
    protected void applyBrokerOrSelf(final User loggedUser) {
        query.where(brokerExpr(loggedUser).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applyGroups(final Set<Group> groups) {
        query.where(groupsExpr(groups));
    }

    @Override
    protected void applyGroupsOrBrokerOrSelf(final Set<Group> groups, final User loggedUser) {
        query.where(groupsExpr(groups).or(brokerExpr(loggedUser)).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applyGroupsOrSelf(final Set<Group> groups, final User loggedUser) {
        query.where(groupsExpr(groups).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applySelf(final User loggedUser) {
        query.where(selfExpr(loggedUser));
    }

    @Override
    protected void bogusCondition() {
        // Adds a condition that only rows with a null user id satisfy.
        query.where(userId.isNull());
    }

    private BooleanExpression brokerExpr(final User loggedUser) {
        final SBrokerings bn2 = new SBrokerings("bn2");
        // A correlated exists subquery over brokerings, aliased bn2 so it can refer to the outer
        // user id column. It holds when a brokering row names the row's user as brokered and the
        // logged user as broker, and the row either has no end date or ends after the current
        // timestamp.
        final BooleanExpression isBroker = ((SQLQuery) ((SQLQuery) new SQLQuery().from(bn2)).where(bn2.userId.eq(userId),
                bn2.endDate.isNull().or(bn2.endDate.after(DateTimeExpression.currentTimestamp())),
                bn2.brokerId.eq(loggedUser.getId()))).exists();
        return isBroker;
    }

    private BooleanExpression groupsExpr(final Set<Group> groups) {
        final Set<Long> accessibleGroupIds = SimpleEntity.getUniqueIds(groups);
        return groupId.in(accessibleGroupIds);
    }

    private BooleanExpression selfExpr(final User loggedUser) {
        return userId.eq(loggedUser.getId());
    }

}
