/*
 * Edits an image's width and height as two tiny IntegerFields, with an "x" between them. Both
 * report changes through the default change handler. The value is built from both fields on each
 * getValue call and split back into them by setValue. Validation errors and focus go to the width
 * field only.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.model.utils.DimensionsDTO;

/**
 * A field for the width and height of an image, in pixels
 */
public class DimensionsField extends Field<DimensionsDTO> {

    private IntegerField width;
    private IntegerField height;

    public DimensionsField(final String label) {
        width = new IntegerField();
        height = new IntegerField();
        // Both inputs are sized TINY so the pair fits on one line around the separator.
        width.setSize(FieldSize.TINY);
        height.setSize(FieldSize.TINY);
        width.addChangeHandler(defaultChangeHandler());
        height.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("dimensionsField");
        panel.add(width);
        final Label separator = new Label("x");
        separator.setStyleName("fieldSeparator");
        panel.add(separator);
        panel.add(height);
        initWidget(panel);
        setLabel(label);
    }

    @Override
    public DimensionsDTO getValue() {
        final Integer w = width.getValue();
        final Integer h = height.getValue();
        // One side alone still gives dimensions, with the other side null. Only two empty inputs
        // give null.
        if (w == null && h == null) {
            return null;
        }
        final DimensionsDTO dimensions = new DimensionsDTO();
        dimensions.setWidth(w);
        dimensions.setHeight(h);
        return dimensions;
    }

    @Override
    protected void doSetValue(final DimensionsDTO value) {
        // Null dimensions clear both inputs.
        width.setValue(value == null ? null : value.getWidth());
        height.setValue(value == null ? null : value.getHeight());
    }

    @Override
    protected void onValidationChanged() {
        // Errors for the dimensions are shown on the width field only.
        width.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return width.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DimensionsDTO value) {
        setViewWidgetText(viewWidget, value == null ? null : value.getWidth() + " x " + value.getHeight());
    }
}
