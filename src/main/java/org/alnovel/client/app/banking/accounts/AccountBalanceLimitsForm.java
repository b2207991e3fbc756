/*
 * Builds the edit form for one account's credit limit and upper credit limit from the loaded limit
 * data. Each limit gets a mode selector, an editable amount field bound to the DTO and a read-only
 * field showing the product's value. The selected mode decides which of the two fields is visible
 * and writes the matching from-product flag back to the DTO. The upper limit also has an unlimited
 * mode, stored as a null amount. The description and save button exist only when the data is
 * editable, and saving is delegated to the callback the owning page sets.
 */
package org.alnovel.client.app.banking.accounts;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.AmountField;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountBalanceLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.UserAccountBalanceLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public class AccountBalanceLimitsForm extends Form<AccountBalanceLimitDTO>{

    private CurrencyAmountField creditLimitField;
    private SingleSelectionField<CreditLimitOption> creditLimitOptions;
    private CurrencyAmountField productsCreditLimitField;
    private UserAccountBalanceLimitData data;
    private CurrencyAmountField upperCreditLimitField;
    /**
     * Typed as Field<?> because it holds either a CurrencyAmountField with the product's upper
     * limit or a LabelField reading unlimited when the product sets none.
     */
    private Field<?> productsUpperCreditLimitField;
    private SingleSelectionField<UpperCreditLimitOption> upperCreditLimitOptions;
    /**
     * Called by the save button's click handler without a null check, so it must be set before an
     * editable form can be saved.
     */
    private Runnable saveCallback;
    /**
     * Created only when the data is editable; stays null otherwise.
     */
    private TextAreaField description;

    public AccountBalanceLimitsForm(UserAccountBalanceLimitData data) {
        super(data.getDto());
        this.data = data;
        AccountVO account = data.getDto().getAccount();

        // The owner is cast to UserVO for the profile link; an owner of any other type throws
        // ClassCastException here.
        add(new ProfileLinkField( message(BankingKeys.Accounts.LIMIT_USER), (UserVO) account.getOwner()));
        add(new LabelField(message(BankingKeys.Accounts.ACCOUNTS_LIMITS_ACCOUNT), account.getType().getName()));

        startSection(message(BankingKeys.Accounts.CREDIT_LIMIT_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addCreditLimitFields();

        add(new Space());
        startSection(message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addUpperCreditLimitFields();

        // In read-only mode the form shows only the limits, with no description field and no save
        // button, so saveCallback is never invoked.
        if (data.isEditable()) {
            add(new Space());

            description = bind(AccountBalanceLimitDTO.DESCRIPTION, new TextAreaField(message(BankingKeys.Accounts.LIMIT_DESCRIPTION)));
            add(description);

            addActions();
        }
    }

    public void setSaveCallback(Runnable runnable) {
        this.saveCallback = runnable;
    }

    /**
     * Builds the credit limit controls: a required editable field bound to CREDIT_LIMIT and a
     * read-only product field. It then derives the starting mode from the DTO.
     */
    protected void addCreditLimitFields() {
        creditLimitField = getLimitField(AmountField.Signal.NEGATIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT);
        creditLimitField.setRequired(true);
        creditLimitField.bindDecimal(model, AccountBalanceLimitDTO.CREDIT_LIMIT);

        // When the product defines a credit limit amount, that amount is shown; otherwise the
        // read-only field falls back to the zero amount that getLimitField presets.
        if (data.getProductsCreditLimit() != null && data.getProductsCreditLimit().getAmount() != null) {
            productsCreditLimitField = new CurrencyAmountField(AmountField.Signal.NEGATIVE, message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT));
            productsCreditLimitField.setValue(data.getProductsCreditLimit());
        } else {
            productsCreditLimitField = getLimitField(AmountField.Signal.NEGATIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_CREDIT_LIMIT);
        }

        creditLimitOptions = new SingleSelectionField<CreditLimitOption>(message(BankingKeys.Accounts.LIMIT_MODE));

        add(creditLimitOptions);
        add(creditLimitField);
        add(productsCreditLimitField);

        setReadOnly(productsCreditLimitField, true);
        creditLimitOptions.addOptions(Arrays.asList(CreditLimitOption.values()));
        creditLimitOptions.addChangeHandler(event -> {
            configCreditLimit(creditLimitOptions.getValue(), false);
        });

        // The DTO's from-product flag picks the starting mode. In product mode the DTO's own
        // credit limit is cleared to null, so it carries no custom amount while the product's
        // limit applies.
        CreditLimitOption option = CreditLimitOption.CUSTOM;
        if (model.isCreditLimitFromProduct()) {
            option = CreditLimitOption.PRODUCT;
            model.setCreditLimit(null);
        }

        creditLimitOptions.setValue(option);
        // This first call makes the field visibility and the DTO flag match the initial mode
        // before the user changes anything.
        configCreditLimit(creditLimitOptions.getValue(), true);
    }

    private void addActions() {
        if (data.isEditable()) {
            startSection(null);
            // Save button
            ActionButton button = new ActionButton(message(GeneralKeys.Ui.SAVE));
            button.addClickHandler(event -> {
                saveCallback.run();
            });
            addAction(button, ActionPanel.Position.RIGHT);
        }
    }

    /**
     * Builds the upper limit controls the same way as the credit limit ones, but with a
     * positive-signal field and a third, unlimited mode.
     */
    private void addUpperCreditLimitFields() {
        upperCreditLimitField = getLimitField(AmountField.Signal.POSITIVE, BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT);
        upperCreditLimitField.setRequired(true);
        upperCreditLimitField.bindDecimal(model, AccountBalanceLimitDTO.UPPER_CREDIT_LIMIT);

        // Unlike the credit limit, a product with no upper limit shows the unlimited message
        // instead of a zero amount.
        if (data.getProductsUpperCreditLimit() != null && data.getProductsUpperCreditLimit().getAmount() != null) {
            productsUpperCreditLimitField = new CurrencyAmountField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT));
            ((CurrencyAmountField) productsUpperCreditLimitField).setValue(data.getProductsUpperCreditLimit());
        } else {
            productsUpperCreditLimitField = new LabelField(message(BankingKeys.Accounts.ACCOUNT_BALANCE_LIMITS_UPPER_CREDIT_LIMIT));
            ((LabelField) productsUpperCreditLimitField).setValue(message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED));
        }

        upperCreditLimitOptions = new SingleSelectionField<UpperCreditLimitOption>(message(BankingKeys.Accounts.LIMIT_MODE));

        add(upperCreditLimitOptions);
        add(upperCreditLimitField);
        add(productsUpperCreditLimitField);

        setReadOnly(productsUpperCreditLimitField, true);
        upperCreditLimitOptions.addOptions(Arrays.asList(UpperCreditLimitOption.values()));
        upperCreditLimitOptions.addChangeHandler(event -> {
            configUpperCreditLimit(upperCreditLimitOptions.getValue(), false);
        });

        // Precedence: product mode when the flag is set, which also clears the custom amount;
        // otherwise a null upper limit means unlimited; otherwise custom. For example, flag false
        // with an upper limit of 1000 opens in custom mode.
        UpperCreditLimitOption option = UpperCreditLimitOption.CUSTOM;
        if (model.isUpperCreditLimitFromProduct()) {
            option = UpperCreditLimitOption.PRODUCT;
            model.setUpperCreditLimit(null);
        } else if (model.getUpperCreditLimit() == null) {
            option = UpperCreditLimitOption.UNLIMITED;
        }
        upperCreditLimitOptions.setValue(option);
        configUpperCreditLimit(upperCreditLimitOptions.getValue(), true);
    }

    /**
     * Swaps which credit limit field is visible and records the choice in the DTO's from-product
     * flag; the custom amount itself is not changed here.
     */
    private void configCreditLimit(CreditLimitOption option, boolean firstTime) {
        switch (option) {
            case PRODUCT:
                model.setCreditLimitFromProduct(true);
                setVisible(creditLimitField, false);
                setVisible(productsCreditLimitField, true);
                break;
            case CUSTOM:
                model.setCreditLimitFromProduct(false);
                setVisible(creditLimitField, true);
                setVisible(productsCreditLimitField, false);
                break;
        }
    }

    private void configUpperCreditLimit(UpperCreditLimitOption option, boolean firstTime) {
        switch (option) {
            case PRODUCT:
                model.setUpperCreditLimitFromProduct(true);
                setVisible(upperCreditLimitField, false);
                setVisible(productsUpperCreditLimitField, true);
                break;
            case CUSTOM:
                model.setUpperCreditLimitFromProduct(false);
                setVisible(upperCreditLimitField, true);
                setVisible(productsUpperCreditLimitField, false);
                break;
            // Unlimited hides both fields and nulls the upper limit, because a null upper limit is
            // how unlimited is stored and read back, both on load here and in the list table.
            case UNLIMITED:
                model.setUpperCreditLimitFromProduct(false);
                model.setUpperCreditLimit(null);
                setVisible(upperCreditLimitField, false);
                setVisible(productsUpperCreditLimitField, false);
                break;
        }
    }

    /**
     * Creates an amount field fixed to the DTO's currency with the given sign and label, preset to
     * a zero amount.
     */
    private CurrencyAmountField getLimitField(AmountField.Signal signal, MessageKey key) {
        CurrencyAmountField field = new CurrencyAmountField(signal);
        field.setLabel(message(key));
        field.setSingleCurrency(model.getCurrency());

        CurrencyAmountDTO amount = new CurrencyAmountDTO();
        amount.setAmount(new BigDecimal(0));
        field.setValue(amount);

        return field;
    }

    /**
     * Modes for the credit limit; each constant carries the message key it reports through
     * HasMessageKey.
     */
    private static enum CreditLimitOption implements HasMessageKey{
        PRODUCT(BankingKeys.Accounts.LIMIT_MODE_PRODUCT),
        CUSTOM(BankingKeys.Accounts.LIMIT_MODE_CUSTOM);

        MessageKey key;

        CreditLimitOption (MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }

    }

    /**
     * Upper limit modes add UNLIMITED, which the credit limit does not offer.
     */
    private static enum UpperCreditLimitOption implements HasMessageKey{
        PRODUCT(BankingKeys.Accounts.LIMIT_MODE_PRODUCT),
        CUSTOM(BankingKeys.Accounts.LIMIT_MODE_CUSTOM),
        UNLIMITED(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED);

        MessageKey key;

        UpperCreditLimitOption (MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }

    }
}
