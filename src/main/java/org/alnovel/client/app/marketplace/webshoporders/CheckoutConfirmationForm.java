/*
 * Collects a buyer's confirmation at checkout: the payment type, bound into the order DTO, the
 * total amount with a reserve notice, and an optional confirmation password input.
 * `setDeliveryMethod` decides which parts show. With no method, a notice appears. With a method
 * whose price is not yet known, a different notice appears. With a known price, the amount, the
 * reserve notice and the password input appear. `setTotalAmount` refreshes the shown amount and
 * can regenerate the confirmation. `useConfirmationPassword` reports whether the password input
 * exists and is currently shown.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodChargeType;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.model.marketplace.webshoporders.OrderData;

public class CheckoutConfirmationForm extends FieldsPanel {

    private OrderDTO order;
    private SingleSelectionField<TransferTypeVO> paymentType;
    private LabelField amount;
    private LabelField amountNotice;
    private ConfirmationPasswordInput confirmationPassword;
    private boolean confirmationPasswordVisible;
    private com.google.gwt.user.client.ui.Label noDeliveryMethodsNotice;
    private com.google.gwt.user.client.ui.Label negotiatedDeliveryPriceNotice;

    public CheckoutConfirmationForm(OrderData data, ConfirmationPasswordInput.ConfirmationHandler confirmationHandler) {
        // The DTO is kept so `setDeliveryMethod` can later check whether a delivery price is
        // already set.
        order = data.getDto();
        // The notices about the selection of the different delivery methods and price not yet being known
        noDeliveryMethodsNotice = new com.google.gwt.user.client.ui.Label(message(MarketplaceKeys.WebshopOrders.DIFFERENT_DELIVERY_METHODS));
        noDeliveryMethodsNotice.setStyleName("readOnlyValue");
        addFull(noDeliveryMethodsNotice, "formField");
        // Both notices start hidden; `setDeliveryMethod` shows at most one of them.
        hide(noDeliveryMethodsNotice);
        negotiatedDeliveryPriceNotice = new com.google.gwt.user.client.ui.Label(message(MarketplaceKeys.WebshopOrders.DELIVERY_PRICE_TO_BE_CONFIRMED));
        negotiatedDeliveryPriceNotice.setStyleName("readOnlyValue");
        addFull(negotiatedDeliveryPriceNotice, "formField");
        hide(negotiatedDeliveryPriceNotice);
        // Type
        paymentType = new SingleSelectionField<>(message(MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
        paymentType.setOptions(data.getPaymentTypes());
        paymentType.bind(data.getDto(), OrderDTO.PAYMENT_TYPE);
        paymentType.selectFirst();
        add(paymentType);
        // Show but readonly when there's a single possible value
        paymentType.setReadOnly(data.getPaymentTypes().size() == 1);
        setVisible(paymentType, data.getPaymentTypes().size() > 0);

        // Amount
        amount = new LabelField(message(MarketplaceKeys.WebshopOrders.PAYMENT_AMOUNT));
        // The amount and reserve notice stay hidden until a delivery method with a known price is
        // set.
        addHidden(amount);

        amountNotice = new LabelField("", message(MarketplaceKeys.WebshopOrders.RESERVE_AMOUNT));
        addHidden(amountNotice);

        // If the user is configured to confirm this purchase using a password
        IPasswordInputDTO passwordInput = data.getConfirmationPasswordInput();
        if (passwordInput != null) {
            confirmationPassword = new ConfirmationPasswordInput(passwordInput, confirmationHandler, this);
            addFull(confirmationPassword);
            // The password input starts hidden, which also leaves `confirmationPasswordVisible`
            // false.
            setVisibleConfirmationPassword(false);
        }
    }

    public void clearPassword() {
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
    }

    public String getConfirmationPassword() {
        // Returns null when the order has no confirmation password input.
        return confirmationPassword == null ? null : confirmationPassword.getValue();
    }

    public void setDeliveryMethod(AdDeliveryMethodVO deliveryMethod) {
        boolean hasDeliveryMethod = deliveryMethod != null;
        // The price counts as known for a FIXED charge type, or when the order already carries a
        // delivery price. For a null method, short-circuiting skips `getChargeType()`, so only the
        // no-methods notice shows. For a non-fixed method with a null delivery price, the
        // negotiated-price notice shows, and the amount and password stay hidden.
        boolean isDeliveryPriceKnown = hasDeliveryMethod && (deliveryMethod.getChargeType() == AdDeliveryMethodChargeType.FIXED || order.getDeliveryPrice() != null);

        setVisible(noDeliveryMethodsNotice, !hasDeliveryMethod);
        setVisible(negotiatedDeliveryPriceNotice, hasDeliveryMethod && !isDeliveryPriceKnown);

        setVisible(amount, isDeliveryPriceKnown);
        setVisible(amountNotice, isDeliveryPriceKnown);
        // If we know the price, we should show the QR code
        setVisibleConfirmationPassword(isDeliveryPriceKnown);
    }

    public void setTotalAmount(String totalAmount, boolean recreateQr) {
        amount.setValue(totalAmount);

        // The confirmation is regenerated only on request and only when a password input exists.
        if (recreateQr && confirmationPassword != null) {
            confirmationPassword.createConfirmation();
        }
    }

    public boolean useConfirmationPassword() {
        // True only when the input exists and the last visibility change showed it.
        if (confirmationPassword != null && confirmationPasswordVisible) {
            return true;
        }
        return false;
    }

    private void setVisibleConfirmationPassword(boolean visible) {
        if (confirmationPassword != null) {
            // The confirmation mode field, when present, is shown or hidden together with the
            // password input.
            if (confirmationPassword.getConfirmationModeField() != null) {
                setVisible(confirmationPassword.getConfirmationModeField(), visible);
            }
            setVisible(confirmationPassword, visible);
        }
        // The flag is recorded even without a password input; `useConfirmationPassword` still
        // checks for null.
        confirmationPasswordVisible = visible;
    }
}
