package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A column showing, for each record, a title, a subtitle and a description, one below the other.
 * Subclasses give each part; a missing part is left out.
 */
public abstract class InformationColumn<T> extends WidgetColumn<T> {

    public InformationColumn() {
    }

    public InformationColumn(final String heading) {
        super(heading);
    }

    @Override
    public Widget resolveWidget(final T record, final int index, final boolean last) {
        final FlowPanel panel = new FlowPanel();
        panel.setStyleName("informationColumn");
        add(panel, resolveTitle(record, "informationColumn-title"));
        add(panel, resolveSubTitle(record, "informationColumn-subTitle"));
        add(panel, resolveDescription(record, "informationColumn-description"));
        return panel;
    }

    /**
     * Returns the description of the record, with the given style, or null
     */
    protected Widget resolveDescription(final T record, final String style) {
        return null;
    }

    /**
     * Returns the subtitle of the record, with the given style, or null
     */
    protected Widget resolveSubTitle(final T record, final String style) {
        return null;
    }

    /**
     * Returns the title of the record, with the given style, or null
     */
    protected Widget resolveTitle(final T record, final String style) {
        return null;
    }

    private static void add(final FlowPanel panel, final Widget widget) {
        if (widget != null) {
            panel.add(widget);
        }
    }
}
