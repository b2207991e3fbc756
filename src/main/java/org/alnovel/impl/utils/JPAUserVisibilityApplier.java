/*
 * Applies the same visibility cases as Querydsl where clauses on a JPA query, joining group
 * membership, current brokering and identity with or for the mixed cases. The user and group paths
 * given to the constructor are the ones the caller's query uses, so every expression here refers
 * to that query's rows.
 */
package org.alnovel.impl.utils;

import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.Set;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBrokering;
import org.alnovel.entities.users.QGroup;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.impl.utils.persistence.DBQuery;

public class JPAUserVisibilityApplier extends AbstractUserVisibilityApplier {
    private DBQuery<?> query;
    private QUser user;
    private QGroup group;

    public JPAUserVisibilityApplier(final DBQuery<?> query, final QUser user, final QGroup group) {
        this.query = query;
        this.user = user;
        this.group = group;
    }

    @Override
    protected void applyBrokerOrSelf(final User loggedUser) {
        query.where(brokerExpr(loggedUser).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applyGroups(final Set<Group> groups) {
        query.where(accessibleGroupsExpr(groups));
    }

    @Override
    protected void applyGroupsOrBrokerOrSelf(final Set<Group> groups, final User loggedUser) {
        query.where(accessibleGroupsExpr(groups).or(brokerExpr(loggedUser)).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applyGroupsOrSelf(final Set<Group> groups, final User loggedUser) {
        query.where(accessibleGroupsExpr(groups).or(selfExpr(loggedUser)));
    }

    @Override
    protected void applySelf(final User loggedUser) {
        query.where(selfExpr(loggedUser));
    }

    @Override
    protected void bogusCondition() {
        // Stands for the case where nothing may be seen: only rows whose user id is null can pass.
        query.where(user.id.isNull());
    }

    private BooleanExpression accessibleGroupsExpr(final Set<Group> groups) {
        return group.in(groups);
    }

    private BooleanExpression brokerExpr(final User loggedUser) {
        final QBrokering b = QBrokering.brokering;
        // A correlated exists subquery: true when a Brokering row links this user to the logged
        // user as broker and its end date is either unset or after the database's current
        // timestamp.
        return new JPAQuery<>().from(b).where(b.user().eq(user), b.endDate.isNull().or(b.endDate.after(DateTimeExpression.currentTimestamp())), b.broker().eq(loggedUser)).exists();
    }

    private BooleanExpression selfExpr(final User loggedUser) {
        return user.eq(loggedUser);
    }

}
