/*
 * Builds the payment form used between two account owners on top of the base payment form. When
 * payment is enabled and the type data are perform-payment data, the fields under the payment type
 * show the D-rate and A-rate read only. They also show a scheduling type chooser whose options
 * follow the type's limits: not scheduled, future date, multiple installments and recurring. The
 * scheduling fields are added hidden, and updateScheduling shows the ones the chosen type needs.
 * newPerformDTO turns the choice into a plain, scheduled or recurring payment DTO; installments
 * computed from getCalculateInstallmentsDTO and given back through setInstallments are sent only
 * while they match the requested count.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.BooleanLabelResolver;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.RadioButtonGroupField;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.access.principaltypes.HasPrincipalTypeInputs;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.AbstractPaymentTypeData;
import org.alnovel.model.banking.transactions.BasePerformPaymentDTO;
import org.alnovel.model.banking.transactions.CalculateInstallmentsDTO;
import org.alnovel.model.banking.transactions.InstallmentDTO;
import org.alnovel.model.banking.transactions.PerformInternalTransactionDTO;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transactions.PerformPaymentTypeData;
import org.alnovel.model.banking.transactions.PerformRecurringPaymentDTO;
import org.alnovel.model.banking.transactions.PerformScheduledPaymentDTO;
import org.alnovel.model.banking.transactions.SchedulingType;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.MessageKey;

/**
 * A form for a payment between two owners of accounts in the system, as performing or receiving a
 * payment. Besides the base fields, it shows the rates the paid amount carries and, as the payment
 * type allows, schedules the payment in installments or as recurring.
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

    /**
     * The chosen scheduling kind; a null value is treated as NOT_SCHEDULED when the DTO is built.
     */
    private final SingleSelectionField<SchedulingType> schedulingType;
    /**
     * The installments count, immediate-first flag and first date feed both the calculation DTO
     * and the scheduled payment DTO.
     */
    private final IntegerField installmentsCount;
    private final BooleanField firstInstallmentIsNow;
    private final DateField firstInstallmentDate;
    private final ActionButton calculateInstallments;
    private final WidgetField installments;
    /**
     * True means repeat until canceled, false means stop after occurrencesCount.
     */
    private final RadioButtonGroupField<Boolean> untilCanceled;
    private final IntegerField occurrencesCount;
    private final TimeIntervalField occurrenceInterval;
    private final BooleanField firstOccurrenceIsNow;
    private final DateField firstOccurrenceDate;
    /**
     * Installments last given to setInstallments; cleared whenever new payment type data arrive,
     * so those from the previous type are not sent.
     */
    private List<InstallmentDTO> calculatedInstallments;

    /**
     * Only builds the widgets and wires the visibility handlers; nothing is added here, as the
     * render methods below add the fields.
     */
    public DirectPaymentForm(final UserVO asUser, final AccountOwner fixedSubject, final HasPrincipalTypeInputs data) {
        super(asUser, fixedSubject, data);
        dRate = new TimeBasedRateField(message(BankingKeys.Rates.D_RATE_FOR_TRANSFER), BankingKeys.Rates.TRANSFER_MOMENTARY);
        aRate = new TimeBasedRateField(message(BankingKeys.Rates.A_RATE_FOR_TRANSFER), BankingKeys.Rates.TRANSFER_MOMENTARY);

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
        // Defaults to until canceled, which keeps the occurrences count hidden until the user
        // picks a number.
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
    }

    /**
     * Returns what the server needs to calculate the installments of the payment being filled in
     */
    public CalculateInstallmentsDTO getCalculateInstallmentsDTO() {
        final CalculateInstallmentsDTO dto = new CalculateInstallmentsDTO();
        dto.setOwner(getTransactionOwner());
        final AccountOwner subject = getTransactionSubject();
        // The subject is passed only when it is an internal account owner; any other kind leaves
        // it null.
        dto.setSubject(subject instanceof InternalAccountOwner ? (InternalAccountOwner) subject : null);
        dto.setType(paymentType.getValue());
        // Amount and currency both become null when no amount is entered, instead of being read
        // from a missing value.
        dto.setAmount(amount.getValue() == null ? null : amount.getValue().getAmount());
        dto.setCurrency(amount.getValue() == null ? null : amount.getValue().getCurrency());
        dto.setInstallmentsCount(installmentsCount.getValue());
        dto.setFirstInstallmentIsNow(firstInstallmentIsNow.isChecked());
        dto.setFirstInstallmentDate(firstInstallmentDate.getValue());
        return dto;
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
        // Kept for newPerformDTO, which sends these installments only if their number still equals
        // the count field.
        calculatedInstallments = installments;
        final SimpleTable table = new SimpleTable(true);
        table.addColumnHeader(message(BankingKeys.Transactions.INSTALLMENT_NUMBER), 0, "20%");
        table.addColumnHeader(message(BankingKeys.Transactions.DUE_DATE), 1, "40%");
        table.addColumnHeader(message(BankingKeys.Transactions.INSTALLMENT_AMOUNT), 2, "40%");
        // Row 0 holds the headers, so installments start at row 1 and each is numbered by its row:
        // three installments fill rows 1 to 3, numbered 1, 2 and 3.
        int row = 1;
        if (installments != null) {
            for (final InstallmentDTO installment : installments) {
                table.addRow(String.valueOf(row), row, 0);
                table.addRow(ClientFormatter.getInstance().formatAsDate(installment.getDueDate()), row, 1);
                // Amounts are formatted in the currency of the amount field.
                table.addRow(ClientFormatter.getInstance().format(amount.getCurrency(), installment.getAmount()), row, 2);
                row++;
            }
        }
        this.installments.setWidget(table);
        // A null or empty list still replaces the table but hides the field.
        setVisible(this.installments, installments != null && !installments.isEmpty());
    }

    @Override
    public void setPaymentTypeData(final AbstractPaymentTypeData data) {
        // Cleared first so installments calculated for the earlier type are not sent with the new
        // one.
        calculatedInstallments = null;
        super.setPaymentTypeData(data);
    }

    @Override
    protected MessageKey asUserKey() {
        return BankingKeys.Transactions.SENDER;
    }

    /**
     * Returns a payment, scheduled or recurring as chosen, in the currency of the amount
     */
    @Override
    protected PerformInternalTransactionDTO newPerformDTO() {
        // A missing selection, as when the chooser was never rendered, counts as not scheduled.
        final SchedulingType type = schedulingType.getValue() == null ? SchedulingType.NOT_SCHEDULED : schedulingType.getValue();
        final BasePerformPaymentDTO dto;
        if (type.useInstallments()) {
            final PerformScheduledPaymentDTO scheduled = new PerformScheduledPaymentDTO();
            // A future date is a single installment whatever the count field holds; multiple
            // installments use the entered count.
            scheduled.setInstallmentsCount(type == SchedulingType.FUTURE_DATE ? Integer.valueOf(1) : installmentsCount.getValue());
            // A future date is never immediate, even if the checkbox was left checked from
            // installments mode.
            scheduled.setFirstInstallmentIsNow(type != SchedulingType.FUTURE_DATE && firstInstallmentIsNow.isChecked());
            scheduled.setFirstInstallmentDate(firstInstallmentDate.getValue());
            final Integer count = installmentsCount.getValue();
            // Calculated installments go only with MULTIPLE_INSTALLMENTS and only when their size
            // equals the current count: with 4 calculated and the count since changed to 5, null
            // is sent instead.
            final boolean installmentsMatch = type == SchedulingType.MULTIPLE_INSTALLMENTS && calculatedInstallments != null
                    && count != null && calculatedInstallments.size() == count.intValue();
            scheduled.setInstallments(installmentsMatch ? calculatedInstallments : null);
            dto = scheduled;
        } else if (type == SchedulingType.RECURRING) {
            final PerformRecurringPaymentDTO recurring = new PerformRecurringPaymentDTO();
            recurring.setUntilCanceled(Boolean.TRUE.equals(untilCanceled.getValue()));
            // The occurrences count is dropped while until canceled is chosen, even if the hidden
            // field holds a number.
            recurring.setOccurrencesCount(Boolean.TRUE.equals(untilCanceled.getValue()) ? null : occurrencesCount.getValue());
            recurring.setOccurrenceInterval(occurrenceInterval.getValue());
            recurring.setFirstOccurrenceIsNow(firstOccurrenceIsNow.isChecked());
            recurring.setFirstOccurrenceDate(firstOccurrenceDate.getValue());
            dto = recurring;
        } else {
            dto = new PerformPaymentDTO();
        }
        // With no amount entered, the currency stays unset on the DTO.
        if (amount.getValue() != null) {
            dto.setCurrency(amount.getValue().getCurrency());
        }
        return dto;
    }

    @Override
    protected void renderFieldsUnderPaymentType() {
        // Rates are handled before the early return, so they are hidden again when payment becomes
        // disabled.
        renderFromRateFields(paymentEnabled);
        if (!paymentEnabled || !(paymentTypeData instanceof PerformPaymentTypeData)) {
            return;
        }
        final PerformPaymentTypeData typeData = (PerformPaymentTypeData) paymentTypeData;
        final List<SchedulingType> options = new ArrayList<>();
        options.add(SchedulingType.NOT_SCHEDULED);
        // Max installments 0 offers only not scheduled (plus recurring if allowed); 1 adds future
        // date; 2 or more also adds multiple installments.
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
        // A previous choice the new type no longer offers falls back to not scheduled, so a
        // disallowed kind is not kept selected.
        if (schedulingType.getValue() == null || !options.contains(schedulingType.getValue())) {
            schedulingType.setValue(SchedulingType.NOT_SCHEDULED);
        }
        add(schedulingType);
        // With only not scheduled on offer, the chooser is added but hidden.
        setVisible(schedulingType, options.size() > 1);
        // All scheduling fields are added hidden; the updateScheduling call below then reveals
        // those the current type needs.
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

    /**
     * Shows the rates of the amount paid, read only, when payment is enabled and they are known
     */
    protected void renderFromRateFields(final boolean paymentEnabled) {
        renderRate(dRate, paymentEnabled);
        renderRate(aRate, paymentEnabled);
    }

    private void renderRate(final TimeBasedRateField rate, final boolean paymentEnabled) {
        // Added read only only when payment is enabled and a value is known; otherwise the rate is
        // hidden when getData returns something for it, and left alone when it returns null.
        if (paymentEnabled && rate.getValue() != null) {
            add(rate);
            setReadOnly(rate, true);
        } else if (getData(rate) != null) {
            setVisible(rate, false);
        }
    }

    private void updateScheduling() {
        final SchedulingType type = schedulingType.getValue();
        final boolean installmentsMode = type == SchedulingType.MULTIPLE_INSTALLMENTS;
        final boolean futureDate = type == SchedulingType.FUTURE_DATE;
        final boolean recurring = type == SchedulingType.RECURRING;
        setVisible(installmentsCount, installmentsMode);
        setVisible(firstInstallmentIsNow, installmentsMode);
        // The first date shows for a future date, or for installments when the first one is not
        // immediate.
        setVisible(firstInstallmentDate, futureDate || installmentsMode && !firstInstallmentIsNow.isChecked());
        // The installments table stays hidden until installments have been calculated for the
        // current type.
        setVisible(installments, installmentsMode && calculatedInstallments != null);
        calculateInstallments.setVisible(installmentsMode);
        setVisible(untilCanceled, recurring);
        // The occurrences count shows only for recurring payments limited to a number of
        // occurrences.
        setVisible(occurrencesCount, recurring && !Boolean.TRUE.equals(untilCanceled.getValue()));
        setVisible(occurrenceInterval, recurring);
        setVisible(firstOccurrenceIsNow, recurring);
        // As with installments, the first occurrence date is asked for only when the first
        // occurrence is not immediate.
        setVisible(firstOccurrenceDate, recurring && !firstOccurrenceIsNow.isChecked());
    }
}
