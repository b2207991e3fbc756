/*
 * Builds the payment form for a receiver known only by a principal typed in. The sender is fixed
 * at construction, the subject is always the external owner singleton, and receiver search is
 * switched off. Picking a source account filters the payment types by account type, updates the
 * amount currency and reselects a type. When a type change handler is set it gets the selected
 * type, and otherwise the fields are rendered at once. The perform DTO carries the principal type
 * and the typed principal value.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.ExternalAccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.PerformExternalPaymentDTO;
import org.alnovel.model.banking.transactions.PerformExternalPaymentData;
import org.alnovel.model.banking.transactions.PerformExternalPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Form for an external payment: a payment to someone who may not be a user yet, identified by a
 * principal such as an e-mail or mobile phone
 */
public class PerformExternalPaymentForm extends BasePaymentForm<PerformExternalPaymentTypeData> {

    private final PerformExternalPaymentData data;
    private final InternalAccountOwner from;
    private final RadioButtonGroupField<AccountWithStatusVO> fromAccount;

    public PerformExternalPaymentForm(final PerformExternalPaymentData data, final InternalAccountOwner from, final UserVO asUser) {
        // The subject is null because the receiver is never a located user.
        super(asUser, null, data);
        this.data = data;
        this.from = from;
        fromAccount = new RadioButtonGroupField<>(message(BankingKeys.Transactions.PAYMENT_FROM_ACCOUNT));
        fromAccount.setLabelResolver(new AccountWithStatusLabelResolver());
        fromAccount.setOnePerLine(true);
        fromAccount.setOptions(CollectionHelper.orEmpty(data.getAccounts()));
        // The first account is preselected; with no accounts the value is null and every payment
        // type stays allowed.
        fromAccount.setValue(CollectionHelper.first(data.getAccounts()));
        fromAccount.addChangeHandler(event -> {
            updatePaymentTypes();
            updateFocus();
        });
        // Assigned before the first updatePaymentTypes, so a render triggered there already has
        // the initial type data.
        paymentTypeData = data.getExternalPaymentTypeData();
        updatePaymentTypes();
    }

    @Override
    public InternalAccountOwner getTransactionOwner() {
        return from;
    }

    @Override
    public AccountOwner getTransactionSubject() {
        return ExternalAccountOwner.instance();
    }

    @Override
    protected void addAccounts() {
        // Without accounts the source field is not added to the form at all.
        if (CollectionHelper.isNotEmpty(data.getAccounts())) {
            add(fromAccount);
            markAccountsAsReadOnlyIfNeeded(fromAccount);
        }
    }

    @Override
    protected boolean allowSearchInSubject() {
        return false;
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.SENDER;
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        final AccountWithStatusVO account = fromAccount.getValue();
        // No selected account counts as limited.
        return account != null && account.isUnlimited();
    }

    @Override
    protected PerformTransactionDTO newPerformDTO() {
        final PerformExternalPaymentDTO dto = new PerformExternalPaymentDTO();
        dto.setToPrincipalType(getPrincipalType());
        // The receiver is never located, so it is read from the principal field itself
        final Object subject = getSubject() == null && getPrincipalField() != null ? getPrincipalField().getValue() : getSubject();
        if (subject instanceof UserLocatorVO) {
            dto.setToPrincipalValue(((UserLocatorVO) subject).getPrincipal());
        }
        return dto;
    }

    @Override
    protected void onSubjectChange(final UserVO newSubject) {
        // The receiver is only known by the principal typed in
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.RECEIVER;
    }

    private void updatePaymentTypes() {
        final AccountWithStatusVO account = fromAccount.getValue();
        final List<TransferTypeVO> allowed = new ArrayList<>();
        for (final TransferTypeWithCurrencyVO type : CollectionHelper.orEmpty(data.getPaymentTypes())) {
            // A type is kept when no account is selected, when it names no source account type, or
            // when that type equals the account's. Example: for an account of type A, types from
            // A, from B and from none keep A and none.
            if (account == null || type.getFrom() == null || type.getFrom().equals(account.getType())) {
                allowed.add(type);
            }
        }
        if (account != null) {
            updateCurrencyAmount(account.getCurrency());
        }
        final TransferTypeVO current = paymentType.getValue();
        paymentType.setOptions(allowed);
        // The current type survives if still allowed; otherwise the first allowed is taken, or
        // null when none are.
        final TransferTypeVO selected = current != null && allowed.contains(current) ? current : CollectionHelper.first(allowed);
        paymentType.setValue(selected);
        // The handler is called even with null, so it must handle an empty selection.
        if (typeChangeHandler != null) {
            typeChangeHandler.accept(selected);
        } else {
            renderFields();
        }
    }
}
