/*
 * Edit form for a user's web shop settings, bound to the given settings object. The product number
 * mask and the enable flag are bound straight to the model. Prefix, pad length and suffix are
 * bound to a separate number generation object, which reaches the model only through
 * setOrderNumber. The three number fields follow the checkbox: they are visible only while it is
 * checked.
 */
package org.alnovel.client.app.marketplace.webshopsettings;

import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.marketplace.MarketplaceKeys.WebshopSettings;
import org.alnovel.model.marketplace.webshopsettings.AdWebShopSettingDTO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * Web shop settings of a user: the product number mask and the order number generation. The
 * order number fields are shown only while it is enabled.
 */
public class AdWebShopSettingsForm extends Form<AdWebShopSettingDTO> {

    private BooleanField enableOrderNumber;
    private NumberGenerationDTO orderNumber;

    public AdWebShopSettingsForm(final AdWebShopSettingDTO setting, final boolean canEdit) {
        super(setting);
        add(bind(AdWebShopSettingDTO.PRODUCT_NUMBER_MASK, new TextField(message(WebshopSettings.PRODUCT_NUMBER_MASK))));

        // Without saved number generation a new empty object is made, so values typed into it are
        // unknown to the model until setOrderNumber runs.
        orderNumber = setting.getOrderNumber() == null ? new NumberGenerationDTO() : setting.getOrderNumber();
        enableOrderNumber = bind(AdWebShopSettingDTO.ENABLE_ORDER_NUMBER, new BooleanField(message(WebshopSettings.ORDER_NUMBER)));
        final TextField prefix = new TextField(message(WebshopSettings.ORDER_NUMBER_PREFIX));
        prefix.bind(orderNumber, NumberGenerationDTO.PREFIX);
        final IntegerField padLength = new IntegerField(message(WebshopSettings.ORDER_NUMBER_PAD_LENGTH));
        padLength.bind(orderNumber, NumberGenerationDTO.PAD_LENGTH);
        final TextField suffix = new TextField(message(WebshopSettings.ORDER_NUMBER_SUFFIX));
        suffix.bind(orderNumber, NumberGenerationDTO.SUFFIX);
        add(enableOrderNumber);
        add(prefix);
        add(padLength);
        add(suffix);
        // Applies the same visibility to all three number fields; for example, unchecking hides
        // prefix, pad length and suffix together.
        final Runnable update = () -> {
            final boolean visible = enableOrderNumber.isChecked();
            setVisible(prefix, visible);
            setVisible(padLength, visible);
            setVisible(suffix, visible);
        };
        enableOrderNumber.addChangeHandler(event -> update.run());
        // Run once here so the first rendering matches the loaded flag before any change event
        // fires.
        update.run();

        // Applied after every field is added, so all of them turn read-only when the user can't
        // edit.
        setReadOnly(!canEdit);
    }

    /**
     * Sets the order number generation on the model, or none when it is disabled
     */
    public void setOrderNumber() {
        // When unchecked the model gets null, so typed prefix, pad and suffix values are dropped;
        // when checked it gets the object the three fields are bound to.
        getModel().setOrderNumber(enableOrderNumber.isChecked() ? orderNumber : null);
    }
}
