package org.alnovel.client.ui.widgets;

/**
 * A list of records, each with a thumbnail and its information, without the borders of a table
 * and, by default, without its heading
 */
public class ListThumbResults<T> extends DataTable<T> {

    public ListThumbResults() {
        this(false, true);
    }

    /**
     * Creates the list, with the heading of its columns when showHeader, and with the style of
     * thumbnail lists when addListThumbStyle
     */
    public ListThumbResults(final boolean showHeader, final boolean addListThumbStyle) {
        setSuppressHeader(!showHeader);
        setSuppressBorders(true);
        setSuppressZebraStyle(true);
        setShowLineSeparator(true);
        if (addListThumbStyle) {
            addStyleName("listThumbResults");
        }
    }
}
