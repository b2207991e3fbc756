package org.alnovel.client.app.banking.transactions;

import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

/**
 * A form for a payment made at once between two owners of accounts in the system, as performing or
 * receiving a payment. Besides the base fields, it shows the rates the paid amount carries.
 */
public abstract class DirectPaymentForm extends BasePaymentForm<AbstractPaymentTypeData> {

    /**
     * The D-rate of the amount paid, shown when known
     */
    protected TimeBasedRateField dRate;

    /**
     * The A-rate of the amount paid, shown when known
     */
    protected TimeBasedRateField aRate;

    public DirectPaymentForm(final UserVO asUser, final AccountOwner fixedSubject, final HasPrincipalTypeInputs data) {
        super(asUser, fixedSubject, data);
        dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_RATE_FOR_TRANSFER), BankingKeys.Rates.TRANSFER_MOMENTARY);
        aRate = new TimeBasedRateField(message(BankingKeys.Rates.A_RATE_FOR_TRANSFER), BankingKeys.Rates.TRANSFER_MOMENTARY);
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.SENDER;
    }

    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        return new PerformPaymentDTO();
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        renderFromRateFields(paymentEnabled);
    }

    /**
     * Shows the rates of the amount paid, read only, when payment is enabled and they are known
     */
    protected void renderFromRateFields(final boolean paymentEnabled) {
        renderRate(dRate, paymentEnabled);
        renderRate(aRate, paymentEnabled);
    }

    private void renderRate(final TimeBasedRateField rate, final boolean paymentEnabled) {
        if (paymentEnabled && rate.getValue() != null) {
            add(rate);
            setReadOnly(rate, true);
        } else if (getData(rate) != null) {
            setVisible(rate, false);
        }
    }
}
