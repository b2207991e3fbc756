/*
 * Builds the form for a direct payment from a chosen source account to a receiver. Payment types
 * come from the receiver-specific data once it is set, and from the general data before that, and
 * are filtered by the source account type. Each receiver change is passed to toChangeHandler, so
 * the caller can load data for that receiver and hand it back through setPaymentToOwnerData, which
 * recomputes the types. Type data sets the rates and amount currency before the inherited
 * handling. The DTO subject is the receiver from owner data, else the located subject if internal.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Form for performing a payment from the payer's account to a receiver
 */
public class PerformPaymentForm extends DirectPaymentForm {

    private final PerformPaymentData paymentData;
    private PerformPaymentToOwnerData paymentToOwnerData;
    private final RadioButtonGroupField<AccountWithStatusVO> fromAccount;
    private Consumer<AccountOwner> toChangeHandler;

    public PerformPaymentForm(final PerformPaymentData paymentData, final UserVO asUser) {
        // The preset receiver from the data becomes the initial subject.
        super(asUser, paymentData.getTo(), paymentData);
        this.paymentData = paymentData;
        fromAccount = new RadioButtonGroupField<>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT));
        fromAccount.setLabelResolver(new AccountWithStatusLabelResolver());
        fromAccount.setOnePerLine(true);
        fromAccount.setOptions(CollectionHelper.orEmpty(paymentData.getAccounts()));
        fromAccount.setValue(CollectionHelper.first(paymentData.getAccounts()));
        fromAccount.addChangeHandler(event -> {
            updatePaymentTypes();
            updateFocus();
        });

        // Fills the payment types for the first account before any receiver data exists.
        updatePaymentTypes();
    }

    @Override
    public InternalAccountOwner getTransactionOwner() {
        return paymentData.getFrom();
    }

    @Override
    public InternalAccountOwner getTransactionSubject() {
        // Receiver-specific data takes precedence over the located subject.
        if (paymentToOwnerData != null) {
            return paymentToOwnerData.getTo();
        }
        final AccountOwner subject = getSubject();
        // A subject that is not an internal owner gives null.
        return subject instanceof InternalAccountOwner ? (InternalAccountOwner) subject : null;
    }

    /**
     * Sets the payment types to the given receiver, or clears them when null
     */
    public void setPaymentToOwnerData(final PerformPaymentToOwnerData paymentToOwnerData) {
        this.paymentToOwnerData = paymentToOwnerData;
        // Passing null falls back to the general payment types.
        updatePaymentTypes();
    }

    /**
     * Sets the action run with the receiver, each time it changes
     */
    public void setToChangeHandler(final Consumer<AccountOwner> toChangeHandler) {
        this.toChangeHandler = toChangeHandler;
    }

    @Override
    public void setPaymentTypeData(final AbstractPaymentTypeData data) {
        // Other type data skips the rates and currency but still reaches the base handling.
        if (data instanceof PerformPaymentTypeData) {
            final PerformPaymentTypeData typeData = (PerformPaymentTypeData) data;
            dRate.setValue(typeData.getDRate());
            aRate.setValue(typeData.getARate());
            updateCurrencyAmount(typeData.getCurrency());
        }
        // Runs after the rates and currency are set, so the base handling sees them.
        super.setPaymentTypeData(data);
    }

    @Override
    protected void addAccounts() {
        // Without accounts the source field is not added to the form at all.
        if (CollectionHelper.isNotEmpty(paymentData.getAccounts())) {
            add(fromAccount);
            markAccountsAsReadOnlyIfNeeded(fromAccount);
        }
    }

        @Override
    protected boolean isFromUnlimitedAccount() {
        final AccountWithStatusVO account = fromAccount.getValue();
        // No selected account counts as limited.
        return account != null && account.isUnlimited();
    }

    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        final PerformInternalTransactionDTO dto = super.newPerformDTO();
        // Replaces the base DTO subject with the resolved receiver, so owner data wins.
        dto.setSubject(getTransactionSubject());
        return dto;
    }

    @Override
    protected void onSubjectChange(final UserVO newSubject) {
        if (toChangeHandler != null) {
            // The new subject is forwarded as given, which can prompt loading receiver-specific
            // data.
            toChangeHandler.accept(newSubject);
        }
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.RECEIVER;
    }

    private void updatePaymentTypes() {
        // Example: once owner data is set, only its types are offered; with it cleared, the
        // general list returns.
        final List<TransferTypeWithCurrencyVO> all = paymentToOwnerData != null ? paymentToOwnerData.getPaymentTypes() : paymentData.getPaymentTypes();
        final AccountWithStatusVO account = fromAccount.getValue();
        final List<TransferTypeVO> allowed = new ArrayList<>();
        for (final TransferTypeWithCurrencyVO type : CollectionHelper.orEmpty(all)) {
            // A type is kept when no account is selected, when it names no source type, or when it
            // matches the account's type.
            if (account == null || type.getFrom() == null || type.getFrom().equals(account.getType())) {
                allowed.add(type);
            }
        }
        if (account != null) {
            updateCurrencyAmount(account.getCurrency());
        }
        final TransferTypeVO current = paymentType.getValue();
        paymentType.setOptions(allowed);
        // The current type survives if still allowed; otherwise the first allowed, or null when
        // none.
        final TransferTypeVO selected = current != null && allowed.contains(current) ? current : CollectionHelper.first(allowed);
        paymentType.setValue(selected);
        if (typeChangeHandler != null) {
            // The handler is called even with null, so it must handle an empty selection.
            typeChangeHandler.accept(selected);
        } else {
            renderFields();
        }
    }

    }
