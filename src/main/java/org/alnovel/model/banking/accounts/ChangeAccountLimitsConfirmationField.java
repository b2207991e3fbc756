/*
 * Names the fields of a device confirmation for changing an account's limits, with ACCOUNT as the
 * single constant. It also builds the confirmation parameters for a given account. Each constant
 * carries the input field name and field type required by the DeviceConfirmationField interface.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to change the limits of an account
 */
public enum ChangeAccountLimitsConfirmationField implements DeviceConfirmationField {

    ACCOUNT("account", DeviceConfirmationFieldType.USER_ACCOUNT);

    /**
     * Returns the parameters of a confirmation to change the limits of the given account
     */
    public static CreateDeviceConfirmationParams confirmation(final AccountVO account) {
        // Builds parameters of type CHANGE_ACCOUNT_LIMITS with ACCOUNT as the only field, valued
        // with the given account; no null check is made here before passing it on.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.CHANGE_ACCOUNT_LIMITS)
                .field(ACCOUNT, account)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    /**
     * Enum constructors are private in any case; this runs once per constant when the enum class
     * is initialised.
     */
    private ChangeAccountLimitsConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
