package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to act on an installment of a scheduled payment
 */
public enum ManageScheduledPaymentInstallmentConfirmationField implements DeviceConfirmationField {

    INSTALLMENT("installment", DeviceConfirmationFieldType.INSTALLMENT),
    ACTION("action", DeviceConfirmationFieldType.SCHEDULED_PAYMENT_INSTALLMENT_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given installment
     */
    public static CreateDeviceConfirmationParams confirmation(final InstallmentVO installment, final ScheduledPaymentInstallmentAction action) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT_INSTALLMENT)
                .field(INSTALLMENT, installment)
                .field(ACTION, action)
                .build();
    }

    /**
     * Returns the parameters of a confirmation for the given action over the located installment
     */
    public static CreateDeviceConfirmationParams confirmation(final InstallmentLocatorVO installment, final ScheduledPaymentInstallmentAction action) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_SCHEDULED_PAYMENT_INSTALLMENT)
                .field(INSTALLMENT, installment)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ManageScheduledPaymentInstallmentConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
