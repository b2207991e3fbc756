/*
 * Gathers the buyer's choices when checking out a cart: where to deliver, which delivery method of
 * the ad to use, which payment type to pay with, and a confirmation password, added to what
 * OrderActionParams holds. Values are held exactly as given and read back through the getters or
 * through the static property descriptors, which wrap the same accessors. No field is validated or
 * given a default here, so any of them may be null when the object reaches its consumer.
 */
package org.alnovel.model.marketplace.webshoporders;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * The parameters to check out a shopping cart: the order of the cart, with its delivery and payment
 */
public class ShoppingCartCheckoutParams extends OrderActionParams {

    /**
     * Serialization version tag; a serialized form with a different tag is rejected on reading.
     */
    private static final long serialVersionUID = -206970557381421732L;

    public static final BasicProperty<OrderAddressDTO, ShoppingCartCheckoutParams> DELIVERY_ADDRESS = new BasicProperty<>(ShoppingCartCheckoutParams.class, "deliveryAddress", OrderAddressDTO.class, ShoppingCartCheckoutParams::getDeliveryAddress, ShoppingCartCheckoutParams::setDeliveryAddress);
    public static final BasicProperty<AdDeliveryMethodVO, ShoppingCartCheckoutParams> DELIVERY_METHOD = new BasicProperty<>(ShoppingCartCheckoutParams.class, "deliveryMethod", AdDeliveryMethodVO.class, ShoppingCartCheckoutParams::getDeliveryMethod, ShoppingCartCheckoutParams::setDeliveryMethod);
    /**
     * This PAYMENT_TYPE is a descriptor of this class, separate from the PAYMENT_TYPE field of
     * ShoppingCartCheckoutConfirmationField, though both carry a TransferTypeVO.
     */
    public static final BasicProperty<TransferTypeVO, ShoppingCartCheckoutParams> PAYMENT_TYPE = new BasicProperty<>(ShoppingCartCheckoutParams.class, "paymentType", TransferTypeVO.class, ShoppingCartCheckoutParams::getPaymentType, ShoppingCartCheckoutParams::setPaymentType);
    public static final BasicProperty<String, ShoppingCartCheckoutParams> CONFIRMATION_PASSWORD = new BasicProperty<>(ShoppingCartCheckoutParams.class, "confirmationPassword", String.class, ShoppingCartCheckoutParams::getConfirmationPassword, ShoppingCartCheckoutParams::setConfirmationPassword);

    private OrderAddressDTO deliveryAddress;
    private AdDeliveryMethodVO deliveryMethod;
    private TransferTypeVO paymentType;
    /**
     * Held as a plain String and returned unchanged by its getter; being part of the bean's state,
     * it goes along wherever the whole object is copied or serialized.
     */
    private String confirmationPassword;

    public String getConfirmationPassword() {
        return confirmationPassword;
    }

    public OrderAddressDTO getDeliveryAddress() {
        return deliveryAddress;
    }

    public AdDeliveryMethodVO getDeliveryMethod() {
        return deliveryMethod;
    }

    public TransferTypeVO getPaymentType() {
        return paymentType;
    }

    public void setConfirmationPassword(final String confirmationPassword) {
        this.confirmationPassword = confirmationPassword;
    }

    public void setDeliveryAddress(final OrderAddressDTO deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public void setDeliveryMethod(final AdDeliveryMethodVO deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public void setPaymentType(final TransferTypeVO paymentType) {
        this.paymentType = paymentType;
    }
}
