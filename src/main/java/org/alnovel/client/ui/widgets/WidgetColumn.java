package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.MessageKey;

/**
 * A column whose cells show a widget
 */
public abstract class WidgetColumn<T> extends DataColumn<T> {

    public WidgetColumn() {
    }

    public WidgetColumn(final MessageKey heading) {
        super(heading);
    }

    public WidgetColumn(final String heading) {
        super(heading);
    }

    /**
     * Returns whether the cell of the given record shows its widget
     */
    public boolean isWidgetVisible(final T record, final int index, final boolean last) {
        return true;
    }

    /**
     * Returns the widget of the cell of the given record
     */
    public abstract Widget resolveWidget(T record, int index, boolean last);

    /**
     * Returns whether the widgets are limited to the width of their cells
     */
    public boolean shouldForceMaxWidth() {
        return false;
    }
}
