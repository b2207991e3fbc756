/*
 * Defines CLIENT and ACTION, the fields that an ACCESS_CLIENT_ACTION device confirmation carries,
 * and builds such confirmations. Each constant pairs the name its value is keyed under in the
 * CreateDeviceConfirmationParams fields map with the kind of value it holds.
 * DeviceConfirmationType takes this enum's values() as the field list of ACCESS_CLIENT_ACTION, so
 * a constant added here becomes a field of that type and a name findFieldByInputFieldName can
 * match.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to run an action over an access client.
 */
public enum AccessClientActionConfirmationField implements DeviceConfirmationField {

    CLIENT("client", DeviceConfirmationFieldType.ACCESS_CLIENT),
    ACTION("action", DeviceConfirmationFieldType.ACCESS_CLIENT_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given access client
     */
    public static CreateDeviceConfirmationParams confirmation(final AccessClientLocatorVO client, final AccessClientAction action) {
        // The builder is started with the matching type and given both fields, keyed by these
        // constants, before build.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.ACCESS_CLIENT_ACTION)
                .field(CLIENT, client)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private AccessClientActionConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
