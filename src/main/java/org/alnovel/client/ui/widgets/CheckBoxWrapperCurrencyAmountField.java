package org.alnovel.client.ui.widgets;

import java.math.BigDecimal;
import java.util.Set;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A {@link CheckBoxWrapperField} wrapping a {@link CurrencyAmountField}.
 * Binding the wrapped field also sets the name of this wrapper to the bound
 * property's name.
 */
public class CheckBoxWrapperCurrencyAmountField extends CheckBoxWrapperField<CurrencyAmountDTO> {

    /**
     * Set by initWrapped right after the super constructor returns. It is the same object as
     * getWrapped().
     */
    private InnerCurrencyAmountField currencyAmountWrappedField;

    private static class InnerCurrencyAmountField extends CurrencyAmountField {

        /**
         * Assigned only after construction, so bind calls made before initWrapped runs would find
         * it null.
         */
        private CheckBoxWrapperCurrencyAmountField wrapper;

        public InnerCurrencyAmountField(String label) {
            super(label);
        }

        @Override
        public void bind(Bean bean, Property<? super CurrencyAmountDTO, ? extends Bean> property) {
            super.bind(bean, property);
            // Each bind variant renames the wrapper after the bound property, so the checkbox and
            // the wrapped field share a name.
            wrapper.setName(property.getName());
        }

        @Override
        public <T> void bindDecimal(Bean bean, Property<BigDecimal, ? extends Bean> property) {
            super.bindDecimal(bean, property);
            wrapper.setName(property.getName());
        }

        @Override
        public void bindSingleton(Bean bean, Property<Set<CurrencyAmountDTO>, ? extends Bean> property) {
            super.bindSingleton(bean, property);
            wrapper.setName(property.getName());
        }
    }

    /**
     * @see CheckBoxWrapperField
     */
    public CheckBoxWrapperCurrencyAmountField(String label) {
        // The inner field is created before this object exists, so its back-reference is set
        // afterwards in initWrapped.
        super(new InnerCurrencyAmountField(label));
        initWrapped();
    }

    /**
     * @see CheckBoxWrapperField
     */
    public CheckBoxWrapperCurrencyAmountField(String label, String textWhenDisabled) {
        super(textWhenDisabled, new InnerCurrencyAmountField(label));
        initWrapped();
    }

    /**
     * Also sets the value bound to the wrapped {@link AmountField} to null
     */
    @Override
    public void clearAndUpdate() {
        super.clearAndUpdate();
        AmountField amountField = currencyAmountWrappedField.getAmountField();
        Property<? super BigDecimal, ?> prop = amountField.getBoundProperty();
        // The bound bean value is cleared only when the amount field is bound; unbound fields are
        // skipped.
        if (prop != null) {
            amountField.getBoundBean().set(prop, null);
        }
    }

    @Override
    public CurrencyAmountField getWrapped() {
        // Both constructors always wrap an InnerCurrencyAmountField, which is a
        // CurrencyAmountField.
        return (CurrencyAmountField) super.getWrapped();
    }

    /**
     * Overrides parent to also fire change events on the {@link AmountField},
     * and on the currency field when it has more than one option.
     */
    @Override
    protected void fireChangeEventOnWrapped() {
        super.fireChangeEventOnWrapped();
        AmountField amountField = currencyAmountWrappedField.getAmountField();
        amountField.fireChangeEvent();
        SingleSelectionField<CurrencyVO> currencyField = currencyAmountWrappedField.getCurrencyField();
        // With a single option the currency cannot change, so only the amount's change event is
        // fired.
        if (currencyField.getOptions().size() > 1) {
            currencyField.fireChangeEvent();
        }
    }

    private void initWrapped() {
        currencyAmountWrappedField = (InnerCurrencyAmountField) getWrapped();
        currencyAmountWrappedField.wrapper = this;
    }

}
