/*
 * Lets the user enter a minimum and a maximum amount in one shared currency, yielding a
 * CurrencyAmountRangeDTO. The panel holds the minimum, a translated "to" label and the maximum.
 * setCurrencies appends a spacer and then either a currency drop-down or a symbol label. Choosing
 * a currency in the drop-down sets both bounds' decimal digits to its precision. getValue returns
 * a DTO whatever is filled in, and the read-only view formats the range as text through
 * ClientFormatter and translated messages.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;

import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.utils.CurrencyAmountRangeDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Formatter;

/**
 * Amount range and currency fields grouped
 */
public class CurrencyAmountRangeField extends Field<CurrencyAmountRangeDTO> {

    private AmountField min;
    private AmountField max;
    private SingleSelectionField<CurrencyVO> currency;
    private Label currencySymbol;
    private Panel panel;

    public CurrencyAmountRangeField() {
        delegateNestedChangeHandlers = true;
        min = new AmountField();
        // Both bounds are fixed to the small size, and resolveSizeClass returns null for the outer
        // field.
        min.setSize(FieldSize.SMALL);
        min.addChangeHandler(defaultChangeHandler());
        max = new AmountField();
        max.setSize(FieldSize.SMALL);
        max.addChangeHandler(defaultChangeHandler());
        currency = new SingleSelectionField<CurrencyVO>();
        currency.setOptionResolver(new ValueOptionResolver<CurrencyVO>(new PropertyLabelResolver(CurrencyVO.SYMBOL)));
        // Re-fires as this field's change and gives both bounds the selected currency's precision.
        currency.addChangeHandler(event -> {
            fireChangeEvent();
            final CurrencyVO vo = currency.getValue();
            min.setDecimalDigits(vo.getPrecision());
            max.setDecimalDigits(vo.getPrecision());
        });
        currencySymbol = new Label();
        currencySymbol.setStyleName("spacedLabel");
        panel = new HorizontalPanel();
        panel.add(min);
        panel.add(new Space());
        // The same RANGE_TO message joins the two amounts in the read-only text.
        final Label label = new Label(Translation.message(GeneralKeys.Ui.RANGE_TO));
        label.setStyleName("spacedLabel");
        panel.add(label);
        panel.add(new Space());
        panel.add(max);
        initWidget(panel);
    }

    public CurrencyAmountRangeField(final Collection<CurrencyVO> currencies) {
        this();
        setCurrencies(currencies);
    }

    public CurrencyAmountRangeField(final String label) {
        this();
        setLabel(label);
    }

    public CurrencyAmountRangeField(final String label, final Collection<CurrencyVO> currencies) {
        this(currencies);
        setLabel(label);
    }

    @Override
    public CurrencyAmountRangeDTO getValue() {
        // Parts are copied as they are, so a DTO comes back even when min, max and currency are
        // all null.
        final BigDecimal minValue = min.getValue();
        final BigDecimal maxValue = max.getValue();
        final CurrencyVO currencyValue = currency.getValue();
        final CurrencyAmountRangeDTO vo = new CurrencyAmountRangeDTO();
        vo.setMin(minValue);
        vo.setMax(maxValue);
        vo.setCurrency(currencyValue);
        return vo;
    }

    public void setCurrencies(final Collection<CurrencyVO> currencies) {
        // An empty list leaves the options and the layout unchanged.
        if (CollectionHelper.isEmpty(currencies)) {
            return;
        }
        currency.setOptions(currencies);
        // The first option is selected on every call, replacing any earlier choice, and this
        // method does not set the bounds' decimal digits itself.
        currency.selectFirst();
        if (currencies.size() == 1) {
            final CurrencyVO next = currencies.iterator().next();
            currencySymbol.setText(next.getSymbol());
            // A spacer is added only when neither control was placed before, so switching from
            // drop-down to symbol reuses the spacer already in front of it.
            final boolean hadCurrency = currency.getParent() == panel;
            if (hadCurrency) {
                panel.remove(currency);
            }
            if (currencySymbol.getParent() == null) {
                if (!hadCurrency) {
                    panel.add(new Space());
                }
                panel.add(currencySymbol);
            }
        } else {
            // As above, the spacer is added only when the symbol label was not already placed, so
            // that switching back does not add a second spacer.
            final boolean hadSymbol = currencySymbol.getParent() == panel;
            if (hadSymbol) {
                panel.remove(currencySymbol);
            }
            if (currency.getParent() == null) {
                if (!hadSymbol) {
                    panel.add(new Space());
                }
                panel.add(currency);
            }
        }

    }

    public void setSingleCurrency(final CurrencyVO currency) {
        // The currency is wrapped in a one-element list, so setCurrencies always takes the
        // symbol-label path.
        setCurrencies(Collections.singleton(currency));
    }

    @Override
    protected void doSetValue(final CurrencyAmountRangeDTO values) {
        // A null DTO clears both bounds but keeps the selected currency.
        if (values == null) {
            min.setValue(null);
            max.setValue(null);
        } else {
            min.setValue(values.getMin());
            max.setValue(values.getMax());
            // The currency goes straight into the drop-down; the bounds' decimal digits are not
            // set here.
            currency.setValue(values.getCurrency());
        }
    }

    @Override
    protected void onValidationChanged() {
        min.setValidationErrors(validationErrors);
        max.setValidationErrors(validationErrors);
        currency.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        // Focus goes to the minimum input.
        return min.resolveFocusableElement();
    }

    @Override
    protected String resolveSizeClass(final FieldSize fieldSize) {
        return null;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final CurrencyAmountRangeDTO value) {
        // Text is built only when a currency is present. For example, min 10 and max 20 give the
        // two formatted amounts joined by the RANGE_TO message, only min 10 gives
        // RANGE_GREATER_THAN, and only max 20 gives RANGE_LESS_THAN. With no currency, or neither
        // bound, the text stays null.
        String text = null;
        if (value != null) {
            final CurrencyVO currency = value.getCurrency();
            if (currency != null) {
                final BigDecimal min = value.getMin();
                final BigDecimal max = value.getMax();
                final Formatter formatter = ClientFormatter.getInstance();
                if (min != null && max != null) {
                    text = formatter.format(currency, min) + " " + Translation.message(GeneralKeys.Ui.RANGE_TO) + " "
                            + formatter.format(currency, max);
                } else if (min != null) {
                    text = Translation.message(GeneralKeys.Ui.RANGE_GREATER_THAN, formatter.format(currency, min));
                } else if (max != null) {
                    text = Translation.message(GeneralKeys.Ui.RANGE_LESS_THAN, formatter.format(currency, max));
                }
            }
        }
        setViewWidgetText(viewWidget, text);
    }

}
