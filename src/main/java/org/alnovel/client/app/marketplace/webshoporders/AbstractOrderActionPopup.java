package org.alnovel.client.app.marketplace.webshoporders;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderActionParams;
import org.alnovel.model.marketplace.webshoporders.OrderData;
import org.alnovel.model.marketplace.webshoporders.OrderVO;
import org.alnovel.utils.MessageKey;

/**
 * Abstract popup for different order actions
 */
public abstract class AbstractOrderActionPopup<P extends OrderActionParams> extends AbstractOrderPopup {

    protected TextAreaField remarks;
    protected Runnable onConfirm;
    protected FieldsPanel form;
    protected ActionButton invokerButton;
    protected ActionButton confirmAction;

    /**
     * Runs resolveInvokerButtonKey before subclass field initializers, so implementations must not
     * depend on their own instance fields.
     */
    public AbstractOrderActionPopup(OrderData data) {
        super(data);
        setModal(true);
        // Prepare the button that will invoke this popup
        invokerButton = new ActionButton(message(resolveInvokerButtonKey()));
        // Show when the invoker is clicked
        invokerButton.addClickHandler(event -> setVisible(true));
        // Align the popup with the invoker button
        setAlignWidget(invokerButton, Popup.WidgetAlignment.CENTER);

        // Initialize the form
        form = new FieldsPanel();
        // Focus moves to the first field each time the popup is shown, not only the first time.
        addPopupShownHandler(event -> form.focusFirstField());
        remarks = new TextAreaField(message(MarketplaceKeys.WebshopOrders.REMARKS));
        remarks.setSize(FieldSize.FULL);

        addAction(message(GeneralKeys.Ui.CANCEL), () -> doCancel(), ActionPanel.Position.LEFT);
        // onConfirm must be set through setOnConfirm before this button is clicked, or the click
        // throws a NullPointerException.
        confirmAction = addAction(message(GeneralKeys.Ui.CONFIRM), () -> {
                onConfirm.run();
            }, ActionPanel.Position.RIGHT);
    }

    public void clearFields() {
        remarks.clear();
    }

    /**
     * Create the parameters with the data entered in the form's fields
     */
    public P getActionParams() {
        // Create the parameters
        P params = instantiateActionParams();
        // Fill common data
        params.setOrder(new OrderVO(order.getId()));
        // Remarks are read when the params are built, so call this before the popup is hidden.
        params.setRemarks(remarks.getValue());
        return params;
    }

    public ActionButton getInvokerButton() {
        return invokerButton;
    }

    public void setOnConfirm(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    @Override
    public void setVisible(boolean visible) {
        // Fields are cleared on both show and hide, so cancelling discards typed values and every
        // opening starts empty.
        clearFields();
        super.setVisible(visible);
    }

    protected void doCancel() {
        setVisible(false);
    }

    /**
     * Instantiate the action params for the concrete popup
     */
    protected abstract P instantiateActionParams();

    /**
     * Returns the key for the translation of the button that invokes this popup
     */
    protected abstract MessageKey resolveInvokerButtonKey();
}
