/*
 * Builds a search by distance from three parts: an amount input, a label with the configured unit,
 * and a choice among the user's addresses that have a location. getValue pairs the typed distance
 * with the selected address's location, and returns null when no address is selected, even if a
 * distance was typed. doSetValue fills the amount and finds the address whose location equals the
 * given one. The unit label's text is reused in the read-only view.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.alnovel.model.users.addresses.AddressVO;
import org.alnovel.model.utils.DistanceDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.model.utils.SearchByDistanceData;

/**
 * A field for a search by distance: the maximum distance, in the configured unit, from one of the
 * user's located addresses
 */
public class DistanceField extends Field<DistanceDTO> {

    private AmountField distance;
    private SingleSelectionField<AddressVO> from;
    private Label unit;

    public DistanceField(final String label, final SearchByDistanceData data) {
        distance = new AmountField(AmountField.Signal.POSITIVE, null, 0);
        distance.setSize(FieldSize.TINY);
        // With no unit configured, the label is empty. Otherwise the unit's label comes from the
        // default resolver.
        unit = new Label(data.getDistanceUnit() == null ? "" : DefaultLabelResolver.getInstance().resolveLabelFor(data.getDistanceUnit()));
        unit.setStyleName("fieldSeparator");
        from = new SingleSelectionField<>();
        final List<AddressVO> addresses = new ArrayList<>();
        if (data.getAddresses() != null) {
            for (final AddressVO address : data.getAddresses()) {
                // Only addresses with a location are offered, because the value is built from the
                // address's location.
                if (address.getLocation() != null) {
                    addresses.add(address);
                }
            }
        }
        from.setOptions(addresses);
        // The selector is shown only when there is more than one located address to choose from.
        from.setVisible(addresses.size() > 1);
        distance.addChangeHandler(defaultChangeHandler());
        from.addChangeHandler(defaultChangeHandler());
        delegateNestedChangeHandlers = true;
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("distanceField");
        panel.add(distance);
        panel.add(unit);
        panel.add(from);
        initWidget(panel);
        setLabel(label);
    }

    /**
     * Returns the name of the address the distance is measured from
     */
    public String getDistanceLabel() {
        final AddressVO address = from.getValue();
        return address == null ? null : address.getName();
    }

    /**
     * Returns the distance from the selected address, or null when there is no located address
     */
    @Override
    public DistanceDTO getValue() {
        final AddressVO address = from.getValue();
        // Without a selected address the distance is ignored and no search value is given.
        if (address == null) {
            return null;
        }
        final DistanceDTO value = new DistanceDTO();
        value.setDistance(distance.getValue());
        value.setLocation(address.getLocation());
        return value;
    }

    @Override
    protected void doSetValue(final DistanceDTO value) {
        final BigDecimal amount = value == null ? null : value.getDistance();
        distance.setValue(amount);
        final LatLongDTO location = value == null ? null : value.getLocation();
        // A null location leaves the current selection as it is. Otherwise the first address whose
        // location equals the given one is selected. When none matches, the selection also stays
        // as it is.
        if (location != null) {
            for (final AddressVO address : from.getOptions()) {
                if (Objects.equals(address.getLocation(), location)) {
                    from.setValue(address);
                    break;
                }
            }
        }
    }

    @Override
    protected void onValidationChanged() {
        distance.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return distance.resolveFocusableElement();
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final DistanceDTO value) {
        // toPlainString writes the distance without an exponent: a BigDecimal of 1E+1 reads "10"
        // before the unit. A missing distance shows no text.
        setViewWidgetText(viewWidget, value == null || value.getDistance() == null ? null : value.getDistance().toPlainString() + " " + unit.getText());
    }
}
