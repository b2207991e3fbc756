/*
 * Adds filters to the query its superclass builds for transaction searches. build narrows the
 * query by the authorization flag, by authorization statuses, by the user who performed an
 * authorization and by natures. The admin, broker and restricted-operator hooks return extra
 * predicates built around authorized(), which matches NA or AUTHORIZED. applyOwned ties results to
 * one owner's accounts and to a direction. applyVisibility limits natures to those visible for the
 * owner context and hides some payments from users other than the one shown in fu.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.SystemAccount;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.QAdminProductAuthorizationRole;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.OperatorGroupServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.transactions.AbstractTransactionQuery;
import org.alnovel.model.banking.transactions.OwnedTransactionQuery;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for handlers which build queries for the {@link AbstractTransactionQuery} instances
 */
public abstract class BaseTransactionQueryHandlerImpl<Q extends AbstractTransactionQuery, P extends BuildTransQueryParams<Q>> extends TransQueryHandlerImpl<Q, P> {

    @Autowired
    protected AccountHandler accountHandler;
    @Autowired
    protected OperatorGroupServiceLocal operatorGroupService;
    @Autowired
    protected TransactionServiceLocal transactionService;

    @Override
    public DBQuery<?> build(P buildParams) {
        // Every step below only adds where conditions to the query that super.build returns.
        DBQuery<?> query = super.build(buildParams);
        Q params = buildParams.getParams();

        // getAuthorized has three values. Null adds no filter, true keeps every status other than
        // NA, and false keeps only NA.
        if (params.getAuthorized() != null) {
            BooleanExpression na = tx.authorizationStatus.eq(TransactionAuthorizationStatus.NA);
            query.where(params.getAuthorized() ? na.not() : na);
        }

        Set<TransactionAuthorizationStatus> authStatus = params.getAuthorizationStatuses();
        if (CollectionHelper.isNotEmpty(authStatus)) {
            if (authStatus.contains(TransactionAuthorizationStatus.AUTHORIZED)) {
                // "AUTHORIZED" also matches transactions with status "N/A"
                EnumSet<TransactionAuthorizationStatus> newAuths = EnumSet.of(TransactionAuthorizationStatus.NA);
                // The caller's set is not modified, because the statuses are copied into a new
                // EnumSet that already holds NA. For example, {AUTHORIZED} becomes {NA,
                // AUTHORIZED}, while a set without AUTHORIZED is used unchanged.
                newAuths.addAll(authStatus);
                authStatus = newAuths;
            }
            query.where(tx.authorizationStatus.in(authStatus));
        }

        // When the parameter does not convert to a user, the block is skipped and no filter on the
        // authorizer is applied.
        User authPerformedBy = conversionHandler.convert(User.class, params.getAuthorizationPerformedBy());
        if (authPerformedBy != null) {
            // Only transactions having an authorization performed by the given user
            QTransactionAuthorization ta = QTransactionAuthorization.transactionAuthorization;
            // This uses a correlated EXISTS subquery rather than a join, so a transaction
            // authorized several times by the same user still appears once. The local ta hides the
            // inherited ta field inside this block only.
            query.where(new JPAQuery<>().from(ta).where(
                    ta.transaction().eq(tx),
                    ta.by().eq(authPerformedBy)).exists());
        }

        // A null or empty set adds no restriction here, rather than producing an empty result.
        if (CollectionHelper.isNotEmpty(params.getNatures())) {
            query.where(tx.nature.in(params.getNatures()));
        }

        return query;
    }

    /**
     * The admin sees authorized transactions plus those whose tt is a type that requires
     * authorization and appears in a level of a role it may view. For example, with no viewable
     * roles, or with roles whose levels have no such type, the set is empty, no IN clause is built
     * and only authorized() is returned.
     */
    @Override
    protected Predicate additionalAdminFilter(SessionData sessionData) {
        // Find the payment types
        Set<AuthorizationRole> visibleRoles = sessionData.getProducts().admin().getAuthorizationRoles()
                .keysSet(QAdminProductAuthorizationRole.adminProductAuthorizationRole.view);
        // Types repeated across roles and levels collapse in the set, so each appears once in the
        // IN clause.
        Set<PaymentTransferType> transferTypes = visibleRoles.stream()
                .flatMap(r -> r.getLevels().stream())
                .map(l -> l.getTransferType())
                .filter(tt -> tt.isRequiresAuthorization())
                .collect(Collectors.toSet());

        // Authorized payments are visible, plus those of types in the visible authorization roles
        return transferTypes.isEmpty() ? authorized() : authorized().or(tt.in(transferTypes));
    }

