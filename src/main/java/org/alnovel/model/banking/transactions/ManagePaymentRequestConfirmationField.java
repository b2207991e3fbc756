/*
 * Lists the two inputs of a device confirmation for acting on a payment request, each pairing an
 * input field name with a DeviceConfirmationFieldType. The static confirmation method feeds the
 * MANAGE_PAYMENT_REQUEST type, the request under PAYMENT_REQUEST and the action under ACTION to
 * DeviceConfirmationParamsBuilder, and returns what build produces.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to act on a payment request
 */
public enum ManagePaymentRequestConfirmationField implements DeviceConfirmationField {

    /**
     * The strings are the input field names returned by inputFieldName.
     */
    PAYMENT_REQUEST("paymentRequest", DeviceConfirmationFieldType.TRANSACTION),
    ACTION("action", DeviceConfirmationFieldType.PAYMENT_REQUEST_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given payment request
     */
    public static CreateDeviceConfirmationParams confirmation(final PaymentRequestVO paymentRequest, final PaymentRequestAction action) {
        // Keys each value by its enum constant, so the builder learns each field's name and type
        // through inputFieldName and type.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_PAYMENT_REQUEST)
                .field(PAYMENT_REQUEST, paymentRequest)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ManagePaymentRequestConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
