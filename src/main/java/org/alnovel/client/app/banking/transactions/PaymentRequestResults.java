/*
 * Payment request result table built on TransactionsResults: it adds a status column, hides the
 * transaction number and labels the parties as sender or receiver instead of the generic
 * transaction wording.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.PaymentRequestResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;
import org.alnovel.utils.MessageKey;

public class PaymentRequestResults extends TransactionsResults<PaymentRequestResultVO> {

    public PaymentRequestResults(TransactionSearchData data) {
        super(data);
    }

    @Override
    protected void addOtherColumns() {
        addColumn(new PropertyColumn<>(BankingKeys.Transactions.STATUS, PaymentRequestResultVO.STATUS));
    }

    @Override
    protected MessageKey getAnyDirectionKey() {
        return BankingKeys.Transactions.SENDER_OR_RECEIVER;
    }

    @Override
    protected MessageKey getCreditKey() {
        // The credit side of a payment request is labelled receiver and the debit side sender.
        return BankingKeys.Transactions.RECEIVER;
    }

    @Override
    protected MessageKey getDebitKey() {
        return BankingKeys.Transactions.SENDER;
    }

    @Override
    protected boolean showTransactionNumber() {
        return false;
    }

}
