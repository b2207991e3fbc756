/*
 * Result table for external payment searches: it adds a status column and, as owner columns, the
 * target principal's type and value, both kept on one line, and turns off the transaction number
 * column.
 */
package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ExternalPaymentResultVO;
import org.alnovel.model.banking.transactions.TransactionSearchData;

public class ExternalPaymentResults extends TransactionsResults<ExternalPaymentResultVO> {
    public ExternalPaymentResults(TransactionSearchData data) {
        super(data);
    }

    // State column
    @Override
    protected void addOtherColumns() {
        // The status column is added through the hook the base results class provides for columns
        // beyond the standard ones.
        addColumn(new PropertyColumn<>(BankingKeys.Transactions.STATUS, ExternalPaymentResultVO.STATUS));
    }

    @Override
    protected void addOwnerColumns() {
        // Instead of account owner columns, the payment's destination is shown as its principal
        // type followed by the principal value.
        PropertyColumn<ExternalPaymentResultVO> emailColumn = new PropertyColumn<>(
                BankingKeys.Transactions.EXTERNAL_PAYMENT_PRINCIPAL_TYPE,
                ExternalPaymentResultVO.TO_PRINCIPAL_TYPE);
        emailColumn.setStyleColumnResolver(() -> "no-wrap");
        addColumn(emailColumn);
        PropertyColumn<ExternalPaymentResultVO> valueColumn = new PropertyColumn<>(
                BankingKeys.Transactions.EXTERNAL_PAYMENT_PRINCIPAL_VALUE,
                ExternalPaymentResultVO.TO_PRINCIPAL_VALUE);
        valueColumn.setStyleColumnResolver(() -> "no-wrap");
        addColumn(valueColumn);
    }

    @Override
    protected boolean showTransactionNumber() {
        // Returning false asks the base results class to leave out the transaction number column.
        return false;
    }

}
