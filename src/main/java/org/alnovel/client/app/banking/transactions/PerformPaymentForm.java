package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountWithStatusVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentData;
import org.alnovel.model.banking.transactions.PerformPaymentToOwnerData;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Form for performing a payment from the payer's account to a receiver, possibly scheduled in
 * installments or recurring
 */
public class PerformPaymentForm extends DirectPaymentForm {

    private final PerformPaymentData paymentData;
    private PerformPaymentToOwnerData paymentToOwnerData;
    private final RadioButtonGroupField<AccountWithStatusVO> fromAccount;
    private final SingleSelectionField<SchedulingType> schedulingType;
    private final IntegerField installmentsCount;
    private final BooleanField firstInstallmentIsNow;
    private final DateField firstInstallmentDate;
    private final ActionButton calculateInstallments;
    private final WidgetField installments;
    private final RadioButtonGroupField<Boolean> untilCanceled;
    private final IntegerField occurrencesCount;
    private final TimeIntervalField occurrenceInterval;
    private final BooleanField firstOccurrenceIsNow;
    private final DateField firstOccurrenceDate;
    private List<InstallmentDTO> calculatedInstallments;
    private Consumer<AccountOwner> toChangeHandler;

    public PerformPaymentForm(final PerformPaymentData paymentData, final UserVO asUser) {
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

        schedulingType = new SingleSelectionField<>(message(BankingKeys.Transactions.SCHEDULING_TYPE));
        schedulingType.addChangeHandler(event -> updateScheduling());
        installmentsCount = new IntegerField(message(BankingKeys.Transactions.INSTALLMENTS_COUNT));
        installmentsCount.setName(PerformScheduledPaymentDTO.INSTALLMENTS_COUNT.getName());
        installmentsCount.setRequired(true);
        firstInstallmentIsNow = new BooleanField(message(BankingKeys.Transactions.FIRST_INSTALLMENT_IS_IMMEDIATE));
        firstInstallmentIsNow.addChangeHandler(event -> updateScheduling());
        firstInstallmentDate = new DateField(message(BankingKeys.Transactions.FIRST_INSTALLMENT_DATE));
        firstInstallmentDate.setName(PerformScheduledPaymentDTO.FIRST_INSTALLMENT_DATE.getName());
        calculateInstallments = new ActionButton(message(BankingKeys.Transactions.INSTALLMENTS));
        installments = new WidgetField(message(BankingKeys.Transactions.INSTALLMENTS));

        untilCanceled = new RadioButtonGroupField<>(message(BankingKeys.Transactions.PROCESS_UNTIL));
        untilCanceled.setLabelResolver(new BooleanLabelResolver(BankingKeys.Transactions.PROCESS_UNTIL_CANCEL, BankingKeys.Transactions.PROCESS_UNTIL_NUMBER));
        untilCanceled.setOptions(Arrays.asList(true, false));
        untilCanceled.setValue(true);
        untilCanceled.addChangeHandler(event -> updateScheduling());
        occurrencesCount = new IntegerField(message(BankingKeys.Transactions.OCCURRENCE_COUNT));
        occurrencesCount.setName(PerformRecurringPaymentDTO.OCCURRENCES_COUNT.getName());
        occurrenceInterval = new TimeIntervalField(message(BankingKeys.Transactions.OCCURRENCE_INTERVAL));
        occurrenceInterval.setName(PerformRecurringPaymentDTO.OCCURRENCE_INTERVAL.getName());
        firstOccurrenceIsNow = new BooleanField(message(BankingKeys.Transactions.FIRST_OCCURRENCE_IS_IMMEDIATE));
        firstOccurrenceIsNow.addChangeHandler(event -> updateScheduling());
        firstOccurrenceDate = new DateField(message(BankingKeys.Transactions.FIRST_OCCURRENCE_DATE));
        firstOccurrenceDate.setName(PerformRecurringPaymentDTO.FIRST_OCCURRENCE_DATE.getName());

        updatePaymentTypes();
    }

    /**
     * Returns what the server needs to calculate the installments of the payment being filled in
     */
    public CalculateInstallmentsDTO getCalculateInstallmentsDTO() {
        final CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setOwner(getTransactionOwner());
        dto.setSubject(getTransactionSubject());
        dto.setType(paymentType.getValue());
        dto.setAmount(amount.getValue() == null ? null : amount.getValue().getAmount());
        dto.setCurrency(amount.getValue() == null ? null : amount.getValue().getCurrency());
        dto.setInstallmentsCount(installmentsCount.getValue());
        dto.setFirstInstallmentIsNow(firstInstallmentIsNow.isChecked());
        dto.setFirstInstallmentDate(firstInstallmentDate.getValue());
        return dto;
    }

