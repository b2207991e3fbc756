/*
 * Lists the two inputs of a device confirmation for acting on a recurring payment, each pairing an
 * input field name with a DeviceConfirmationFieldType. The static confirmation method feeds the
 * MANAGE_RECURRING_PAYMENT type, the payment under PAYMENT and the action under ACTION to
 * DeviceConfirmationParamsBuilder, and returns what build produces.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to act on a recurring payment
 */
public enum ManageRecurringPaymentConfirmationField implements DeviceConfirmationField {

    /**
     * The strings are the input field names returned by inputFieldName.
     */
    PAYMENT("payment", DeviceConfirmationFieldType.TRANSACTION),
    ACTION("action", DeviceConfirmationFieldType.RECURRING_PAYMENT_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given recurring payment
     */
    public static CreateDeviceConfirmationParams confirmation(final RecurringPaymentVO payment, final RecurringPaymentAction action) {
        // Keys each value by its enum constant, so the builder learns each field's name and type
        // through inputFieldName and type.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_RECURRING_PAYMENT)
                .field(PAYMENT, payment)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ManageRecurringPaymentConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
        this.inputFieldName = inputFieldName;
        this.type = type;
    }

    /**
     * Both overrides return the values fixed per constant by the constructor.
     */
    @Override
    public String inputFieldName() {
        return inputFieldName;
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return type;
    }
}
