/*
 * Gives the "disabled" style to beans whose boolean property differs from the value that counts as
 * enabled, and no style to the others. A null bean also gets no style.
 */
package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * Gives the "disabled" style to the beans whose boolean property doesn't have the enabled value
 */
public class DisabledPropertyStyleNameResolver<T extends Bean> implements StyleNameResolver<T> {

    private Property<Boolean, ? super T> property;
    private boolean enabledValue;

    public DisabledPropertyStyleNameResolver(final Property<Boolean, ? super T> property) {
        // By default a bean counts as enabled when its property is true.
        this(property, true);
    }

    public DisabledPropertyStyleNameResolver(final Property<Boolean, ? super T> property, final boolean enabledValue) {
        this.property = property;
        this.enabledValue = enabledValue;
    }

    @Override
    public String resolveStyleNameFor(final T value) {
        if (value == null) {
            return null;
        }
        final Boolean propertyValue = value.get(property);
        // A null property reads as false. With enabledValue true, null gives "disabled"; with
        // enabledValue false, null gives no style.
        return (propertyValue == null ? false : propertyValue) == enabledValue ? null : "disabled";
    }
}