    @Override
    public InternalAccountOwner getTransactionOwner() {
        return (InternalAccountOwner) paymentData.getFrom();
    }

    @Override
    public InternalAccountOwner getTransactionSubject() {
        if (paymentToOwnerData != null) {
            return paymentToOwnerData.getTo();
        }
        final AccountOwner subject = getSubject();
        return subject instanceof InternalAccountOwner ? (InternalAccountOwner) subject : null;
    }

    /**
     * Sets the action that calculates the installments, when the user asks for them
     */
    public void setCalculateInstallmentsHandler(final ClickHandler handler) {
        calculateInstallments.addClickHandler(handler);
    }

    /**
     * Shows the calculated installments, which are then performed as shown
     */
    public void setInstallments(final List<InstallmentDTO> installments) {
        calculatedInstallments = installments;
        final SimpleTable table = new SimpleTable(true);
        table.addColumnHeader(message(BankingKeys.Transactions.INSTALLMENT_NUMBER), 0, "20%");
        table.addColumnHeader(message(BankingKeys.Transactions.DUE_DATE), 1, "40%");
        table.addColumnHeader(message(BankingKeys.Transactions.INSTALLMENT_AMOUNT), 2, "40%");
        int row = 1;
        if (installments != null) {
            for (final InstallmentDTO installment : installments) {
                table.addRow(String.valueOf(row), row, 0);
                table.addRow(ClientFormatter.getInstance().formatAsDate(installment.getDueDate()), row, 1);
                table.addRow(ClientFormatter.getInstance().format(amount.getCurrency(), installment.getAmount()), row, 2);
                row++;
            }
        }
        this.installments.setWidget(table);
        setVisible(this.installments, installments != null && !installments.isEmpty());
    }

    /**
     * Sets the payment types to the given receiver, or clears them when null
     */
    public void setPaymentToOwnerData(final PerformPaymentToOwnerData paymentToOwnerData) {
        this.paymentToOwnerData = paymentToOwnerData;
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
        if (data instanceof PerformPaymentTypeData) {
            final PerformPaymentTypeData typeData = (PerformPaymentTypeData) data;
            dRate.setValue(typeData.getDRate());
            aRate.setValue(typeData.getARate());
            updateCurrencyAmount(typeData.getCurrency());
        }
        calculatedInstallments = null;
        super.setPaymentTypeData(data);
    }

    @Override
    protected void addAccounts() {
        if (CollectionHelper.isNotEmpty(paymentData.getAccounts())) {
            add(fromAccount);
            markAccountsAsReadOnlyIfNeeded(fromAccount);
        }
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.SENDER;
    }

    @Override
    protected boolean isFromUnlimitedAccount() {
        final AccountWithStatusVO account = fromAccount.getValue();
        return account != null && account.isUnlimited();
    }

    @Override
    protected PerformPaymentDTO newPerformDTO() {
        final SchedulingType type = schedulingType.getValue() == null ? SchedulingType.NOT_SCHEDULED : schedulingType.getValue();
        final PerformPaymentDTO dto;
        if (type.useInstallments()) {
            final PerformScheduledPaymentDTO scheduled = new PerformScheduledPaymentDTO();
            scheduled.setInstallmentsCount(type == SchedulingType.FUTURE_DATE ? Integer.valueOf(1) : installmentsCount.getValue());
            scheduled.setFirstInstallmentIsNow(type != SchedulingType.FUTURE_DATE && firstInstallmentIsNow.isChecked());
            scheduled.setFirstInstallmentDate(firstInstallmentDate.getValue());
            scheduled.setInstallments(calculatedInstallments);
            dto = scheduled;
        } else if (type == SchedulingType.RECURRING) {
            final PerformRecurringPaymentDTO recurring = new PerformRecurringPaymentDTO();
            recurring.setUntilCanceled(Boolean.TRUE.equals(untilCanceled.getValue()));
            recurring.setOccurrencesCount(Boolean.TRUE.equals(untilCanceled.getValue()) ? null : occurrencesCount.getValue());
            recurring.setOccurrenceInterval(occurrenceInterval.getValue());
            recurring.setFirstOccurrenceIsNow(firstOccurrenceIsNow.isChecked());
            recurring.setFirstOccurrenceDate(firstOccurrenceDate.getValue());
            dto = recurring;
        } else {
            dto = new PerformPaymentDTO();
        }
        dto.setSubject(getTransactionSubject());
        if (amount.getValue() != null) {
            dto.setCurrency(amount.getValue().getCurrency());
        }
        return dto;
    }

