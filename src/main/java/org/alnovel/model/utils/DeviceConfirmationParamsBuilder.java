package org.alnovel.model.utils;

import java.math.BigDecimal;

import org.alnovel.model.IEntity;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.banking.accounts.SystemAccountOwner;

/**
 * Builds the parameters to create a device confirmation, with the values of its fields as strings: entities by their
 * internal name or id (users by id or principal, see {@link ModelHelper}), the system account owner as
 * {@link ModelHelper#SYSTEM_OWNER}, enums by name and numbers in plain notation. Null values are left out.
 */
public class DeviceConfirmationParamsBuilder {

    /**
     * Returns a builder of a confirmation of the given type
     */
    public static DeviceConfirmationParamsBuilder builder(final DeviceConfirmationType type) {
        return new DeviceConfirmationParamsBuilder(type);
    }

    private final CreateDeviceConfirmationParams params = new CreateDeviceConfirmationParams();

    private DeviceConfirmationParamsBuilder(final DeviceConfirmationType type) {
        params.setType(type);
    }

    /**
     * Returns the parameters built
     */
    public CreateDeviceConfirmationParams build() {
        return params;
    }

    /**
     * Sets the value of the field
     */
    public DeviceConfirmationParamsBuilder field(final DeviceConfirmationField field, final Object value) {
        final String string = toString(value);
        if (string != null) {
            params.getFields().put(field.inputFieldName(), string);
        }
        return this;
    }

    private String toString(final Object value) {
        if (value == null) {
            return null;
        } else if (value instanceof SystemAccountOwner) {
            return ModelHelper.SYSTEM_OWNER;
        } else if (value instanceof IEntity) {
            return ModelHelper.stringOrIdFromVO((IEntity) value);
        } else if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        } else if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }
}