    @Override
    protected Predicate additionalBrokerFilter(SessionData sessionData) {
        // Without the permission a broker is limited to authorized transactions. With it, null is
        // returned and this hook adds no predicate of its own.
        if (!sessionData.hasPermission(Permission.BROKER_AUTHORIZED_PAYMENTS_VIEW)) {
            return authorized();
        }
        return null;
    }

    /**
     * Starts from authorized() and ORs in further cases. The OPERATOR branch matches rows whose fu
     * is the operator's user and whose tt is a type the operator's group may authorize. When the
     * group has no such types, that branch is left out.
     */
    @Override
    protected Predicate additionalRestrictedOperatorFilter(SessionData sessionData) {
        Operator operator = sessionData.getLoggedOperator();
        OperatorGroup group = operator.getGroup();
        List<PaymentTransferType> authTypes = operatorGroupService.listPaymentTypesWithAuthorize(group);
        BooleanExpression condition = authorized();
        if (!authTypes.isEmpty()) {
            condition = condition.or(
                    tx.authorizationType.eq(TransactionAuthorizationType.OPERATOR)
                            .and(fu.eq(operator.getUser()))
                            .and(tt.in(authTypes)));
        }
        // With this permission, the operator also sees the owner's payments pending authorization by levels
        if (sessionData.hasPermission(Permission.MY_AUTHORIZED_PAYMENTS_VIEW)) {
            // This branch does not depend on the group's types: any LEVEL row whose fu is the
            // operator's user matches.
            condition = condition.or(
                    tx.authorizationType.eq(TransactionAuthorizationType.LEVEL)
                            .and(fu.eq(operator.getUser())));
        }
        return condition;
    }

    @Override
    protected void applyOwned(DBQuery<?> query, P buildParams) {
        // The cast means this hook works only with OwnedTransactionQuery params; any other query
        // type throws ClassCastException.
        OwnedTransactionQuery params = (OwnedTransactionQuery) buildParams.getParams();

        // Account types
        Set<AccountType> accountTypes = conversionHandler.convertSet(AccountType.class, params.getAccountTypes());
        if (CollectionHelper.isNotEmpty(accountTypes)) {
            // A row matches when either fat or tat is one of the requested account types; both
            // need not match.
            query.where(fat.in(accountTypes).or(tat.in(accountTypes)));
        }

        // Both builders start empty and are filled below according to the kind of owner.
        BooleanBuilder fromCondition = new BooleanBuilder();
        BooleanBuilder toCondition = new BooleanBuilder();

        // Profile owner
        InternalAccountOwner owner = accountHandler.locateOrCurrent(params.getOwner()).getInternalAccountOwner();
        TransferDirection direction = params.getDirection();
        // A system owner matches any SystemAccount on the relevant side. A user owner matches only
        // rows whose fu or tu is that user.
        if (owner instanceof SystemAccountOwner) {
            fromCondition.and(fa.instanceOf(SystemAccount.class));
            toCondition.and(ta.instanceOf(SystemAccount.class));
        } else if (owner instanceof User) {
            User user = (User) owner;
            fromCondition.and(fu.eq(user));
            toCondition.and(tu.eq(user));
        } else {
            // Empty result
            query.where(tt.isNull());
        }

        // CREDIT applies only toCondition and DEBIT applies only fromCondition. Any other value,
        // including null, accepts either side. BooleanBuilder.or changes fromCondition in place,
        // and fromCondition is not used again afterwards.
        if (direction == TransferDirection.CREDIT) {
            query.where(toCondition);
        } else if (direction == TransferDirection.DEBIT) {
            query.where(fromCondition);
        } else {
            query.where(fromCondition.or(toCondition));
        }
    }

