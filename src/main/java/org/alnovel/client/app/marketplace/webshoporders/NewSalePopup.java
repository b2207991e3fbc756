/*
 * Modal popup that gathers the buyer and the currency of a new sale. The constructor puts both
 * fields on one form: the buyer is required, and the currency selector starts on the first option
 * and stays hidden unless more than one currency is offered. validate marks any field whose value
 * is null on the form, and getBuyer and getCurrency return whatever is currently selected.
 */
package org.alnovel.client.app.marketplace.webshoporders;

import java.util.List;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.ui.widgets.ContainerPopup;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.ValidationResult;

/**
 * Popup where a seller picks the buyer and, when there are several, the currency of a new sale
 */
public class NewSalePopup extends ContainerPopup {

    private FieldsPanel form;
    private UserSelectionField buyer;
    private SingleSelectionField<CurrencyVO> currency;

    public NewSalePopup(final List<CurrencyVO> currencies) {
        super(Translation.message(MarketplaceKeys.WebshopOrders.MY_SALES));
        setModal(true);
        setGlassStyle(Popup.GlassStyle.LIGHT);
        form = new FieldsPanel();
        buyer = new UserSelectionField(Translation.message(MarketplaceKeys.WebshopOrders.BUYER));
        buyer.setName("buyer");
        buyer.setRequired(true);
        form.add(buyer);
        currency = new SingleSelectionField<>(Translation.message(MarketplaceKeys.WebshopOrders.CURRENCY), false);
        currency.setName("currency");
        currency.setOptions(currencies);
        // Preselecting the first currency gives a single-currency seller a value without any
        // choice, since the selector is then hidden.
        currency.selectFirst();
        form.add(currency);
        // For example, [A] hides the field while it holds A, and [A, B] shows it with A
        // preselected; a null or empty list also hides it.
        form.setVisible(currency, currencies != null && currencies.size() > 1);
        add(form);
        // Focus is set each time the popup appears, landing on the buyer because it was added to
        // the form first.
        addPopupShownHandler(event -> form.focusFirstField());
    }

    public UserVO getBuyer() {
        return buyer.getValue();
    }

    public CurrencyVO getCurrency() {
        return currency.getValue();
    }

    /**
     * Checks that the buyer and the currency are set, showing the errors on the fields
     */
    public boolean validate() {
        final ValidationResult validation = new ValidationResult();
        // Both fields get the same check: a null value adds a required error under the field's
        // name, with its label in the message.
        for (final Field<?> field : new Field<?>[] { buyer, currency }) {
            if (field.getValue() == null) {
                validation.addPropertyError(field.getName(), Translation.message(GeneralKeys.Errors.REQUIRED, field.getLabel()));
            }
        }
        // The result goes to the form even when it is empty, and the method returns true only if
        // neither field was null.
        form.setValidationResult(validation);
        return !validation.hasErrors();
    }
}
