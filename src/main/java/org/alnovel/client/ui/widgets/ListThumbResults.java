package org.alnovel.client.ui.widgets;

/**
 * A list of records, each with a thumbnail and its information, without the borders and heading
 * of a table
 */
public class ListThumbResults<T> extends DataTable<T> {

    public ListThumbResults() {
        setSuppressHeader(true);
        setSuppressBorders(true);
        setSuppressZebraStyle(true);
        setShowLineSeparator(true);
        addStyleName("listThumbResults");
    }
}
