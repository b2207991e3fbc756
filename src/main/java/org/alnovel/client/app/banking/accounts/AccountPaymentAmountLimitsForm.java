/*
 * Edits the four payment amount limits of one user's account: an overall limit, a per-day limit, a
 * per-week limit and a per-month limit. Each limit gets a mode selector that chooses between the
 * account product's limit and a custom amount bound to the DTO. Changing the selector goes through
 * configLimits, which sets the matching from-product flag on the model and shows exactly one of
 * the two value fields. The description field and the save button are added only when the data is
 * editable. The button runs the Runnable stored by setSaveCallback, so that callback has to be set
 * before the user can click.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.ProfileLinkField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.model.Property;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountPaymentAmountLimitDTO;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.UserAccountPaymentAmountLimitData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

public class AccountPaymentAmountLimitsForm extends Form<AccountPaymentAmountLimitDTO> {
    
    /**
     * The two ways a limit can be sourced; each constant carries the message key exposed through
     * HasMessageKey for its label.
     */
    private enum LimitOption implements HasMessageKey {
        PRODUCT(BankingKeys.Accounts.LIMIT_MODE_PRODUCT),
        CUSTOM(BankingKeys.Accounts.LIMIT_MODE_CUSTOM);
        MessageKey key;

        LimitOption(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return key;
        }
    }
    
    /**
     * One mode selector per limit period, each wired to configLimits for its own pair of value
     * fields.
     */
    private SingleSelectionField<LimitOption> maxLimitOptions,
            maxPerDayLimitOptions, maxPerWeekLimitOptions, maxPerMonthLimitOptions;
    /**
     * Typed as Field<?> because getProductLimitField returns either a currency field or a plain
     * label, depending on whether the product defines that limit.
     */
    private Field<?> productsMaxLimitField;
    private Field<?> productsMaxPerDayLimitField;
    private Field<?> productsMaxPerWeekLimitField;
    private Field<?> productsMaxPerMonthLimitField;
    /**
     * Custom limit inputs, each bound to a decimal property of the DTO and marked required.
     */
    private CurrencyAmountField maxLimitField;
    private CurrencyAmountField maxPerDayLimitField;
    private CurrencyAmountField maxPerWeekLimitField;
    private CurrencyAmountField maxPerMonthLimitField;
    /**
     * Supplies the DTO, the product's limits shown beside the custom ones, and the editable flag
     * read in the constructor.
     */
    private UserAccountPaymentAmountLimitData data;
    private TextAreaField description;
    /**
     * Null until setSaveCallback is called.
     */
    private Runnable saveCallback;
    
    public AccountPaymentAmountLimitsForm(final UserAccountPaymentAmountLimitData data) {
        // Passing the DTO to the superclass makes it the form's model, which the add...Fields
        // methods read and write through the model field.
        super(data.getDto());
        
        this.data = data;
        final AccountVO account = data.getDto().getAccount();

        // The owner is cast to UserVO, so an owner of any other type fails here with
        // ClassCastException.
        add(new ProfileLinkField(message(BankingKeys.Accounts.LIMIT_USER), (UserVO) account.getOwner()));
        add(new LabelField(message(BankingKeys.Accounts.ACCOUNTS_LIMITS_ACCOUNT), account.getType().getName()));
        
        // Sections are built in the order overall, day, week, month, regardless of the order the
        // helper methods are declared in.
        startSection(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);   
        addMaxLimitFields();
        
        add(new Space());
        startSection(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addMaxPerDayLimitFields();
        
        add(new Space());
        startSection(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addMaxPerWeekLimitFields();
        
        add(new Space());
        startSection(message(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH_DETAILS), TableFlowPanel.SectionStyle.NO_BORDER);
        addMaxPerMonthLimitFields();

        // Read-only data gets no description field and no save action, so the form only displays
        // the limits.
        if (data.isEditable()) {
            add(new Space());
            description = bind(AccountPaymentAmountLimitDTO.DESCRIPTION, new TextAreaField(message(BankingKeys.Accounts.LIMIT_DESCRIPTION)));
            add(description);
            
            startSection(null);
            final ActionButton button = new ActionButton(message(GeneralKeys.Ui.SAVE));
            // The lambda reads saveCallback when clicked, not when built, so setting it after
            // construction works; if it is still null, the click throws NullPointerException.
            button.addClickHandler((ClickEvent event) -> saveCallback.run());
            addAction(button, ActionPanel.Position.RIGHT);
        }
    }
    
    public void setSaveCallback(final Runnable callback) {
        this.saveCallback = callback;
    }

    /**
     * Builds the selector, the custom field and the product field for the overall limit, then
     * picks the starting mode. The day, week and month methods below repeat this pattern with
     * their own properties.
     */
    private void addMaxLimitFields() {
        maxLimitField = getLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS);
        maxLimitField.setRequired(true);
        maxLimitField.bindDecimal(model, AccountPaymentAmountLimitDTO.MAX_LIMIT);
        
        productsMaxLimitField = getProductLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS, data.getProductsMaxLimit());        
        
        // The lambda refers to maxLimitOptions itself; that is fine because it only runs after the
        // assignment completes.
        maxLimitOptions = createOptionsField((ChangeEvent event) -> {
            configLimits(maxLimitOptions.getValue(), AccountPaymentAmountLimitDTO.MAX_LIMIT_FROM_PRODUCT, maxLimitField, productsMaxLimitField);
        });
        add(maxLimitOptions);
        add(maxLimitField);
        add(productsMaxLimitField);

        // The product value is informational only, so it is locked against editing even when it is
        // a currency field.
        setReadOnly(productsMaxLimitField, true);
        // A null stored limit means no custom value exists, so the form starts in PRODUCT mode.
        // For example, a null max limit gives PRODUCT, and a stored 500 gives CUSTOM.
        maxLimitOptions.setValue(model.getMaxLimit() == null ? LimitOption.PRODUCT : LimitOption.CUSTOM);
        // Firing the event runs configLimits immediately, so the from-product flag and the field
        // visibility match the initial mode before the user touches anything.
        maxLimitOptions.fireChangeEvent(); 
    }
    
    /**
     * Same pattern as addMaxLimitFields, applied to the per-day limit and its from-product flag.
     */
    private void addMaxPerDayLimitFields() {
        maxPerDayLimitField = getLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY);
        maxPerDayLimitField.setRequired(true);
        maxPerDayLimitField.bindDecimal(model, AccountPaymentAmountLimitDTO.MAX_PER_DAY_LIMIT);
        
        productsMaxPerDayLimitField = getProductLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_DAY, data.getProductsMaxPerDayLimit());        
        
        maxPerDayLimitOptions = createOptionsField((ChangeEvent event) -> {
            configLimits(maxPerDayLimitOptions.getValue(), AccountPaymentAmountLimitDTO.MAX_PER_DAY_LIMIT_FROM_PRODUCT, maxPerDayLimitField, productsMaxPerDayLimitField);
        });
        add(maxPerDayLimitOptions);
        add(maxPerDayLimitField);
        add(productsMaxPerDayLimitField);

        setReadOnly(productsMaxPerDayLimitField, true);
        maxPerDayLimitOptions.setValue(model.getMaxPerDayLimit() == null ? LimitOption.PRODUCT : LimitOption.CUSTOM);
        maxPerDayLimitOptions.fireChangeEvent(); 
    }
    
    /**
     * Same pattern as addMaxLimitFields, applied to the per-month limit and its from-product flag.
     */
    private void addMaxPerMonthLimitFields() {
        maxPerMonthLimitField = getLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH);
        maxPerMonthLimitField.setRequired(true);
        maxPerMonthLimitField.bindDecimal(model, AccountPaymentAmountLimitDTO.MAX_PER_MONTH_LIMIT);
        
        productsMaxPerMonthLimitField = getProductLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_MONTH, data.getProductsMaxPerMonthLimit());        
        
        maxPerMonthLimitOptions = createOptionsField((ChangeEvent event) -> {
            configLimits(maxPerMonthLimitOptions.getValue(), AccountPaymentAmountLimitDTO.MAX_PER_MONTH_LIMIT_FROM_PRODUCT, maxPerMonthLimitField, productsMaxPerMonthLimitField);
        });
        add(maxPerMonthLimitOptions);
        add(maxPerMonthLimitField);
        add(productsMaxPerMonthLimitField);

        setReadOnly(productsMaxPerMonthLimitField, true);
        maxPerMonthLimitOptions.setValue(model.getMaxPerMonthLimit() == null ? LimitOption.PRODUCT : LimitOption.CUSTOM);
        maxPerMonthLimitOptions.fireChangeEvent(); 
    }
    
    /**
     * Same pattern as addMaxLimitFields, applied to the per-week limit and its from-product flag.
     */
    private void addMaxPerWeekLimitFields() {
        maxPerWeekLimitField = getLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK);
        maxPerWeekLimitField.setRequired(true);
        maxPerWeekLimitField.bindDecimal(model, AccountPaymentAmountLimitDTO.MAX_PER_WEEK_LIMIT);
        
        productsMaxPerWeekLimitField = getProductLimitField(BankingKeys.Accounts.PAYMENT_AMOUNT_LIMITS_PER_WEEK, data.getProductsMaxPerWeekLimit());        
        
        maxPerWeekLimitOptions = createOptionsField((ChangeEvent event) -> {
            configLimits(maxPerWeekLimitOptions.getValue(), AccountPaymentAmountLimitDTO.MAX_PER_WEEK_LIMIT_FROM_PRODUCT, maxPerWeekLimitField, productsMaxPerWeekLimitField);
        });
        add(maxPerWeekLimitOptions);
        add(maxPerWeekLimitField);
        add(productsMaxPerWeekLimitField);

        setReadOnly(productsMaxPerWeekLimitField, true);
        maxPerWeekLimitOptions.setValue(model.getMaxPerWeekLimit() == null ? LimitOption.PRODUCT : LimitOption.CUSTOM);
        maxPerWeekLimitOptions.fireChangeEvent(); 
    }
    
    /**
     * Keeps the from-product flag and the visible field in step. PRODUCT sets the flag to true and
     * shows only the product value; CUSTOM sets it to false and shows only the editable amount.
     * With no default branch, a null option makes the enum switch throw NullPointerException.
     */
    @SuppressWarnings("incomplete-switch")
    private void configLimits(final LimitOption option, 
            final Property<Boolean, AccountPaymentAmountLimitDTO> fromProduct, 
            final CurrencyAmountField customLimitField,
            final Field<?> productsLimitField) {
        
        switch (option) {
            case PRODUCT:
                model.set(fromProduct, true);
                setVisible(customLimitField, false);
                setVisible(productsLimitField, true);
                break;
            case CUSTOM:
                model.set(fromProduct, false);
                setVisible(customLimitField, true);
                setVisible(productsLimitField, false);
                break;
        }
    }
    
    /**
     * Offers every LimitOption in declaration order, PRODUCT first, and registers the given
     * handler so that each selection change reaches configLimits.
     */
    private SingleSelectionField<LimitOption> createOptionsField(final ChangeHandler handler) {
        final SingleSelectionField<LimitOption> optionsField = new SingleSelectionField<>(message(BankingKeys.Accounts.LIMIT_MODE));
        optionsField.addOptions(Arrays.asList(LimitOption.values()));
        optionsField.addChangeHandler(handler);
        return optionsField;
    }
    
    /**
     * Produces an input that starts at an amount of zero, because null is passed on as the value.
     */
    private CurrencyAmountField getLimitField(final MessageKey messageKey)
    { 
        return getLimitField(messageKey, null);
    }
    
    /**
     * Builds a labelled currency field fixed to the model's currency, starting at the given
     * amount. A null amount becomes BigDecimal.ZERO, so the field is never empty on creation.
     */
    private CurrencyAmountField getLimitField(final MessageKey messageKey, final BigDecimal decimalValue)
    { 
        final CurrencyAmountField field = new CurrencyAmountField();
        field.setLabel(message(messageKey));
        field.setSingleCurrency(model.getCurrency());
        CurrencyAmountDTO value = new CurrencyAmountDTO();

        value.setAmount(decimalValue == null ? BigDecimal.ZERO : decimalValue);
        field.setValue(value);
        return field;
    }
    
    /**
     * When the product defines the limit, for example 1000, the result is a currency field showing
     * 1000. When the product has no such limit (null), it is a label with the unlimited text.
     */
    private Field<?> getProductLimitField(final MessageKey messageKey, final BigDecimal decimalValue)
    { 
        return decimalValue != null ? 
                getLimitField(messageKey, decimalValue) : 
                new LabelField(message(messageKey), message(BankingKeys.Accounts.LIMIT_MODE_UNLIMITED));
    }
}
