/*
 * Edits a file size with two inner fields, an integer amount and a unit choice, and reads them
 * back as one DTO. A change in either inner field is fired again as this field's own change event,
 * so a binding gets one event per edit. Focus and validation errors go to the amount field, and
 * the read-only view shows the amount, a space, the unit name and B.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Widget;

import java.util.Arrays;

import org.alnovel.model.utils.FileSizeDTO;
import org.alnovel.model.utils.FileSizeUnit;

/**
 * A field for a file size: an amount of a unit, such as 5 MB
 */
public class FileSizeField extends Field<FileSizeDTO> {

    private IntegerField amount;
    private SingleSelectionField<FileSizeUnit> unit;

    public FileSizeField(final String label) {
        amount = new IntegerField();
        amount.setSize(FieldSize.TINY);
        unit = new SingleSelectionField<>();
        // Each unit option is labeled by the constant's name followed by B.
        unit.setOptionResolver(new ValueOptionResolver<FileSizeUnit>((LabelResolver<FileSizeUnit>) u -> u.name() + "B"));
        unit.setOptions(Arrays.asList(FileSizeUnit.values()));
        amount.addChangeHandler(defaultChangeHandler());
        unit.addChangeHandler(defaultChangeHandler());
        // With this set, listeners added later get change events only from fireChangeEvent, which
        // the inner handlers above trigger, and not from the native change events of the inner
        // inputs.
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("fileSizeField");
        panel.add(amount);
        panel.add(unit);
        initWidget(panel);
        setLabel(label);
    }

    @Override
    public FileSizeDTO getValue() {
        final Integer value = amount.getValue();
        // If either part is missing the result is null, so an amount of 5 with no unit chosen
        // reads back as no size.
        if (value == null || unit.getValue() == null) {
            return null;
        }
        final FileSizeDTO size = new FileSizeDTO();
        size.setAmount(value);
        size.setUnit(unit.getValue());
        return size;
    }

    @Override
    protected void doSetValue(final FileSizeDTO value) {
        amount.setValue(value == null ? null : value.getAmount());
        unit.setValue(value == null ? null : value.getUnit());
    }

    @Override
    protected void onValidationChanged() {
        amount.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return amount.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final FileSizeDTO value) {
        setViewWidgetText(viewWidget, value == null ? null : value.getAmount() + " " + value.getUnit() + "B");
    }
}
