/*
 * Defines the two fields of a device confirmation for acting on a single voucher: the voucher
 * itself and a VoucherAction. The static confirmation method builds the parameters under the
 * MANAGE_VOUCHER type, adding voucher then action. Unlike the buy and generate field enums,
 * neither constant overrides dependOn, so both use the interface default.
 */
package org.alnovel.model.banking.vouchers;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to act on a voucher
 */
public enum ManageVoucherConfirmationField implements DeviceConfirmationField {

    VOUCHER("voucher", DeviceConfirmationFieldType.VOUCHER),
    ACTION("action", DeviceConfirmationFieldType.VOUCHER_ACTION);

    /**
     * Returns the parameters of a confirmation for the given action over the given voucher
     */
    public static CreateDeviceConfirmationParams confirmation(final VoucherVO voucher, final VoucherAction action) {
        // For example, confirmation(voucher, VoucherAction.CANCEL) yields MANAGE_VOUCHER
        // parameters with VOUCHER set to that voucher and ACTION set to CANCEL.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.MANAGE_VOUCHER)
                .field(VOUCHER, voucher)
                .field(ACTION, action)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ManageVoucherConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
