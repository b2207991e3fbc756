/*
 * Builds the currency editing form on top of the configuration entity form: symbol, prefix,
 * suffix, a required precision and a display template, plus the settings for numbering
 * transactions. Each change to the precision is checked against the value loaded at construction.
 * The transaction number fields are shown only while numbering is enabled. The page that holds the
 * form is given later through setPage, after which edits to the name update its heading.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * Edits a currency: how its amounts are shown, and how the numbers of its transactions are made
 */
public class CurrencyForm extends ConfigurationEntityDTOForm<CurrencyDTO, CurrencyData> {

    /**
     * Precision as loaded, kept so checkPrecision can restore it when a persistent currency's
     * precision is lowered.
     */
    private final int originalPrecision;
    private final IntegerField precision;
    private Page page;

    public CurrencyForm(final CurrencyData data) {
        super(data);
        originalPrecision = data.getDto().getPrecision();
        add(bind(CurrencyDTO.SYMBOL, new TextField(message(BankingKeys.Currencies.SYMBOL))));
        add(bind(CurrencyDTO.PREFIX, new TextField(message(BankingKeys.Currencies.CURRENCY_PREFIX))));
        add(bind(CurrencyDTO.SUFFIX, new TextField(message(BankingKeys.Currencies.CURRENCY_SUFFIX))));
        precision = bind(CurrencyDTO.PRECISION, new IntegerField(message(BankingKeys.Currencies.PRECISION)));
        precision.setRequired(true);
        precision.addChangeHandler(event -> checkPrecision());
        add(precision);
        add(bind(CurrencyDTO.DISPLAY_TEMPLATE, new TextField(message(BankingKeys.Currencies.DISPLAY_TEMPLATE))));

        // The number settings are bound by reference below, so a missing object is created and
        // stored on the model first, and the prefix, pad length and suffix edits land in the
        // object the model holds.
        NumberGenerationDTO transactionNumber = getModel().getTransactionNumber();
        if (transactionNumber == null) {
            transactionNumber = new NumberGenerationDTO();
            getModel().setTransactionNumber(transactionNumber);
        }
        // Only the enabled flag goes through the form's bind; the other three fields bind straight
        // to the number object.
        final BooleanField enabled = bind(CurrencyDTO.TRANSACTION_NUMBER_ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED)));
        final TextField prefix = new TextField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_PREFIX));
        prefix.bind(transactionNumber, NumberGenerationDTO.PREFIX);
        final IntegerField padLength = new IntegerField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_PAD_LENGTH));
        padLength.bind(transactionNumber, NumberGenerationDTO.PAD_LENGTH);
        final TextField suffix = new TextField(message(BankingKeys.Currencies.TRANSACTION_NUMBER_SUFFIX));
        suffix.bind(transactionNumber, NumberGenerationDTO.SUFFIX);
        add(enabled);
        add(prefix);
        add(padLength);
        add(suffix);
        final Runnable updateTransactionNumber = () -> {
            final boolean visible = enabled.isChecked();
            setVisible(prefix, visible);
            setVisible(padLength, visible);
            setVisible(suffix, visible);
        };
        enabled.addChangeHandler(event -> updateTransactionNumber.run());
        // Run once so the initial visibility matches the loaded enabled state before any change
        // event fires.
        updateTransactionNumber.run();
    }

    /**
     * Sets the page showing the form, whose heading follows the currency's name
     */
    public void setPage(final Page page) {
        this.page = page;
        // Each call adds one more handler; after that, the heading takes the name text on every
        // change.
        name.addChangeHandler(event -> this.page.setHeading(name.getValue()));
    }

    /**
     * The precision of a currency in use can't be reduced, as amounts would lose digits
     */
    private void checkPrecision() {
        final Integer value = precision.getValue();
        // A new currency may take any precision. For a saved one with precision 2, typing 1 shows
        // an error and puts 2 back in both the field and the model, while typing 3 or clearing the
        // field passes.
        if (getModel().isPersistent() && value != null && value < originalPrecision) {
            Notification.error(message(BankingKeys.Currencies.ERROR_CANNOT_REDUCE_PRECISION));
            precision.setValue(originalPrecision);
            getModel().setPrecision(originalPrecision);
        }
    }
}
