/*
 * Shows a delivery method's name as a link. The first click builds a modal, centred popup with the
 * method's details and keeps it in a field; later clicks show the same popup again. The Close
 * action only hides the popup, which is what allows it to be reused.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;

/**
 * The name of a delivery method, as a link that shows its details in a popup
 */
public class DeliveryMethodPopup extends Composite {

    private final AdDeliveryMethodVO deliveryMethod;
    private ContainerPopup popup;

    public DeliveryMethodPopup(final AdDeliveryMethodVO deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
        final Anchor link = new Anchor(deliveryMethod.getName());
        link.addClickHandler(event -> {
            // preventDefault stops the browser from following the anchor, so the click only opens
            // the popup.
            event.preventDefault();
            show();
        });
        initWidget(link);
        setStylePrimaryName("deliveryMethodPopup");
    }

    private void show() {
        // The popup is built on the first click only, and the details are read from the delivery
        // method at that point.
        if (popup == null) {
            final FieldsPanel details = new FieldsPanel();
            details.add(new LabelField(GeneralKeys.Ui.NAME, deliveryMethod.getName()));
            details.add(new LabelField(MarketplaceKeys.WebshopDeliveryMethods.CHARGE_TYPE, deliveryMethod.getChargeType()));
            // The price, the minimum time and the maximum time each get a row only when they are
            // set. The name and the charge type always get one.
            if (deliveryMethod.getPrice() != null) {
                details.add(new LabelField(MarketplaceKeys.WebshopDeliveryMethods.PRICE, deliveryMethod.getPrice()));
            }
            if (deliveryMethod.getMinDeliveryTime() != null) {
                details.add(new LabelField(MarketplaceKeys.WebshopDeliveryMethods.MIN_DELIVERY_TIME, deliveryMethod.getMinDeliveryTime()));
            }
            if (deliveryMethod.getMaxDeliveryTime() != null) {
                details.add(new LabelField(MarketplaceKeys.WebshopDeliveryMethods.MAX_DELIVERY_TIME, deliveryMethod.getMaxDeliveryTime()));
            }
            popup = new ContainerPopup(Translation.message(MarketplaceKeys.WebshopDeliveryMethods.DETAILS));
            popup.setModal(true);
            popup.setAlignment(Popup.WidgetAlignment.CENTER);
            popup.add(details);
            // Closing hides the popup instead of discarding it, so the next click reuses it
            // through the visible flag.
            popup.addAction(Translation.message(GeneralKeys.Ui.CLOSE), () -> popup.setVisible(false), ActionPanel.Position.CENTER);
        }
        popup.setVisible(true);
    }
}
