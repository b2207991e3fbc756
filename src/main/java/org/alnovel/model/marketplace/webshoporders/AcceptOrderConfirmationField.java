package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation of a buyer to accept an order
 */
public enum AcceptOrderConfirmationField implements DeviceConfirmationField {

    ORDER;

    /**
     * Returns the parameters of a confirmation to accept the given order
     */
    public static CreateDeviceConfirmationParams confirmation(final OrderVO order) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.ACCEPT_ORDER)
                .field(ORDER, order)
                .build();
    }

    @Override
    public String inputFieldName() {
        return "order";
    }

    @Override
    public DeviceConfirmationFieldType type() {
        return DeviceConfirmationFieldType.ORDER;
    }
}
