/*
 * Turns one transaction into a report row seen from a given account owner. The constructor decides
 * once whether that owner paid, picks the counterpart and fixes the amount's sign. The getters
 * then read the stored values, format installment progress as text, and choose which status to
 * show based on the authorized flag.
 */
package org.alnovel.impl.system;

import java.math.BigDecimal;
import java.util.Date;

import org.alnovel.entities.banking.BasePayment;
import org.alnovel.entities.banking.ExternalPayment;
import org.alnovel.entities.banking.Installment;
import org.alnovel.entities.banking.InternalTransaction;
import org.alnovel.entities.banking.Transaction;
import org.alnovel.entities.banking.TransactionWithInstallments;
import org.alnovel.entities.utils.CurrencyAmount;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.HasTransactionStatus;
import org.alnovel.utils.ObjectHelper;

public class TransactionReportEntry {

    private final boolean authorized;
    private final Transaction transaction;
    private final Object related;
    private final BigDecimal amount;
    private final boolean from;

    public TransactionReportEntry(final boolean authorized, final AccountOwner owner, final Transaction transaction) {
        this.authorized = authorized;
        this.transaction = transaction;
        // External payments always count as outgoing, and their counterpart is the destination
        // principal value as a string rather than an owner.
        if (transaction instanceof ExternalPayment) {
            final ExternalPayment external = (ExternalPayment) transaction;
            related = external.getToPrincipalValue();
            from = true;
        } else {
            // Any transaction that is not an external payment must be an InternalTransaction, or
            // this cast throws ClassCastException.
            final InternalTransaction internal = (InternalTransaction) transaction;
            final InternalAccountOwner payer = internal.getFromOwner();
            final InternalAccountOwner payee = internal.getToOwner();
            // Outgoing only when the owner pays and is not also the payee. A transfer between the
            // owner's own accounts therefore counts as incoming, and the related owner is then the
            // payer.
            from = owner.equals(payer) && !owner.equals(payee);
            related = from ? payee : payer;
        }
        // Outgoing amounts are negated, so a payment of 50 shows as -50 for the payer.
        amount = from ? transaction.getAmount().negate() : transaction.getAmount();
    }

    public CurrencyAmount getAmount() {
        return new CurrencyAmount(transaction.getCurrency(), amount);
    }

    public Date getDate() {
        return transaction.getDate();
    }

    public Object getRelatedOwner() {
        return related;
    }

    public String getScheduling() {
        // Non-installment transactions give an empty string. With 3 of 12 installments processed
        // this gives "3 / 12", with none processed "0 / 12", and with no known total just "3".
        String scheduling = "";
        if (transaction instanceof TransactionWithInstallments) {
            final TransactionWithInstallments<?> tx = (TransactionWithInstallments<?>) transaction;
            final Installment lastProcessed = tx.getLastProcessedInstallment();
            final int current = ObjectHelper.defaultValue(lastProcessed == null ? null : lastProcessed.getNumber(), 0);
            final Integer total = tx.getInstallmentsCount();
            if (total == null) {
                scheduling = String.valueOf(current);
            } else {
                scheduling = current + " / " + total;
            }
        }
        return scheduling;
    }

    public Object getStatus() {
        Object status = null;
        // The authorized flag picks the authorization status of a payment, otherwise the
        // transaction's own status. Either way the result is null when the transaction lacks that
        // kind of status.
        if (this.authorized) {
            if (transaction instanceof BasePayment) {
                status = ((BasePayment) transaction).getAuthorizationStatus();
            }
        } else {
            if (transaction instanceof HasTransactionStatus) {
                status = ((HasTransactionStatus) transaction).getStatus();
            }
        }
        return status;
    }

    public boolean isFrom() {
        return from;
    }
}