    @Override
    protected void applyVisibility(SessionData sessionData, DBQuery<?> query, P buildParams) {
        // Superclass visibility runs first, and the conditions here are added on top of it.
        super.applyVisibility(sessionData, query, buildParams);

        AbstractTransactionQuery params = buildParams.getParams();

        // The account owner context used to retrieve visible transaction
        // natures
        LocateAccountOwnerResult owner;
        // Only owned queries carry an owner. Every other query uses an empty owner result, which
        // is also what triggers the admin overview checks below.
        if (params instanceof OwnedTransactionQuery) {
            owner = accountHandler.locateOrCurrent(((OwnedTransactionQuery) params).getOwner());
        } else {
            owner = LocateAccountOwnerResult.empty();
        }
        Set<TransactionNature> visibleNatures = transactionService.getVisibleNatures(owner.getInternalAccountOwner());

        query.where(tx.nature.in(visibleNatures));

        // Apply visibility for administrative overviews
        if (sessionData.isAdmin() && owner.isEmpty()) {
            // Only admins searching without an owner get the per-nature permission checks.
            // visibleNatures is passed so that checks for natures already excluded are skipped.
            applyAdminOverviewRestrictedNatures(sessionData, query, visibleNatures);
        }

        User loggedUser = sessionData.getLoggedUser();
        // With no logged user, neither of the user-based restrictions below is added.
        if (loggedUser != null) {
            // Transactions needing operator authorization are only visible to the payer
            query.where(fu.eq(loggedUser).or(tx.authorizationType.ne(TransactionAuthorizationType.OPERATOR)));

            // For members, scheduled and recurring payments whose tu is the logged user stay
            // hidden unless showToReceiver is set. tu.isNull() is needed because in SQL the test
            // tu <> user is unknown, not true, when tu is null, which would drop those rows.
            if (loggedUser.isMember()) {
                // Hide scheduled and recurring payments from the receiver, unless flagged to be shown to the receiver
                query.where(tx.nature.notIn(TransactionNature.SCHEDULED_PAYMENT, TransactionNature.RECURRING_PAYMENT)
                        .or(tx.showToReceiver.isTrue())
                        .or(tu.isNull())
                        .or(tu.ne(loggedUser)));
            }
        }
    }

    protected BooleanExpression authorized() {
        // This is the shared condition used by the admin, broker and restricted-operator filters.
        // It treats NA like AUTHORIZED, just as build expands an AUTHORIZED status filter.
        return tx.authorizationStatus.in(TransactionAuthorizationStatus.NA, TransactionAuthorizationStatus.AUTHORIZED);
    }

    /**
     * Each check runs only when its nature is visible and the admin lacks the permission, so when
     * both permissions of a pair are missing, both conditions apply. For external payments,
     * fat.nature would then have to be SYSTEM and USER at once, so those payments disappear
     * entirely. For scheduled payments, one side must be a user account and one side a system
     * account.
     */
    private void applyAdminOverviewRestrictedNatures(SessionData sessionData, DBQuery<?> query, Set<TransactionNature> visibleNatures) {
        AdminProductAccessor admin = sessionData.getProducts().admin();

        // These expressions are built once and reused by the checks below; they compare the nature
        // of the account type on each side.
        BooleanExpression fromSystem = fat.nature.eq(AccountTypeNature.SYSTEM);
        BooleanExpression fromUser = fat.nature.eq(AccountTypeNature.USER);
        BooleanExpression toSystem = tat.nature.eq(AccountTypeNature.SYSTEM);
        BooleanExpression toUser = tat.nature.eq(AccountTypeNature.USER);

        if (visibleNatures.contains(TransactionNature.SCHEDULED_PAYMENT) && !admin.hasPermission(Permission.SYSTEM_SCHEDULED_PAYMENTS_VIEW)) {
            // Without the system permission, only show scheduled / recurring payments involving a user account
            query.where(tx.nature.notIn(TransactionNature.SCHEDULED_PAYMENT, TransactionNature.RECURRING_PAYMENT)
                    .or(fromUser.or(toUser)));
        }
        if (visibleNatures.contains(TransactionNature.SCHEDULED_PAYMENT) && !admin.hasPermission(Permission.USER_SCHEDULED_PAYMENTS_VIEW)) {
            // Without the user permission, only show scheduled / recurring payments involving a system account
            query.where(tx.nature.notIn(TransactionNature.SCHEDULED_PAYMENT, TransactionNature.RECURRING_PAYMENT)
                    .or(fromSystem).or(toSystem));
        }

        if (visibleNatures.contains(TransactionNature.PAYMENT_REQUEST) && !admin.hasPermission(Permission.USER_PAYMENT_REQUESTS_VIEW)) {
            // Without the user permission, only show payment requests involving a system account
            query.where(tx.nature.ne(TransactionNature.PAYMENT_REQUEST).or(fromSystem).or(toSystem));
        }

        if (visibleNatures.contains(TransactionNature.EXTERNAL_PAYMENT) && !admin.hasPermission(Permission.USER_EXTERNAL_PAYMENTS_VIEW)) {
            // Without the user permission, only view system external payments
            query.where(tx.nature.ne(TransactionNature.EXTERNAL_PAYMENT).or(fromSystem));
        }
        if (visibleNatures.contains(TransactionNature.EXTERNAL_PAYMENT) && !admin.hasPermission(Permission.SYSTEM_EXTERNAL_PAYMENTS_VIEW)) {
            // Without the system permission, only view user external payments
            query.where(tx.nature.ne(TransactionNature.EXTERNAL_PAYMENT).or(fromUser));
        }
    }
}
