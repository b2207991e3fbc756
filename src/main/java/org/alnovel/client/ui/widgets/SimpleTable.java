package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;
import com.google.gwt.user.client.ui.Widget;

/**
 * A simple table of texts and widgets, filled cell by cell. A cell may be given by row and
 * column, or take the next one.
 */
public class SimpleTable extends DefaultFlexTable {

    private int columns;
    private int nextRow;
    private int nextColumn;

    public SimpleTable() {
        this(0, 0);
    }

    /**
     * Creates the table, with a header row when header is set
     */
    public SimpleTable(final boolean header) {
        this();
        addStyleDependentName(header ? "withHeader" : "noHeader");
    }

    /**
     * Creates the table, filled cell by cell through the given number of columns
     */
    public SimpleTable(final int rows, final int columns) {
        setStylePrimaryName("simpleTable");
        this.columns = columns;
    }

    /**
     * Sets the heading of a column
     */
    public void addColumnHeader(final String text, final int column, final String width) {
        addColumnHeader(text, column, width, null);
    }

    public void addColumnHeader(final String text, final int column, final String width, final HorizontalAlignmentConstant alignment) {
        addRow(text, 0, column, true, alignment);
        if (width != null && !width.isEmpty()) {
            getColumnFormatter().setWidth(column, width);
        }
    }

    /**
     * Sets the next cell, styled and aligned
     */
    public void addRow(final Object content, final HorizontalAlignmentConstant alignment, final String styleName) {
        final int row = nextRow;
        final int column = nextColumn;
        nextColumn++;
        if (columns > 0 && nextColumn >= columns) {
            nextColumn = 0;
            nextRow++;
        }
        addRow(content, row, column, false, alignment);
        if (styleName != null) {
            getCellFormatter().addStyleName(row, column, styleName);
        }
    }

    public void addRow(final Object content, final int row, final int column) {
        addRow(content, row, column, false);
    }

    /**
     * Sets the cell. A header cell has the header style.
     */
    public void addRow(final Object content, final int row, final int column, final boolean header) {
        addRow(content, row, column, header, null);
    }

    public void addRow(final Object content, final int row, final int column, final boolean header, final HorizontalAlignmentConstant alignment) {
        addRow(content, row, column, header, alignment, 1);
    }

    public void addRow(final Object content, final int row, final int column, final boolean header, final HorizontalAlignmentConstant alignment,
            final int colspan) {
        if (content instanceof Widget) {
            setWidget(row, column, (Widget) content);
        } else {
            setText(row, column, content == null ? "" : content.toString());
        }
        if (header) {
            getCellFormatter().addStyleName(row, column, "simpleTable-header");
        }
        if (alignment != null) {
            getCellFormatter().setHorizontalAlignment(row, column, alignment);
        }
        if (colspan > 1) {
            getFlexCellFormatter().setColSpan(row, column, colspan);
        }
    }

    /**
     * Sets the cell, with the width of its column
     */
    public void addRow(final Object content, final int row, final int column, final String width) {
        addRow(content, row, column, false);
        if (width != null) {
            getCellFormatter().setWidth(row, column, width);
        }
    }

    @Override
    public void clear() {
        removeAllRows();
        nextRow = 0;
        nextColumn = 0;
    }
}
