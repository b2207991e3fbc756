/*
 * Radio-button field for choosing an Availability value. It either takes explicit options with a
 * label resolver, or passes the enum class to the base class.
 */
package org.alnovel.client.ui.widgets;

import java.util.List;

import org.alnovel.model.Availability;

public class AvailabilityField extends EnumRadioButtonGroupField<Availability> {

    public AvailabilityField(final List<Availability> options, final LabelResolver<Availability> labelResolver, final String label) {
        super(options, labelResolver, label);
    }

    public AvailabilityField(final String label) {
        super(Availability.class, label);
    }
}
