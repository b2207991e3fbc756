package org.alnovel.model.marketplace.webshoporders;

import java.math.BigDecimal;

import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationField;
import org.alnovel.model.access.devices.DeviceConfirmationFieldType;
import org.alnovel.model.access.devices.DeviceConfirmationType;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.DeviceConfirmationParamsBuilder;

/**
 * The fields of a confirmation to check out a shopping cart: the seller, the payment type and the amount, in the currency of
 * the payment type
 */
public enum ShoppingCartCheckoutConfirmationField implements DeviceConfirmationField {

    SELLER("seller", DeviceConfirmationFieldType.ACCOUNT_OWNER),
    PAYMENT_TYPE("paymentType", DeviceConfirmationFieldType.PAYMENT_TYPE),
    AMOUNT("amount", DeviceConfirmationFieldType.CURRENCY_AMOUNT) {
        @Override
        public DeviceConfirmationField[] dependOn() {
            return new DeviceConfirmationField[] { PAYMENT_TYPE };
        }
    };

    /**
     * Returns the parameters of a confirmation to check out the shopping cart of the given seller
     */
    public static CreateDeviceConfirmationParams confirmation(final UserVO seller, final BigDecimal amount, final TransferTypeVO paymentType) {
        return DeviceConfirmationParamsBuilder.builder(DeviceConfirmationType.SHOPPING_CART_CHECKOUT)
                .field(SELLER, seller)
                .field(PAYMENT_TYPE, paymentType)
                .field(AMOUNT, amount)
                .build();
    }

    private final String inputFieldName;
    private final DeviceConfirmationFieldType type;

    private ShoppingCartCheckoutConfirmationField(final String inputFieldName, final DeviceConfirmationFieldType type) {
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
