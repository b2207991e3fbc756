package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to act on a failed occurrence of a recurring payment
 */
public enum ManageRecurringPaymentFailedOccurrenceConfirmationField implements DeviceConfirmationField {

    OCCURRENCE("occurrence", DeviceConfirmationFieldType.OCCURRENCE),
    ACTION("action", DeviceConfirmationFieldType.RECURRING_PAYMENT_FAILED_OCCURRENCE_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given failed occurrence of a recurring payment
     */
    public static CreateDeviceConfirmationParams confirmation(final InstallmentVO occurrence, final RecurringPaymentFailedOccurrenceAction action) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_RECURRING_PAYMENT_FAILED_OCCURRENCE)
                .field(OCCURRENCE, occurrence)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ManageRecurringPaymentFailedOccurrenceConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
        this.inputFieldName = inputFieldName;
        this.type = type;
    }

    @Override
    public String inputFieldName() {
        return inputFieldName;
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return type;
    }
}
