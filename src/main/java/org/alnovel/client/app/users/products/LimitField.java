package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Arrays;

import org.alnovel.client.ui.widgets.CurrencyAmountField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * a {@link WidgetField} to display/edit a {@link BigDecimal} amount and handle the {@link UpperCreditLimitOption}
 * 
 */
public class LimitField extends WidgetField {

    private SingleSelectionField<UpperCreditLimitOption> option;
    private CurrencyAmountField amount;
    private HorizontalPanel panel;

    /**
     * This choice exists only in the widget and is never stored. It is derived from the amount,
     * where null means unlimited.
     */
    private enum UpperCreditLimitOption implements HasMessageKey {
        AMOUNT(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_AMOUNT),
        UNLIMITED(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_UNLIMITED);

        private final MessageKey key;

        private UpperCreditLimitOption(final MessageKey key) {
            this.key = key;
        }

        @Override
        public MessageKey getMessageKey() {
            return this.key;
        }

    }

    public LimitField(final String label) {
        super(label);
        delegateNestedChangeHandlers = true;

        // Create the amount field
        amount = new CurrencyAmountField();
        // Edits to the amount are reported as changes of this whole field.
        amount.addChangeHandler(defaultChangeHandler());

        // Create the panel
        panel = new HorizontalPanel();
        panel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        panel.setSpacing(50);

        // Add the option to the panel
        option = new SingleSelectionField<LimitField.UpperCreditLimitOption>();
        panel.add(option);

        // Add the space and the amount to the panel
        panel.add(new Space());
        panel.add(amount);

        // Add the options
        option.addOptions(Arrays.asList(UpperCreditLimitOption.values()));
        // The default handler is registered first, so the option change is reported before
        // resetWidgets runs.
        option.addChangeHandler(defaultChangeHandler());
        option.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                resetWidgets(true);
            }
        });

        setWidget(panel);
    }

    /**
     * Returns the value of the amount BigDecimal field value (indep. of the options values)
     */
    @Override
    public Object getValue() {
        // The field value is just the amount. A null amount stands for an unlimited upper credit
        // limit.
        return amount.getAmountField().getValue();
    }

    public void setCurrency(final CurrencyVO currency) {
        amount.setSingleCurrency(currency);
    }

    @Override
    protected void doSetValue(final Object value) {
        amount.getAmountField().setValue((BigDecimal) value);
        // Re-derives the option from the new amount without firing a change event.
        initializeField();
    }

    @Override
    protected Widget initViewWidget() {
        return new Label();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final Object rawValue) {
        Label label = (Label) viewWidget;
        BigDecimal value = (BigDecimal) rawValue;
        String text;
        // A null value is shown with the unlimited label instead of an amount.
        if (value == null) {
            text = message(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT_OPTION_UNLIMITED);
        } else {
            text = ClientFormatter.getInstance().format(amount.getValue());
        }
        label.setText(text);
    }

    private void initializeField() {
        // Update the option from the amount
        option.setValue(getValue() == null ? UpperCreditLimitOption.UNLIMITED : UpperCreditLimitOption.AMOUNT);

        resetWidgets(false);
    }

    /**
     * If the {@link #option} is {@link UpperCreditLimitOption#AMOUNT}, the {@link #amount} will be visible (false otherwise).<br>
     * If {@link UpperCreditLimitOption#UNLIMITED} is selected, the {@link #amount} field value is set to null and fire a change event.
     * 
     * @param fireEvent true will fire a change event when setting the {@link #amount} field value to null, but it is not desired when
     *        called the first time to initialize the field values.
     */
    private void resetWidgets(final boolean fireEvent) {
        // Switching back to AMOUNT only shows the amount again. After UNLIMITED was chosen, the
        // amount stays null until the user types one.
        switch (option.getValue()) {
            case AMOUNT:
                amount.setVisible(true);
                break;
            case UNLIMITED:
                amount.setVisible(false);
                if (fireEvent) {
                    // The amount is cleared so getValue reports null, which means unlimited.
                    amount.getAmountField().setValue(null);
                    fireChangeEvent();
                }
                break;
        }
    }

}
