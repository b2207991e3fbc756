/*
 * Edits a location as two text boxes, latitude and longitude, separated by a comma. Nothing is
 * stored in the field itself. getValue parses the boxes on every call and builds a new LatLongDTO,
 * and doSetValue writes the coordinates back as plain decimal text. Changes in either box reach
 * the field's change handlers.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;

import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.StringHelper;

/**
 * A field for a geographical location: latitude and longitude, in degrees
 */
public class LatLongField extends Field<LatLongDTO> {

    private TextField latitude;
    private TextField longitude;

    public LatLongField(final String label) {
        latitude = new TextField();
        longitude = new TextField();
        latitude.setSize(FieldSize.SMALL);
        longitude.setSize(FieldSize.SMALL);
        latitude.addChangeHandler(defaultChangeHandler());
        longitude.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("latLongField");
        panel.add(latitude);
        final Label separator = new Label(",");
        separator.setStyleName("fieldSeparator");
        panel.add(separator);
        panel.add(longitude);
        initWidget(panel);
        setLabel(label);
    }

    /**
     * Returns the location, or null unless both coordinates are numbers
     */
    @Override
    public LatLongDTO getValue() {
        // If one box is blank or not a number, for example "45.5" and "abc", the whole location is
        // null.
        final BigDecimal lat = parse(latitude.getValue());
        final BigDecimal lon = parse(longitude.getValue());
        if (lat == null || lon == null) {
            return null;
        }
        final LatLongDTO location = new LatLongDTO();
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Override
    protected void doSetValue(final LatLongDTO value) {
        // toPlainString avoids exponent notation, so a latitude of 1E-7 is shown as 0.0000001. A
        // null coordinate leaves its box empty.
        latitude.setValue(value == null || value.getLatitude() == null ? "" : value.getLatitude().toPlainString());
        longitude.setValue(value == null || value.getLongitude() == null ? "" : value.getLongitude().toPlainString());
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors appear under the latitude box only, since it is the first one.
        latitude.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return latitude.getTextBox();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final LatLongDTO value) {
        setViewWidgetText(viewWidget, value == null ? null : value.getLatitude() + ", " + value.getLongitude());
    }

    private BigDecimal parse(final String text) {
        if (StringHelper.isBlank(text)) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 12.5 " parses as 12.5. Text that BigDecimal
            // rejects gives null instead of an exception.
            return new BigDecimal(text.trim());
        } catch (final NumberFormatException e) {
            return null;
        }
    }
}
