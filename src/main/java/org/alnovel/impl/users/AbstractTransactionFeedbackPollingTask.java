/*
 * Selects, in batches of up to 200, the ids of payments whose feedback period has passed with no
 * feedback given and no notice sent yet. Subclasses fix the behavior through the constructor: the
 * path holding the number of days, the flag path marking payments already handled, and whether the
 * payer's ignore list and feedback permission apply. Once that flag is true for a payment, nextIds
 * no longer returns it.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Expression;
import com.querydsl.core.types.dsl.BooleanPath;
import com.querydsl.core.types.dsl.DateTimeExpression;
import com.querydsl.core.types.dsl.NumberPath;

import java.util.Collection;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.entities.banking.QTransactionAuthorization;
import org.alnovel.entities.banking.QUserAccount;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.utils.queryextensions.DateQueryExtensions;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractTransactionFeedbackPollingTask extends EntityBatchPollingTask<BasePayment> {

    /**
     * Number of days added to the reference date before the period counts as elapsed.
     */
    protected final NumberPath<Integer> days;
    /**
     * Must be false for a payment to be selected.
     */
    protected final BooleanPath alreadyNotifiedPath;
    protected final boolean useIgnoreListAndPermission;

    @Autowired
    private ProductServiceLocal productService;

    public AbstractTransactionFeedbackPollingTask(NumberPath<Integer> days, BooleanPath alreadyNotifiedPath, boolean useIgnoreListAndPermission) {
        super(BasePayment.class);
        this.days = days;
        this.alreadyNotifiedPath = alreadyNotifiedPath;
        this.useIgnoreListAndPermission = useIgnoreListAndPermission;
    }

    /**
     * With days = 10, a payment with status NA dated the 1st qualifies from the 11th; an
     * authorized payment counts from its latest authorization date instead; any other
     * authorization status never qualifies.
     */
    @Override
    protected final Collection<Long> nextIds() throws Throwable {
        // Payer and receiver get separate aliases because the same account and user entities are
        // joined twice, once for each side.
        final QBasePayment bp = QBasePayment.basePayment;
        final QUserAccount fa = new QUserAccount("fa");
        final QUser fu = new QUser("fu");
        final QUserAccount ta = new QUserAccount("ta");
        final QUser tu = new QUser("tu");
        final QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
        final QTransactionAuthorization a = QTransactionAuthorization.transactionAuthorization;

        // Payments requiring feedback, still without one and not yet notified, whose period (counted from the
        // payment date or from the last authorization) has passed
        DBQuery<?> query = from(bp)
                .join(bp.from(), fa._super)
                .join(fa.user(), fu)
                .join(bp.to(), ta._super)
                .join(ta.user(), tu)
                .join(bp.type(), tt._super)
                .where(alreadyNotifiedPath.isFalse())
                .where(tt.requiresFeedback.isTrue())
                .where(bp.feedback().isNull())
                .where(
                        bp.authorizationStatus.eq(TransactionAuthorizationStatus.NA).and(bp.date.addDays(days).loe(DateTimeExpression.currentTimestamp()))
                                .or(bp.authorizationStatus.eq(TransactionAuthorizationStatus.AUTHORIZED).and(
                                        DateQueryExtensions.addDays((Expression) subQuery(a)
                                                .select(a.date.max())
                                                .where(a.transaction().eq(bp._super)), days)
                                                .loe(DateTimeExpression.currentTimestamp())))
                );
        // When enabled, drops payments whose payer has the receiver in the payer's ignore-feedback
        // list, and keeps only payers holding the permission to give transaction feedback.
        if (useIgnoreListAndPermission) {
            final QUser u1 = QUser.user;
            query.where(
                    subQuery(u1).where(u1.in(fu.ignoreFeedback).and(u1.eq(tu))).notExists(),
                    productService.permissionQuery(Permission.MY_TRANSACTION_FEEDBACKS_GIVE).apply(fu));
        }

        // The limit caps each batch; payments left out still match the filters on a later call
        // until their flag is set.
        return query.limit(200).list(bp.id);
    }
}
