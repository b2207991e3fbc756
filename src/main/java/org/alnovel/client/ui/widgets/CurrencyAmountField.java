/*
 * Combines an amount input and a currency choice into one field whose value is a
 * CurrencyAmountDTO. The amount input sits in a horizontal panel. setCurrencies then places after
 * it either a currency drop-down, when several currencies are offered, or a plain symbol label,
 * when exactly one is. When the currency is changed through the drop-down, setCurrency or
 * setCurrencies, the amount's decimal digits follow that currency's precision. getValue yields a
 * DTO only when both the amount and the currency are set. Size, validation errors and focus are
 * passed through to the inner fields.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.CollectionHelper;

/**
 * Amount and currency fields grouped
 */
public class CurrencyAmountField extends Field<CurrencyAmountDTO> {

    private AmountField amount;
    private SingleSelectionField<CurrencyVO> currency;
    /**
     * Shown instead of the drop-down when exactly one currency is offered, and only in the panel
     * in that case.
     */
    private Label currencySymbol;
    /**
     * Holds the amount, a spacer and then either the currency drop-down or the symbol label, as
     * setCurrencies decides.
     */
    private Panel panel;

    public CurrencyAmountField() {
        // Without an explicit signal, the amount input is built with AmountField.Signal.POSITIVE.
        this(AmountField.Signal.POSITIVE);
    }

    public CurrencyAmountField(final Collection<CurrencyVO> currencies) {
        this();
        setCurrencies(currencies);
    }

    public CurrencyAmountField(final AmountField.Signal signal) {
        delegateNestedChangeHandlers = true;
        amount = new AmountField(signal);
        amount.addStyleDependentName("amount");
        amount.addChangeHandler(defaultChangeHandler());
        currency = new SingleSelectionField<CurrencyVO>();
        currency.setOptionResolver(new ValueOptionResolver<CurrencyVO>(new PropertyLabelResolver(CurrencyVO.SYMBOL)));
        // Re-fires as this field's change, sets the amount's decimal digits to the new currency's
        // precision (2 when the selection is cleared) and moves focus back to the amount.
        currency.addChangeHandler(event -> {
            fireChangeEvent();
            final CurrencyVO vo = currency.getValue();
            amount.setDecimalDigits(vo == null ? 2 : vo.getPrecision());
            amount.setFocus(true);
        });
        currencySymbol = new Label();
        currencySymbol.setStyleName("spacedLabel");
        panel = new HorizontalPanel();
        panel.add(amount);
        // No currency control is added here; setCurrencies adds one after this spacer, so a field
        // built without currencies shows only the amount.
        panel.add(new Space());
        initWidget(panel);
    }

    public CurrencyAmountField(final AmountField.Signal signal, final String label) {
        this(signal);
        setLabel(label);
    }

    public CurrencyAmountField(final String label) {
        this();
        setLabel(label);
    }

    public CurrencyAmountField(final String label, final Collection<CurrencyVO> currencies) {
        this(currencies);
        setLabel(label);
    }

    /**
     * Only the amount is bound; its own name is cleared and the property name goes to this
     * composite field instead.
     */
    public <T> void bindDecimal(final Bean bean, final Property<BigDecimal, ? extends Bean> property) {
        amount.bind(bean, property);
        amount.setName(null);
        setName(property.getName());
    }

    public AmountField getAmountField() {
        return amount;
    }

    public CurrencyVO getCurrency() {
        return currency.getValue();
    }

    public SingleSelectionField<CurrencyVO> getCurrencyField() {
        return currency;
    }

    @Override
    public FieldSize getSize() {
        return amount.getSize();
    }

    @Override
    public CurrencyAmountDTO getValue() {
        // Both parts are required, so a missing amount or a missing currency makes the whole value
        // null rather than a half-filled DTO.
        final BigDecimal amountValue = amount.getValue();
        if (amountValue == null) {
            return null;
        }
        final CurrencyVO currencyValue = currency.getValue();
        if (currencyValue == null) {
            return null;
        }
        final CurrencyAmountDTO vo = new CurrencyAmountDTO();
        vo.setAmount(amountValue);
        vo.setCurrency(currencyValue);
        return vo;
    }

    public void setCurrencies(final Collection<CurrencyVO> currencies) {
        // An empty list leaves the options, the layout and the decimal digits as they were.
        if (CollectionHelper.isEmpty(currencies)) {
            return;
        }
        currency.setOptions(currencies);
        // An existing selection is kept, and the first option is picked only when nothing is
        // selected yet.
        if (currency.getValue() == null) {
            currency.selectFirst();
        }
        final CurrencyVO first = CollectionHelper.first(currencies);
        // With one currency the drop-down is taken out and the label shows that currency's symbol;
        // with several, the label gives way to the drop-down. The parent checks stop either widget
        // from being added twice on repeated calls.
        if (currencies.size() == 1) {
            currencySymbol.setText(first == null ? "" : first.getSymbol());
            if (currency.getParent() == panel) {
                panel.remove(currency);
            }
            if (currencySymbol.getParent() == null) {
                panel.add(currencySymbol);
            }
        } else {
            if (currencySymbol.getParent() == panel) {
                panel.remove(currencySymbol);
            }
            if (currency.getParent() == null) {
                panel.add(currency);
            }
        }
        // Decimal digits are taken from the selected currency, or the first one when none is selected.
        final CurrencyVO selected = currency.getValue() != null ? currency.getValue() : first;
        if (selected != null) {
            amount.setDecimalDigits(selected.getPrecision());
        }
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency.setValue(currency);
        // A null currency falls back to 2 decimal digits.
        amount.setDecimalDigits(currency == null ? 2 : currency.getPrecision());
    }

    public void setSingleCurrency(final CurrencyVO currency) {
        // An empty list is ignored by setCurrencies, so a null currency leaves the options and
        // layout in place and only clears the selection, setting the digits to 2.
        if (currency == null) {
            setCurrencies(Collections.<CurrencyVO> emptyList());
            setCurrency(null);
        } else {
            setCurrencies(Collections.singleton(currency));
            setCurrency(currency);
        }
    }

    @Override
    public void setSize(final FieldSize size) {
        this.amount.setSize(size);
    }

    @Override
    protected void doSetValue(final CurrencyAmountDTO values) {
        // A null DTO clears only the amount and keeps the currency. Null parts inside a DTO are
        // skipped rather than written over the current input.
        if (values == null) {
            amount.setValue(null);
        } else {
            if (values.getAmount() != null) {
                amount.setValue(values.getAmount());
            }
            if (values.getCurrency() != null) {
                setCurrency(values.getCurrency());
            }
        }
    }

    @Override
    protected void onValidationChanged() {
        // The same error list goes to both inner fields.
        amount.setValidationErrors(validationErrors);
        currency.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return amount.resolveFocusableElement();
    }

}