    @Override
    protected void onSubjectChange(final UserVO newSubject) {
        if (toChangeHandler != null) {
            toChangeHandler.accept(newSubject);
        }
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        super.renderFieldsUnderPaymentType();
        if (!paymentEnabled || !(paymentTypeData instanceof PerformPaymentTypeData)) {
            return;
        }
        final PerformPaymentTypeData typeData = (PerformPaymentTypeData) paymentTypeData;
        final List<SchedulingType> options = new ArrayList<>();
        options.add(SchedulingType.NOT_SCHEDULED);
        if (typeData.getMaxInstallments() > 0) {
            options.add(SchedulingType.FUTURE_DATE);
            if (typeData.getMaxInstallments() > 1) {
                options.add(SchedulingType.MULTIPLE_INSTALLMENTS);
            }
        }
        if (typeData.isAllowsRecurringPayments()) {
            options.add(SchedulingType.RECURRING);
        }
        schedulingType.setOptions(options);
        if (schedulingType.getValue() == null || !options.contains(schedulingType.getValue())) {
            schedulingType.setValue(SchedulingType.NOT_SCHEDULED);
        }
        add(schedulingType);
        setVisible(schedulingType, options.size() > 1);
        addHidden(installmentsCount);
        addHidden(firstInstallmentIsNow);
        addHidden(firstInstallmentDate);
        addHidden(installments);
        addHidden(untilCanceled);
        addHidden(occurrencesCount);
        addHidden(occurrenceInterval);
        addHidden(firstOccurrenceIsNow);
        addHidden(firstOccurrenceDate);
        addAction(calculateInstallments);
        updateScheduling();
    }

    @Override
    protected MessageKey subjectKey() {
        return BankingKeys.Transactions.RECEIVER;
    }

    private void updatePaymentTypes() {
        final List<TransferTypeWithCurrencyVO> all = paymentToOwnerData != null ? paymentToOwnerData.getPaymentTypes() : paymentData.getPaymentTypes();
        final AccountWithStatusVO account = fromAccount.getValue();
        final List<TransferTypeVO> allowed = new ArrayList<>();
        for (final TransferTypeWithCurrencyVO type : CollectionHelper.orEmpty(all)) {
            if (account == null || type.getFrom() == null || type.getFrom().equals(account.getType())) {
                allowed.add(type);
            }
        }
        if (account != null) {
            updateCurrencyAmount(account.getCurrency());
        }
        final TransferTypeVO current = paymentType.getValue();
        paymentType.setOptions(allowed);
        final TransferTypeVO selected = current != null && allowed.contains(current) ? current : CollectionHelper.first(allowed);
        paymentType.setValue(selected);
        if (typeChangeHandler != null) {
            typeChangeHandler.accept(selected);
        } else {
            renderFields();
        }
    }

    private void updateScheduling() {
        final SchedulingType type = schedulingType.getValue();
        final boolean installmentsMode = type == SchedulingType.MULTIPLE_INSTALLMENTS;
        final boolean futureDate = type == SchedulingType.FUTURE_DATE;
        final boolean recurring = type == SchedulingType.RECURRING;
        setVisible(installmentsCount, installmentsMode);
        setVisible(firstInstallmentIsNow, installmentsMode);
        setVisible(firstInstallmentDate, futureDate || installmentsMode && !firstInstallmentIsNow.isChecked());
        setVisible(installments, installmentsMode && calculatedInstallments != null);
        calculateInstallments.setVisible(installmentsMode);
        setVisible(untilCanceled, recurring);
        setVisible(occurrencesCount, recurring && !Boolean.TRUE.equals(untilCanceled.getValue()));
        setVisible(occurrenceInterval, recurring);
        setVisible(firstOccurrenceIsNow, recurring);
        setVisible(firstOccurrenceDate, recurring && !firstOccurrenceIsNow.isChecked());
    }
}
