package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.ReceivePaymentData;
import org.alnovel.model.banking.transactions.ReceivePaymentFromUserData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Renders fields for accounts, payment type, sub type and amount
 */
public class ReceivePaymentForm extends DirectPaymentForm {

    private ReceivePaymentData receivePaymentData;
    /**
     * Null until a payer is chosen. While null, getTransactionOwner returns null and every account
     * is enabled.
     */
    private ReceivePaymentFromUserData receivePaymentFromUserData;
    private RadioButtonGroupField<AccountWithCurrencyVO> toAccount;
    private Consumer<UserVO> fromChangeHandler;

    public ReceivePaymentForm(ReceivePaymentData receivePaymentData) {
        super(null, null, receivePaymentData);
        this.receivePaymentData = receivePaymentData;
        List<PrincipalTypeInputVO> principalTypes = receivePaymentData.getPrincipalTypes();
        // Without principal types, toAccount stays null. addAccounts, onToAccountChanged and
        // reloadPaymentData all return early on that null.
        if (CollectionHelper.isEmpty(principalTypes)) {
            Notification.error(message(BankingKeys.Transactions.NO_POS_PRINCIPAL_TYPES));
        } else {
            toAccount = new RadioButtonGroupField<>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT));
            toAccount.setLabelResolver(new PropertyLabelResolver<>(AccountVO.TYPE));
            toAccount.setOnePerLine(true);
            toAccount.addChangeHandler(event -> {
                onToAccountChanged();
                // Set focus to the corresponding field according to payment type tax amount
                updateFocus();
            });
            // First load has no payer data, so all accounts start enabled.
            reloadPaymentData();
        }
    }

    /**
     * Returns the payment from to user data
     */
    public ReceivePaymentFromUserData getReceivePaymentFromUserData() {
        return receivePaymentFromUserData;
    }

    @Override
    public InternalAccountOwner getTransactionOwner() {
        return receivePaymentFromUserData == null ? null : receivePaymentFromUserData.getFrom();
    }

    @Override
    public InternalAccountOwner getTransactionSubject() {
        // The receiver is always the logged user; the payer is the owner.
        return LoggedUser.getUser();
    }

    public void setFromChangeHandler(Consumer<UserVO> fromChangeHandler) {
        this.fromChangeHandler = fromChangeHandler;
    }

    /**
     * Sets the payment from to user data, and update the displayed payment types
     */
    public void setReceivePaymentFromUserData(ReceivePaymentFromUserData receivePaymentFromUserData) {
        this.receivePaymentFromUserData = receivePaymentFromUserData;
        reloadPaymentData();
    }

    @Override
    protected void addAccounts() {
        if (toAccount != null) {
            add(toAccount);
            // Resolve the readonly types for accounts / account users
            markAccountsAsReadOnlyIfNeeded(toAccount);
        }
    }

    @Override
    protected void addPaymentSubject() {
        // Runs after super because super may replace the rate fields.
        super.addPaymentSubject();
        // Re-add rate fields (they may be replaced after the payment subject)
        renderFromRateFields(paymentTypeData != null);
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        return false;
    }

    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        final PerformInternalTransactionDTO transaction = super.newPerformDTO();
        transaction.setSubject((InternalAccountOwner) getSubject());
        return transaction;
    }

    /**
     * fromChangeHandler must be set before the subject can change, or this call fails with a
     * NullPointerException.
     */
    @Override
    protected void onSubjectChange(UserVO user) {
        // Notify our container
        fromChangeHandler.accept(user);
    }

    @Override
    protected void renderFromRateFields(boolean paymentEnabled) {
        // For perform payment, we have a dRate and aRate fields in the
        // paymentTypeData, so set those fields - we must do this before calling
        // super, so the rates are not cloned
        if (paymentTypeData instanceof PerformPaymentTypeData) {
            // Rates are set before super so they are not cloned.
            PerformPaymentTypeData pptData = (PerformPaymentTypeData) paymentTypeData;
            dRate.setValue(pptData.getDRate());
            aRate.setValue(pptData.getARate());
        }

        super.renderFromRateFields(paymentEnabled);
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Accounts.FROM;
    }

    /**
     * Reloads the payment types, based on the newly selected account
     */
    private void onToAccountChanged() {
        if (toAccount == null) {
            return;
        }
        final AccountWithCurrencyVO account = toAccount.getValue();
        // With no selected account, the current payment type options are kept.
        if (account == null) {
            return;
        }
        updateCurrencyAmount(account.getCurrency());
        // Without payer data, the list stays empty and the type field is hidden, with no error.
        final List<TransferTypeVO> allowedPaymentTypes = new ArrayList<TransferTypeVO>();
        if (receivePaymentFromUserData != null) {
            final List<TransferTypeWithCurrencyVO> allPaymentTypes = receivePaymentFromUserData.getPaymentTypes();
            // Create the new list of allowed payment types
            for (TransferTypeVO paymentType : allPaymentTypes) {
                // Keeps types whose destination account type matches the selected account. With
                // payer types to account types A, A and B and an account of type A, two types
                // remain.
                if (paymentType.getTo().equals(account.getType())) {
                    allowedPaymentTypes.add(paymentType);
                }
            }
            if (allowedPaymentTypes.isEmpty()) {
                Notification.error(message(BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE));
            }
        }
        // The first allowed type is selected and a change fired so type-dependent data reloads.
        // The field is hidden when nothing is allowed.
        paymentType.setOptions(allowedPaymentTypes);
        paymentType.setValue(CollectionHelper.first(allowedPaymentTypes));
        paymentType.fireChangeEvent();
        setVisible(paymentType, !allowedPaymentTypes.isEmpty());
    }

    private void reloadPaymentData() {
        if (toAccount == null) {
            return;
        }

        paymentType.clearOptions();
        // The selection is read before setOptions so it can be restored afterwards.
        final AccountWithCurrencyVO selectedAccount = toAccount.getValue();
        toAccount.setOptions(receivePaymentData.getAccounts());
        final boolean emptyFrom = receivePaymentFromUserData == null;
        // Each destination account type is kept once, in payment type order.
        Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<AccountTypeVO>();
        // Disable accounts not within the allowed payment types
        if (receivePaymentFromUserData != null && receivePaymentFromUserData.getPaymentTypes() != null) {
            for (TransferTypeVO paymentType : receivePaymentFromUserData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getTo());
            }
        }

        for (CheckableImage<AccountWithCurrencyVO> radio : toAccount.getGroup()) {
            final AccountVO account = radio.getValue();
            radio.setEnabled(emptyFrom || accountsWithPaymentTypes.contains(account.getType()));
        }

        // Try to stay on the same selected account, but if it doesn't support
        // the selected from user ...
        AccountWithCurrencyVO accountToSelect = selectedAccount;
        // A selection stays unless a payer is set and none of its types reach that account type.
        if (!emptyFrom && accountToSelect != null && !accountsWithPaymentTypes.contains(accountToSelect.getType())) {
            // ... try to select the first account within the ones supported
            accountToSelect = null;
            for (AccountWithCurrencyVO account : receivePaymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    accountToSelect = account;
                    break;
                }
            }

            // ... if not able, just clear the payment types and select the first enabled account
            Notification.warning(message(accountToSelect == null ? BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_FOR_RECEIVE
                    : BankingKeys.Transactions.PAYMENT_NO_PAYMENT_TYPES_TO_SELECTED_ACCOUNT));
        }

        // This also covers the case where no account was selected before.
        if (accountToSelect == null) {
            // Choose the first enabled account
            for (CheckableImage<AccountWithCurrencyVO> radio : toAccount.getGroup()) {
                if (radio.isEnabled()) {
                    accountToSelect = radio.getValue();
                    break;
                }
            }
        }
        // If no account is enabled, the first account is selected even though it is disabled. With
        // no accounts, the value is null.
        toAccount.setValue(accountToSelect == null ? CollectionHelper.first(receivePaymentData.getAccounts()) : accountToSelect);
        // The change event runs onToAccountChanged, which filters the payment types for the chosen
        // account.
        toAccount.fireChangeEvent();

        // Empty the current payment type and amount fields
        new Timer() {
            @Override
            public void run() {
                renderFields();
            }
        }.schedule(10);
    }
}
