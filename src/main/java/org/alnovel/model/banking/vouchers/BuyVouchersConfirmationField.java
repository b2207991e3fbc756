/*
 * Defines the three fields a device confirmation for buying vouchers carries, each pairing an
 * input field name with a DeviceConfirmationFieldType. The static confirmation method feeds each
 * constant and its value into DeviceConfirmationParamsBuilder under the BUY_VOUCHERS confirmation
 * type. Only AMOUNT declares a dependency, on TYPE, while COUNT and TYPE keep the interface
 * default.
 */
package org.alnovel.model.banking.vouchers;

import java.math.BigDecimal;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to buy vouchers
 */
public enum BuyVouchersConfirmationField implements DeviceConfirmationField {

    /**
     * AMOUNT is a currency amount and is the one constant whose dependOn names TYPE.
     */
    AMOUNT("amount", DeviceConfirmationFieldType.CURRENCY_AMOUNT),
    COUNT("count", DeviceConfirmationFieldType.INTEGER),
    TYPE("type", DeviceConfirmationFieldType.VOUCHER_TYPE);

    /**
     * Returns the parameters of a confirmation to buy vouchers of the given type
     */
    public static CreateDeviceConfirmationParams confirmation(final BigDecimal amount, final Integer count, final VoucherTypeVO type) {
        // Adds fields in amount, count, type order and passes the values on as given, with no null
        // checks here.
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.BUY_VOUCHERS)
                .field(AMOUNT, amount)
                .field(COUNT, count)
                .field(TYPE, type)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private BuyVouchersConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
        this.inputFieldName = inputFieldName;
        this.type = type;
    }

    /**
     * Checks identity against AMOUNT and builds a new one-element array holding TYPE on each call;
     * every other constant returns the interface default.
     */
    @Override
    public DeviceConfirmationField[] dependOn() {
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
