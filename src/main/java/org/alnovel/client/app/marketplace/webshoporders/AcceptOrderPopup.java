package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderConfirmationField;
import org.alnovel.model.marketplace.webshoporders.AcceptOrderParams;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

/**
 * Popup used to accept an order
 */
public class AcceptOrderPopup extends AbstractOrderActionPopup<AcceptOrderParams> {

    private SingleSelectionField<TransferTypeVO> paymentType;
    private ConfirmationPasswordInput confirmationPassword;
    /**
     * Password used to confirm when using a device
     */
    private String confirmationWithDevicePasswordValue;

    public AcceptOrderPopup(OrderData data) {
        super(data);
        // Without payment types the field is never created, and the params carry no payment type.
        if (CollectionHelper.isNotEmpty(data.getPaymentTypes())) {
            paymentType = new SingleSelectionField<>(message(MarketplaceKeys.WebshopOrders.PAYMENT_TYPE));
            paymentType.setOptions(data.getPaymentTypes());
            paymentType.selectFirst();
            form.add(paymentType);
            // If there's a single payment type, make it read only
            form.setReadOnly(paymentType, CollectionHelper.size(data.getPaymentTypes()) == 1);
        }
        // Remarks come after the payment type and before any confirmation password.
        form.add(remarks);
        // In case the order is paid using a device
        if (data.getConfirmationPasswordInput() != null) {
            // Add the input for the confirmation password in the form
            confirmationPassword = new ConfirmationPasswordInput(data.getConfirmationPasswordInput(), null, form);
            // Add a confirmation handler for when the order is payed using a device, but
            // delegate to the onConfirm method to ensure the same behavior when using a password
            confirmationPassword.createConfirmationHandlerFor(confirmAction, value -> {
                // Save the password given for the OTP
                    confirmationWithDevicePasswordValue = value;
                    // Call the onConfirm method to execute the same behavior as if confirming using
                    // the password 
                    onConfirm.run();
                }, AcceptOrderConfirmationField.confirmation(new OrderVO(order.getId())));

            // The password input spans the full width of the form.
            form.addFull(confirmationPassword);
        }
        add(form);
    }

    @Override
    public void clearFields() {
        remarks.clear();
        if (confirmationPassword != null) {
            confirmationPassword.clear();
        }
        confirmationWithDevicePasswordValue = null;
    }

    @Override
    protected AcceptOrderParams instantiateActionParams() {
        AcceptOrderParams params = new AcceptOrderParams();
        // Only set when the payment type field was created.
        if (paymentType != null) {
            params.setPaymentType(paymentType.getValue());
        }
        if (confirmationPassword != null) {
            // If the order is paid using a device, use the password given from it
            params.setConfirmationPassword(confirmationWithDevicePasswordValue != null
                    ? confirmationWithDevicePasswordValue : confirmationPassword.getValue());
        }
        return params;
    }

    @Override
    protected MessageKey resolveInvokerButtonKey() {
        return MarketplaceKeys.WebshopOrders.ACCEPT;
    }
}
