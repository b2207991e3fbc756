package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlexTable;

/**
 * A {@link FlexTable} without cell padding, spacing or borders
 */
public class DefaultFlexTable extends FlexTable {

    public DefaultFlexTable() {
        setCellPadding(0);
        setCellSpacing(0);
        setBorderWidth(0);
    }
}
