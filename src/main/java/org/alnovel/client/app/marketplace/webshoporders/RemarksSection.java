package org.alnovel.client.app.marketplace.webshoporders;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.webshoporders.OrderDTO;
import org.alnovel.utils.StringHelper;

/**
 * Section with the remarks of an order: a field while they're being edited, then the typed text.
 * Without remarks, the section is hidden when they're no longer edited.
 */
public class RemarksSection extends PageSection {

    private OrderDTO order;
    private TextAreaField remarks;
    private Label label;

    public RemarksSection(final OrderDTO order) {
        super(Translation.message(MarketplaceKeys.WebshopOrders.REMARKS));
        this.order = order;
        remarks = new TextAreaField();
        remarks.setSize(FieldSize.FULL);
        remarks.bind(order, OrderDTO.REMARKS);
        add(remarks);
        label = new Label();
        label.setStyleName("spacedLabel");
        add(label);
    }

    /**
     * Shows the remarks field
     */
    public void showFieldForEdit() {
        setVisible(true);
        remarks.setVisible(true);
        label.setVisible(false);
    }

    /**
     * Shows the remarks as text, or hides the section when there are none
     */
    public void showNoticeOrLabel() {
        final String text = order.getRemarks();
        remarks.setVisible(false);
        label.setText(text);
        label.setVisible(true);
        setVisible(StringHelper.isNotBlank(text));
    }
}
