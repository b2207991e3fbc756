/*
 * Expires, in a daily batch, payments still pending authorization after their transfer type's
 * expiration period. nextIds picks at most 200 ids per batch, and process passes each payment to
 * the authorization service to expire; finish does nothing on success or error.
 */
package org.alnovel.impl.banking;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Collection;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.QBasePayment;
import org.alnovel.entities.banking.QPaymentTransferType;
import org.alnovel.impl.utils.tasks.EntityBatchPollingTask;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ExpirePendingAuthorizationPaymentPollingTask extends EntityBatchPollingTask<BasePayment> {
    @Autowired
    private TransactionAuthorizationServiceLocal authorizationServiceLocal;

    public ExpirePendingAuthorizationPaymentPollingTask() {
        super(BasePayment.class);
    }

    @Override
    public String getName() {
        return "Pending authorization payments expiration";
    }

    @Override
    protected void finish(BasePayment payment, Throwable error) throws Throwable {
    }

    @Override
    protected int getSleepSeconds() {
        return 24 * 3600; // Run once a day
    }

    @Override
    protected Collection<Long> nextIds() throws Throwable {
        QBasePayment p = QBasePayment.basePayment;
        QPaymentTransferType tt = QPaymentTransferType.paymentTransferType;
        // The join reaches the payment's type for its expiration period; types with no period are
        // skipped, and a payment is due when its date plus that period is before the database's
        // current time.
        return from(p).innerJoin(p.type(), tt._super)
                .where(p.authorizationStatus.eq(TransactionAuthorizationStatus.PENDING_AUTHORIZATION)
                        .and(tt.authorizationExpirationPeriod().isNotNull())
                        .and(p.date.addInterval(tt.authorizationExpirationPeriod()).before(DateTimeExpression.currentTimestamp())))
                .limit(200)
                .list(p.id);
    }

    @Override
    protected void process(BasePayment payment) throws Throwable {
        authorizationServiceLocal.expire(payment);
    }
}
