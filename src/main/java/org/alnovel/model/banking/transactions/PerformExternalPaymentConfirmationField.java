/*
 * Defines the four fields shown when confirming an external payment on a device, each with its
 * input field name and DeviceConfirmationFieldType. It also builds the confirmation parameters
 * from a PerformExternalPaymentDTO. The recipient field is typed as STRING and filled from
 * toPrincipalValue, and AMOUNT declares a dependency on TYPE.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to perform an external payment
 */
public enum PerformExternalPaymentConfirmationField implements DeviceConfirmationField {

    FROM("from", DeviceConfirmationFieldType.ACCOUNT_OWNER),
    TO("to", DeviceConfirmationFieldType.STRING),
    AMOUNT("amount", DeviceConfirmationFieldType.CURRENCY_AMOUNT),
    TYPE("type", DeviceConfirmationFieldType.PAYMENT_TYPE);

    /**
     * Returns the parameters of a confirmation to perform the given external payment
     */
    public static CreateDeviceConfirmationParams confirmation(final PerformExternalPaymentDTO payment) {
        // Adds the fields in the order FROM, TO, AMOUNT, TYPE, reading the owner, amount and type
        // through inherited getters. A null payment fails here with NullPointerException.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.PERFORM_EXTERNAL_PAYMENT)
                .field(FROM, payment.getOwner())
                .field(TO, payment.getToPrincipalValue())
                .field(AMOUNT, payment.getAmount())
                .field(TYPE, payment.getType())
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private PerformExternalPaymentConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
        this.inputFieldName = inputFieldName;
        this.type = type;
    }

    @Override
    public DeviceConfirmationField[] dependOn() {
        // Only AMOUNT overrides the default: AMOUNT.dependOn() returns a new one-element array
        // holding TYPE, while FROM, TO and TYPE fall back to the interface default.
        if (this == AMOUNT) {
            return new DeviceConfirmationField[] { TYPE };
        }
        return DeviceConfirmationField.super.dependOn();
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
