/*
 * Builds the form a payee uses to request a payment from a payer, and turns its inputs into a
 * SendPaymentRequestDTO. The shared RequestPaymentData drives it. reloadPaymentData rebuilds the
 * destination account radios from that data. Once a payer is known, it enables only accounts whose
 * type is the destination of some payment type. It then picks an account and fires its change
 * event, and onPayeeAccountChanged filters the payment types for that account. When payment type
 * data allows it, renderFieldsUnderPaymentType adds the expiration date and the scheduling
 * choices, updateScheduling shows only the inputs the chosen scheduling type needs, and
 * newPerformDTO reads them back on submit.
 */
package org.alnovel.client.app.banking.transactions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.CheckableImage;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.HourMode;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.AccountWithCurrencyVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.PerformTransactionDTO;
import org.alnovel.model.banking.transactions.RequestPaymentData;
import org.alnovel.model.banking.transactions.RequestPaymentPayerData;
import org.alnovel.model.banking.transactions.RequestPaymentTypeData;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transactions.SendPaymentRequestDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class RequestPaymentForm extends BasePaymentForm<RequestPaymentTypeData> {

    /**
     * setRequestPaymentPayerData changes this object in place and then reloads, so
     * getTransactionOwner and getTransactionSubject read the current payee and payer from it.
     */
    private RequestPaymentData requestPaymentData;
    private RadioButtonGroupField<AccountWithCurrencyVO> payeeAccount;
    private DateField expirationDate; // Can be hidden
    private SingleSelectionField<SchedulingType> schedulingType;
    private IntegerField installmentsCount; // future date, multiple installments
    private BooleanField firstInstallmentIsImmediate; // future date, multiple installments
    private BooleanField firstOccurrenceIsImmediate;
    private RadioButtonGroupField<Boolean> untilCanceled;
    /**
     * Bound to the same DTO property name as installmentsCount; updateScheduling never shows both,
     * since one needs MULTIPLE_INSTALLMENTS and the other RECURRING.
     */
    private IntegerField occurrencesCount;
    /**
     * Called from onSubjectChange with the newly chosen payer, without a null check, so it must be
     * set before the payer can change.
     */
    private Consumer<InternalAccountOwner> payerChangeHandler;

    public RequestPaymentForm(final RequestPaymentData requestPaymentData, final UserVO asUser, final InternalAccountOwner fixedPayer) {
        super(asUser, fixedPayer, requestPaymentData);
        this.requestPaymentData = requestPaymentData;
        payeeAccount = new RadioButtonGroupField<AccountWithCurrencyVO>(message(BankingKeys.Transactions.PAYMENT_TO_ACCOUNT));
        payeeAccount.setLabelResolver(new PropertyLabelResolver<AccountWithCurrencyVO>(AccountWithCurrencyVO.TYPE));
        payeeAccount.setOnePerLine(true);
        // Re-filtering the payment types on each account change keeps the offered types matched to
        // the selected account's type.
        payeeAccount.addChangeHandler(event -> {
            onPayeeAccountChanged();
            updateFocus();
        });
        expirationDate = new DateField(message(BankingKeys.Transactions.EXPIRATION_DATE));
        expirationDate.setRequired(true);
        expirationDate.setName(SendPaymentRequestDTO.EXPIRATION_DATE.getName());
        expirationDate.setHourMode(HourMode.END);
        schedulingType = new SingleSelectionField<SchedulingType>(message(BankingKeys.Transactions.SCHEDULING_TYPE));
        schedulingType.addChangeHandler(event -> updateScheduling());

        installmentsCount = new IntegerField(message(BankingKeys.Transactions.INSTALLMENTS_COUNT));
        installmentsCount.setName(SendPaymentRequestDTO.SCHEDULING_COUNT.getName());
        installmentsCount.setRequired(true);

        firstInstallmentIsImmediate = new BooleanField(message(BankingKeys.Transactions.FIRST_INSTALLMENT_IS_IMMEDIATE));

        untilCanceled = new RadioButtonGroupField<Boolean>(message(BankingKeys.Transactions.PROCESS_UNTIL));
        untilCanceled.setLabelResolver(new BooleanLabelResolver(BankingKeys.Transactions.PROCESS_UNTIL_CANCEL, BankingKeys.Transactions.PROCESS_UNTIL_NUMBER));
        untilCanceled.setOptions(Arrays.asList(true, false));
        // Choosing a fixed number of occurrences shows the count input; switching back to until
        // canceled hides it and clears any count typed so far.
        untilCanceled.addChangeHandler(event -> {
            setVisible(occurrencesCount, !untilCanceled.getValue());
            if (untilCanceled.getValue()) {
                occurrencesCount.clear();
            }
        });
        // Starts as until canceled, which updateScheduling reads to keep the occurrences count
        // hidden for recurring payments.
        untilCanceled.setValue(true);

        occurrencesCount = new IntegerField(message(BankingKeys.Transactions.OCCURRENCE_COUNT));
        occurrencesCount.setName(SendPaymentRequestDTO.SCHEDULING_COUNT.getName());

        firstOccurrenceIsImmediate = new BooleanField(message(BankingKeys.Transactions.FIRST_OCCURRENCE_IS_IMMEDIATE));

        // Runs last because it sets and fires payeeAccount and renders the fields, all of which
        // must exist by then.
        reloadPaymentData();
    }

    @Override
    public InternalAccountOwner getTransactionOwner() {
        return requestPaymentData.getPayee();
    }

    @Override
    public InternalAccountOwner getTransactionSubject() {
        return requestPaymentData.getPayer();
    }

    public void setPayerChangeHandler(final Consumer<InternalAccountOwner> payerChangeHandler) {
        this.payerChangeHandler = payerChangeHandler;
    }

    /**
     * A null argument clears the payer, sets an empty payment type list and drops the type data,
     * so the reload enables every account and offers no payment type.
     */
    public void setRequestPaymentPayerData(final RequestPaymentPayerData data) {
        requestPaymentData.setPayer(data == null ? null : data.getPayer());
        requestPaymentData.setPaymentTypes(CollectionHelper.orEmpty(data == null ? null : data.getPaymentTypes()));
        requestPaymentData.setPaymentTypeData(data == null ? null : data.getPaymentTypeData());
        reloadPaymentData();
    }

    @Override
    protected void addAccounts() {
        add(payeeAccount);
        markAccountsAsReadOnlyIfNeeded(payeeAccount);
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.SENDER;
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        return false;
    }

    @Override
    protected PerformTransactionDTO newPerformDTO() {
        SendPaymentRequestDTO dto = new SendPaymentRequestDTO();
        dto.setExpirationDate(expirationDate.getValue());
        SchedulingType type = schedulingType.getValue();
        dto.setScheduling(type);
        // useInstallments() decides whether the installment inputs are read; for FUTURE_DATE,
        // updateScheduling has preset the hidden count to 1 and immediate to false. A type
        // matching neither branch leaves the count and flag unset.
        if (type.useInstallments()) {
            dto.setFirstSchedulingIsImmediate(firstInstallmentIsImmediate.isChecked());
            dto.setSchedulingCount(installmentsCount.getValue());
        } else if (type == SchedulingType.RECURRING) {
            dto.setSchedulingCount(occurrencesCount.getValue());
            dto.setFirstSchedulingIsImmediate(firstOccurrenceIsImmediate.isChecked());
        }
        return dto;
    }

    @Override
    protected void onSubjectChange(final UserVO user) {
        payerChangeHandler.accept(user);
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        // When paymentEnabled is false no expiration or scheduling inputs are added.
        if (paymentEnabled) {
            // The default is set even when the field stays hidden, and newPerformDTO reads it
            // either way, so a hidden field still sends the type's default date.
            expirationDate.setValue(paymentTypeData.getDefaultExpirationDate());

            if (!paymentTypeData.isHideExpirationDate()) {
                add(expirationDate);
            }

            // Options are rebuilt on each render because the allowed scheduling types depend on
            // the current payment type data.
            schedulingType.clearOptions();
            List<SchedulingType> schedulingOptions = new ArrayList<SchedulingType>();

            schedulingOptions.add(SchedulingType.NOT_SCHEDULED);
            // Add the scheduling options, which are hidden below if there's only one
            add(schedulingType);
            // Recurring inputs are added hidden; updateScheduling reveals them when RECURRING is
            // chosen.
            if (paymentTypeData.isAllowsRecurringPayments()) {
                schedulingOptions.add(SchedulingType.RECURRING);
                addHidden(untilCanceled);
                addHidden(occurrencesCount);
                addHidden(firstOccurrenceIsImmediate);
            }
            // Example: maxInstallments 3 with recurring allowed gives NOT_SCHEDULED, RECURRING,
            // FUTURE_DATE and MULTIPLE_INSTALLMENTS; maxInstallments 1 adds FUTURE_DATE only.
            if (paymentTypeData.getMaxInstallments() > 0) {
                // The "future date" option is enabled when max installments > 0
                schedulingOptions.add(SchedulingType.FUTURE_DATE);
                if (paymentTypeData.getMaxInstallments() > 1) {
                    // When the maximum is > 1, multiple installments are allowed as well
                    schedulingOptions.add(SchedulingType.MULTIPLE_INSTALLMENTS);
                }
                // Ensure the other controls are also rendered, but hidden
                addHidden(installmentsCount);
                addHidden(firstInstallmentIsImmediate);
            }
            // With recurring not allowed and maxInstallments 0 the list holds only NOT_SCHEDULED,
            // so the selector is hidden below.
            schedulingType.setOptions(schedulingOptions);
            schedulingType.setValue(SchedulingType.NOT_SCHEDULED);

            // Hide the scheduling options if there's only one
            setVisible(schedulingType, schedulingOptions.size() > 1);
        }
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.RECEIVER;
    }

    private void onPayeeAccountChanged() {
        AccountWithCurrencyVO account = payeeAccount.getValue();
        // A null account, for example with no accounts at all, returns here and leaves the payment
        // type options as reloadPaymentData cleared them.
        if (account == null) {
            return;
        }
        updateCurrencyAmount(account.getCurrency());

        List<TransferTypeVO> allowedPaymentTypes = new ArrayList<TransferTypeVO>();
        // Without a payer the list stays empty, so the payment type field ends up hidden.
        if (requestPaymentData.getPayer() != null) {
            List<TransferTypeWithCurrencyVO> allPaymentTypes = requestPaymentData.getPaymentTypes();
            // Filter the payment types for this destination account
            for (TransferTypeWithCurrencyVO paymentType : allPaymentTypes) {
                // A payment type matches when its destination account type equals the selected
                // account's type.
                if (paymentType.getTo().equals(account.getType())) {
                    allowedPaymentTypes.add(paymentType);
                }
            }
        }
        paymentType.setOptions(allowedPaymentTypes);
        paymentType.setValue(CollectionHelper.first(allowedPaymentTypes));
        // Fired explicitly so listeners react to the new choice, which is null when no type
        // matched.
        paymentType.fireChangeEvent();
        setVisible(paymentType, !allowedPaymentTypes.isEmpty());
    }

    private void reloadPaymentData() {
        // Clearing first drops the previous payer's types before the account change event refills
        // them.
        paymentType.clearOptions();

        // Re-set all account options, keeping the value
        AccountWithCurrencyVO selectedAccount = payeeAccount.getValue();
        payeeAccount.setOptions(requestPaymentData.getAccounts());

        // When no payer is set, all destination accounts are enabled
        boolean emptyPayer = requestPaymentData.getPayer() == null;

        // Collect the destination account types of all payment types
        Set<AccountTypeVO> accountsWithPaymentTypes = new LinkedHashSet<AccountTypeVO>();
        if (requestPaymentData.getPaymentTypes() != null) {
            for (TransferTypeVO paymentType : requestPaymentData.getPaymentTypes()) {
                accountsWithPaymentTypes.add(paymentType.getTo());
            }
        }
        // If have payment types, ensure the selected account has valid payment types as well
        outerLoop: {
            for (CheckableImage<AccountWithCurrencyVO> radio : payeeAccount.getGroup()) {
                final AccountVO account = radio.getValue();
                // Accounts are enabled when there's no payer yet, or when there are payment types for that account
                radio.setEnabled(emptyPayer || accountsWithPaymentTypes.contains(account.getType()));
            }
            if (emptyPayer || selectedAccount == null || accountsWithPaymentTypes.contains(selectedAccount.getType())) {
                // Selected account is ok (or there's no account yet to check)
                break outerLoop;
            }
            // No payment types for the selected account - try to switch it
            selectedAccount = null;
            // Takes the first account in list order whose type has payment types. Example: the
            // payer's types all target type A, the selected account X is type B and account Y is
            // type A, so X's radio is disabled, Y is selected and the warning is shown.
            for (AccountWithCurrencyVO account : requestPaymentData.getAccounts()) {
                if (accountsWithPaymentTypes.contains(account.getType())) {
                    // Found an account with a valid payment type - select it and show a warning
                    selectedAccount = account;
                    Notification.warning(message(BankingKeys.Transactions.NO_PAYMENT_TYPES_FOR_ACCOUNT));
                    break outerLoop;
                }
            }
            // No account has payment types - just continue
        }

        // Select the first enabled account, or the selected one
        if (selectedAccount == null) {
            // Reached when nothing was selected or no account matched; with no payer every radio
            // is enabled, so the first account wins.
            for (CheckableImage<AccountWithCurrencyVO> radio : payeeAccount.getGroup()) {
                if (radio.isEnabled()) {
                    selectedAccount = radio.getValue();
                    break;
                }
            }
        }
        // If no radio is enabled the first account is selected anyway, though its radio stays
        // disabled.
        payeeAccount.setValue(selectedAccount == null ? CollectionHelper.first(requestPaymentData.getAccounts()) : selectedAccount);
        // Fired explicitly so onPayeeAccountChanged filters the payment types for the chosen
        // account even when the value is unchanged.
        payeeAccount.fireChangeEvent();

        // Fields are rendered last, once the account and payment type options reflect the new
        // data.
        renderFields();

    }

    private void updateScheduling() {

        // FUTURE_DATE presets one non-immediate installment while both installment inputs stay
        // hidden.
        if (schedulingType.getValue() == SchedulingType.FUTURE_DATE) {
            firstInstallmentIsImmediate.setValue(false);
            installmentsCount.setValue(1);
        } else {
            // Any other type clears both counts, so values entered for an earlier choice do not
            // carry over.
            installmentsCount.clear();
            occurrencesCount.clear();
        }
        boolean multipleInstallments = schedulingType.getValue() == SchedulingType.MULTIPLE_INSTALLMENTS;
        boolean recurring = schedulingType.getValue() == SchedulingType.RECURRING;

        setVisible(firstInstallmentIsImmediate, multipleInstallments);
        setVisible(installmentsCount, multipleInstallments);
        setVisible(firstOccurrenceIsImmediate, recurring);
        setVisible(untilCanceled, recurring);
        // The count appears only for RECURRING when a fixed number of occurrences is chosen.
        setVisible(occurrencesCount, recurring && !untilCanceled.getValue());
    }

}
