/*
 * Lists the fields of a device confirmation for approving a ticket and builds its parameters. The
 * confirmation method starts a builder for the APPROVE_TICKET confirmation type, adds the given
 * ticket under the one constant TICKET and builds the result. Each constant carries its input
 * field name and field type, which it returns through the DeviceConfirmationField methods.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to approve a ticket
 */
public enum ApproveTicketConfirmationField implements DeviceConfirmationField {

    TICKET("ticket", DeviceConfirmationFieldType.TICKET);

    /**
     * Returns the parameters of a confirmation to approve the given ticket
     */
    public static CreateDeviceConfirmationParams confirmation(final TicketVO ticket) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.APPROVE_TICKET)
                .field(TICKET, ticket)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    /**
     * Enum constructors run once per constant when the enum is loaded, and TICKET passes "ticket"
     * and the TICKET field type.
     */
    private ApproveTicketConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
