/*
 * Builds the Querydsl query behind transaction searches. The constructor binds the shared
 * transaction paths, `initQuery` left-joins the accounts, types, users, groups and currency the
 * filters need, and `build` adds status and expiration filters to the base query.
 * `applyVisibility` hides a member's own tickets, and `applyOverview` can add the
 * pending-my-authorization restriction, which varies by session type. Nature-specific filters take
 * the form "nature differs, or condition holds", so transactions of other natures pass them
 * untouched.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QAuthorizationLevel;
import org.alnovel.entities.banking.QAuthorizationRole;
import org.alnovel.entities.banking.QTransaction;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.ProductAccessor;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.BaseTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.banking.transactions.TransactionOverviewQuery;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.utils.CollectionHelper;
import org.springframework.stereotype.Component;

@Component
public class TransactionQueryHandlerImpl extends BaseTransactionQueryHandlerImpl<BaseTransactionQuery, BuildTransactionQueryParams> implements TransactionQueryHandler {

    public TransactionQueryHandlerImpl() {
        // Points the inherited id, number, date and amount paths at the `Transaction` entity so
        // base-class filters and sorting use them.
        tx = QTransaction.transaction1;

        this.id = tx.id;
        this.transactionNumber = tx.transactionNumber;
        this.date = tx.date;
        this.amount = tx.amount;
    }

    @Override
    public DBQuery<?> build(BuildTransactionQueryParams buildParams) {
        // The filters below are only added on top of the query the base class returns.
        DBQuery<?> query = super.build(buildParams);
        BaseTransactionQuery params = buildParams.getParams();

        // Apply the additional filters
        applyStatusesFilter(query, TransactionNature.EXTERNAL_PAYMENT, params.getExternalPaymentStatuses());
        applyStatusesFilter(query, TransactionNature.PAYMENT_REQUEST, params.getPaymentRequestStatuses());
        applyStatusesFilter(query, TransactionNature.RECURRING_PAYMENT, params.getRecurringPaymentStatuses());
        applyStatusesFilter(query, TransactionNature.SCHEDULED_PAYMENT, params.getScheduledPaymentStatuses());
        applyStatusesFilter(query, TransactionNature.TICKET, params.getTicketStatuses());
        // For example, with an expiration period set, a payment row passes through the `ne`
        // branch, and a payment request is kept only if its expiration date falls in the period.
        if (!ModelHelper.isEmpty(params.getPaymentRequestExpiration())) {
            DatePeriod period = conversionHandler.convert(DatePeriod.class, params.getPaymentRequestExpiration());
            query.where(tx.nature.ne(TransactionNature.PAYMENT_REQUEST).or(tx.expirationDate.period(period)));
        }

        return query;
    }

    @Override
    protected void applyOverview(DBQuery<?> query, BuildTransactionQueryParams buildParams) {
        super.applyOverview(query, buildParams);
        // Only overview queries carry the pending-my-authorization flag; other query types get
        // just the base overview handling.
        if (buildParams.getParams() instanceof TransactionOverviewQuery) {
            TransactionOverviewQuery params = (TransactionOverviewQuery) buildParams.getParams();
            if (params.isPendingMyAuthorization()) {
                applyPendingMyAuthorization(query);
            }
        }
    }

    @Override
    protected void applyVisibility(SessionData sessionData, DBQuery<?> query, BuildTransactionQueryParams buildParams) {
        // For members, hide tickets whose from user is the logged user
        super.applyVisibility(sessionData, query, buildParams);
        if (sessionData.isMember()) {
            User loggedUser = sessionData.getLoggedUser();
            // A transaction is dropped only when it is a ticket and its from user is the logged
            // member. The explicit `isNull` keeps tickets with no payer yet, which `ne` alone
            // would not match in SQL.
            query.where(tx.nature.ne(TransactionNature.TICKET).or(fu.isNull()).or(fu.ne(loggedUser)));
        }
    }

    /**
     * Left joins keep transactions whose accounts lack a user or group. The currency is joined
     * through the from account type's currency id, falling back to the to account type's.
     */
    @Override
    protected DBQuery<?> initQuery(BuildTransactionQueryParams buildParams) {
        // Join the types, accounts, users, groups and currency used by the filters
        return rawEntityManagerHandler.from(tx).leftJoin(tx.type(), tt).leftJoin(tx.from(), fa).leftJoin(fa.type(), fat).leftJoin(fa.user(), fu).leftJoin(fu.group(), fg).leftJoin(tx.to(), ta).leftJoin(ta.type(), tat).leftJoin(ta.user(), tu).leftJoin(tu.group(), tg).leftJoin(c).on(c.id.eq(fat.currencyId.coalesce(tat.currencyId)));
    }

    private void applyPendingMyAuthorization(DBQuery<?> query) {
        SessionData sessionData = getSessionData();
        QTransaction t = getTransactionPath();
        // Must be pending authorization
        query.where(t.authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION));

        // A system session sees every transaction pending authorization.
        if (sessionData.isSystem()) {
            // No additional restrictions for the system
            return;
        }

        User loggedUser = sessionData.getLoggedUser();
        QAuthorizationLevel l = QAuthorizationLevel.authorizationLevel;
        // Joins the level awaiting authorization, so its roles and payer, receiver and broker
        // flags can be tested.
        query.leftJoin(t.nextAuthorizationLevel(), l);
        if (sessionData.isAdmin()) {
            // Only roles the admin's product grants with the manage flag count.
            final Set<AuthorizationRole> authorizationRoles = sessionData.getProducts().admin().getAuthorizationRoles().keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.manage);
            if (authorizationRoles.isEmpty()) {
                // No data will be returned
                query.where(t.id.isNull());
                return;
            }
            // Filter by authorization roles
            query.where(l.roles.any().in(authorizationRoles));
        } else if (sessionData.isRestrictedOperator()) {
            // With restrict operator, only operator authorization are allowed
            Operator operator = sessionData.getLoggedOperator();
            // A restricted operator sees only operator-type authorizations from the group owner's
            // account, for types the group may authorize, and never its own payments.
            OperatorGroup group = operator.getGroup();
            List<PaymentTransferType> paymentTypes = operatorGroupService.listPaymentTypesWithAuthorize(group);
            if (CollectionHelper.isNotEmpty(paymentTypes)) {
                query.where(t.authorizationType.eq(TransactionAuthorizationType.OPERATOR));
                query.where(t.by().ne(operator));
                query.where(fu.eq(group.getUser()));
                query.where(t.type().in(paymentTypes));
            } else {
                // No data will be returned
                query.where(t.id.isNull());
            }
        } else {
            // A member may authorize as payer or receiver, for own operators or as broker
            BooleanBuilder condition = new BooleanBuilder();
            // Each permission branch below ORs in one more way to qualify; a member holding none
            // of them adds nothing.
            ProductAccessor accessor = sessionData.getProducts().product();
            // Allow to authorize payments
            if (accessor.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                // A payer level matches when the member owns the from account, and a receiver
                // level when the member owns the to account.
                condition.or(l.payer.isTrue().and(fu.eq(loggedUser)));
                condition.or(l.receiver.isTrue().and(tu.eq(loggedUser)));
            }
            // Allow to authorize payments of own operators
            if (accessor.hasPermission(Permission.MY_OPERATORS_ENABLE) && operatorGroupService.anyRequiresAuthorization(loggedUser)) {
                // Payments made by the member's operators come from the member's account with
                // operator authorization type.
                condition.or(fu.eq(loggedUser).and(t.authorizationType.eq(TransactionAuthorizationType.OPERATOR)));
            }
            // Allow to authorize as broker
            if (loggedUser.isBroker() && accessor.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_AUTHORIZE)) {
                QUser u = QUser.user;
                // The subquery checks that the paying user lists the logged member among its
                // brokers.
                condition.or(l.broker.isTrue().and(rawEntityManagerHandler.subQuery(u).where(u.eq(fu).and(u.brokers.contains(loggedUser))).exists()));
            }
            // A null value means no branch applied, so nothing may be authorized and the query is
            // forced empty.
            if (condition.getValue() == null) {
                // No data will be returned
                query.where(t.id.isNull());
            } else {
                query.where(condition);
            }
        }

    }

    /**
     * Null or empty sets add no filter. Statuses are compared by enum name; for example, ticket
     * statuses {OPEN} keep only open tickets and leave other natures unfiltered.
     */
    private void applyStatusesFilter(DBQuery<?> query, TransactionNature nature, final Set<? extends Enum<?>> statuses) {
        if (CollectionHelper.isNotEmpty(statuses)) {
            query.where(tx.nature.ne(nature).or(tx.status.in(statuses.stream().map(s -> s.name()).collect(Collectors.toSet()))));
        }
    }
}
