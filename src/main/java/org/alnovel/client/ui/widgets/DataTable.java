/*
 * Shows a list of records as a FlexTable, with an optional header row, an optional leading
 * checkbox column for selection, and one cell for each visible column. The table sits in a wrapper
 * that holds a toolbar with an export button above a container panel. Columns and display flags
 * are set first. doRender then calls prepareTable, which drops the previous table and builds the
 * header, and fills one row per record, adding jQuery hover and click handlers through native
 * methods. The row checkboxes made during a render are kept in a list that getSelectedRecords,
 * setSelectedRecords and the master checkbox read, and widgets that must fit their cell are sized
 * in deferred tasks once the table has a width.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.TableElement;
import com.google.gwt.dom.client.TableRowElement;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlexTable.FlexCellFormatter;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLTable.CellFormatter;
import com.google.gwt.user.client.ui.HTMLTable.ColumnFormatter;
import com.google.gwt.user.client.ui.HTMLTable.RowFormatter;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasHorizontalAlignment.HorizontalAlignmentConstant;
import com.google.gwt.user.client.ui.HasVerticalAlignment.VerticalAlignmentConstant;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.alnovel.client.ui.listeners.RecordSelectedListener;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;

/**
 * A result table to show data
 */
public class DataTable<T> extends Results<T> {
    /**
     * A pending width fix-up: after layout, the rendered width of the cell at row/col becomes the
     * widget's max width, and then the widget is shown.
     */
    private static class ForceMaxWidth {
        private Widget widget;
        private int row;
        private int col;

        public ForceMaxWidth(Widget widget, int row, int col) {
            this.widget = widget;
            this.row = row;
            this.col = col;
        }
    }

    /**
     * Default separator string used to render a separator line between records.
     */
    private static final String DIV_TABLE_LINE_SEPARATOR = "<div class='tableLineSeparator'></div>";
    /**
     * Panel the table is added to; its clear override also hides the toolbar, so clearing the
     * results hides the export button with them.
     */
    private Panel container;
    /**
     * Columns in display order; invisible ones stay in the list but are skipped, so cell indexes
     * count only visible columns, plus the checkbox column when selection is shown.
     */
    private List<DataColumn<T>> columns = new ArrayList<DataColumn<T>>();
    /**
     * Replaced on every prepareTable call, after the previous instance is detached.
     */
    private FlexTable table;
    private boolean suppressHeader;
    private boolean suppressBorders;
    private boolean suppressHoverStyle;
    private boolean suppressZebraStyle;
    private boolean showLineSeparator;
    private HorizontalAlignmentConstant defaultHorizontalAlignment;
    private VerticalAlignmentConstant defaultVerticalAlignment;
    /**
     * DOM rows in record order, so entry i belongs to records.get(i); separator rows are not
     * added, which keeps this index match that elementOf depends on.
     */
    private List<TableRowElement> rowElements;
    private boolean showSelection;
    /**
     * Recreated on each render; only rows for which isSelectionVisible returned true get an entry,
     * so its indexes do not always match record indexes.
     */
    private List<ImageCheckBox<T>> selectionCheckBoxes;
    /**
     * Header checkbox, created only when the header is shown and selection is on; changing it sets
     * every row checkbox to its own state.
     */
    private ImageCheckBox<T> masterSelection;
    /**
     * The listener of the records' selection, held here too, where the rows' click handlers read it
     */
    protected RecordSelectedListener<T> recordSelectedListener;
    private StyleNameResolver<T> rowStyleNameResolver;
    private ChangeHandler checkBoxChangeHandler;
    private ChangeHandler masterCheckBoxChangeHandler;
    private Predicate<T> initialSelectionResolver;
    private FlowPanel toolbar;
    private ExportFileButton exportFile;
    /**
     * Widgets waiting for deferred max-width sizing; filled during doRender and emptied by
     * updateForceMaxWidth once their tasks are scheduled.
     */
    private List<ForceMaxWidth> forceMaxWidth = new ArrayList<>();

    public DataTable() {
        // The wrapper stacks the toolbar above the container; the toolbar starts hidden and is
        // shown only once export actions exist.
        final FlowPanel wrapper = new FlowPanel();

        toolbar = new FlowPanel();
        toolbar.setStyleName("resultsToolbar");
        toolbar.setVisible(false);
        exportFile = new ExportFileButton();
        exportFile.setStylePrimaryName("resultsToolbarButton");
        exportFile.addStyleDependentName("right");
        toolbar.add(exportFile);
        wrapper.add(toolbar);

        // clear is overridden so that emptying the results also hides the toolbar.
        container = new FlowPanel() {
            @Override
            public void clear() {
                super.clear();
                DataTable.this.toolbar.setVisible(false);
            }
        };
        container.setStylePrimaryName("dataTableContainer");
        wrapper.add(container);
        initWidget(wrapper);
    }

    public void addColumn(final DataColumn<T> column) {
        columns.add(column);
    }

    public void clearColumns() {
        this.columns.clear();
    }

    public List<DataColumn<T>> getColumns() {
        return columns;
    }

    public HorizontalAlignmentConstant getDefaultHorizontalAlignment() {
        return defaultHorizontalAlignment;
    }

    public VerticalAlignmentConstant getDefaultVerticalAlignment() {
        return defaultVerticalAlignment;
    }

    public DataColumn<T> getLastColumn() {
        // Returns null when no column has been added.
        return this.columns.isEmpty() ? null : this.columns.get(this.columns
                .size() - 1);
    }

    public StyleNameResolver<T> getRowStyleNameResolver() {
        return rowStyleNameResolver;
    }

    /**
     * Returns the selected records, or an empty list if there are no selection
     * check boxes
     */
    public List<T> getSelectedRecords() {
        // Checkbox states are read at call time, so the list includes changes the user made after
        // rendering; rows whose checkbox was hidden can never appear in it.
        final List<T> selected = new ArrayList<T>();
        if (CollectionHelper.isNotEmpty(selectionCheckBoxes)) {
            for (final ImageCheckBox<T> checkBox : selectionCheckBoxes) {
                if (checkBox != null && checkBox.isChecked()) {
                    selected.add(checkBox.getValue());
                }
            }
            return selected;
        } else {
            return selected;
        }
    }

    /**
     * Return the check boxes which hold the row selections
     */
    public List<ImageCheckBox<T>> getSelectionCheckBoxes() {
        return selectionCheckBoxes;
    }

    public FlexTable getTable() {
        return table;
    }

    /**
     * Returns all the visible columns
     */
    public Collection<DataColumn<?>> getVisibleColumns() {
        // Keeps only columns whose isVisible is true; doRender uses this count for the colspan of
        // separator rows.
        final Collection<DataColumn<?>> visibleColumns = new ArrayList<DataColumn<?>>(
                columns.size());
        for (final DataColumn<?> dataColumn : columns) {
            if (dataColumn.isVisible()) {
                visibleColumns.add(dataColumn);
            }
        }
        return visibleColumns;
    }

    public boolean isMasterSelected() {
        return masterSelection != null && masterSelection.isChecked();
    }

    public boolean isShowLineSeparator() {
        return showLineSeparator;
    }

    public boolean isShowSelection() {
        return showSelection;
    }

    public boolean isSuppressBorders() {
        return suppressBorders;
    }

    public boolean isSuppressHeader() {
        return suppressHeader;
    }

    public boolean isSuppressHoverStyle() {
        return suppressHoverStyle;
    }

    public boolean isSuppressZebraStyle() {
        return suppressZebraStyle;
    }

    public void setCheckBoxChangeHandler(final ChangeHandler checkBoxChangeHandler) {
        this.checkBoxChangeHandler = checkBoxChangeHandler;
    }

    public void setDefaultHorizontalAlignment(
            final HorizontalAlignmentConstant defaultHorizontalAlignment) {
        this.defaultHorizontalAlignment = defaultHorizontalAlignment;
    }

    public void setDefaultVerticalAlignment(
            final VerticalAlignmentConstant defaultVerticalAlignment) {
        this.defaultVerticalAlignment = defaultVerticalAlignment;
    }

    public void setExportFormats(final List<ExportFormatVO> formats, final Consumer<ExportFormatVO> handler) {
        // The given handler is wrapped so that notifyIfMaximumResultsExceeded runs before every
        // export.
        exportFile.initialize(formats, f -> {
            notifyIfMaximumResultsExceeded();
            handler.accept(f);
        });
        // The toolbar is shown only if the formats produced at least one action; otherwise its
        // visibility is left as it was.
        if (exportFile.hasActions()) {
            toolbar.setVisible(true);
        }
    }

    /**
     * Sets a function that can determine if a given element should be selected
     * initially
     */
    public void setInitialSelectionResolver(final Predicate<T> initialSelectionResolver) {
        this.initialSelectionResolver = initialSelectionResolver;
    }

    public void setMasterCheckBoxChangeHandler(final ChangeHandler masterCheckBoxChangeHandler) {
        this.masterCheckBoxChangeHandler = masterCheckBoxChangeHandler;
    }

    @Override
    public void setRecordSelectedListener(final Consumer<T> listener) {
        // The superclass builds its listener from the consumer; copying it into this class's field
        // lets the native click handler read it.
        super.setRecordSelectedListener(listener);
        // The native handler reads this field at click time, but rows rendered while it was null
        // got no click handler, so they need a new render.
        recordSelectedListener = super.recordSelectedListener;
    }

    public void setRowStyleNameResolver(
            final StyleNameResolver<T> rowStyleNameResolver) {
        this.rowStyleNameResolver = rowStyleNameResolver;
    }

    /**
     * Sets the selected records. Works only when {@link #setShowSelection(boolean)} is set
     */
    public void setSelectedRecords(final Collection<T> records) {
        // Each checkbox ends up checked exactly when its record is in the collection, using the
        // collection's contains; a null collection leaves every checkbox unchanged.
        if (records != null) {
            for (final ImageCheckBox<T> checkBox : selectionCheckBoxes) {
                if (checkBox != null) {
                    final boolean selected = records.contains(checkBox.getValue());
                    checkBox.setChecked(selected);
                }
            }
        }
    }

    public void setShowLineSeparator(final boolean showLineSeparator) {
        this.showLineSeparator = showLineSeparator;
    }

    public void setShowSelection(final boolean showSelection) {
        this.showSelection = showSelection;
    }

    public void setSuppressBorders(final boolean suppressBorders) {
        this.suppressBorders = suppressBorders;
    }

    public void setSuppressHeader(final boolean suppressHeader) {
        this.suppressHeader = suppressHeader;
    }

    public void setSuppressHoverStyle(final boolean suppressHoverStyle) {
        this.suppressHoverStyle = suppressHoverStyle;
    }

    public void setSuppressZebraStyle(final boolean suppressZebraStyle) {
        this.suppressZebraStyle = suppressZebraStyle;
    }

    /**
     * Allows subclasses to provide an additional style to the table
     */
    protected String additionalTableStyle() {
        // Null adds no extra class in prepareTable.
        return null;
    }

    /**
     * jQuery is called through the window object, so it must be loaded on the page. A click calls
     * onRecordSelected with the bound record only when fireClick returns true, and the row has the
     * selectable-element class while hovered.
     */
    protected native void applyRowCallbacks(final DataTable<?> dataTablePanel,
            final TableRowElement rowElement, final BoundRecordSelectedListener selectListener)/*-{
		$wnd.$(rowElement).click(function() {
			if (selectListener.@org.alnovel.client.ui.widgets.BoundRecordSelectedListener::fireClick()()) {
				dataTablePanel.@org.alnovel.client.ui.widgets.DataTable::recordSelectedListener.@org.alnovel.client.ui.listeners.RecordSelectedListener::onRecordSelected(Ljava/lang/Object;)(selectListener.@org.alnovel.client.ui.widgets.BoundRecordSelectedListener::value);
			}
		}).hover(function() {
			$wnd.$(this).addClass("selectable-element");
		}, function() {
			$wnd.$(this).removeClass("selectable-element");
		});
    }-*/;

    /**
     * Marks the hovered row with activeRow; doRender skips this when suppressHoverStyle is set.
     */
    protected native void applyRowStyle(final DataTable<?> dataTablePanel,
            final TableRowElement rowElement)/*-{
		$wnd.$(rowElement).hover(function() {
			$wnd.$(this).addClass("activeRow");
		}, function() {
			$wnd.$(this).removeClass("activeRow");
		});
    }-*/;

    @Override
    protected void doRender() {

        // Entries left over from a previous render point at widgets of the table that is about to
        // be replaced.
        forceMaxWidth.clear();

        final int size = this.records.size();
        // New lists on every render, so checkboxes and row elements from an earlier render are
        // dropped.
        this.selectionCheckBoxes = new ArrayList<ImageCheckBox<T>>();
        this.rowElements = new ArrayList<TableRowElement>(size);

        // show the export button and toolbar only when there are export actions
        exportFile.setVisible(exportFile.hasActions());
        toolbar.setVisible(exportFile.hasActions());

        // prepareTable returns the header row index, which is 0; record rows start one below it,
        // or at 0 when the header is suppressed.
        int row = prepareTable();

        if (!isSuppressHeader()) {
            row++;
        }
        final RowFormatter rowFormatter = this.table.getRowFormatter();
        final ColumnFormatter columnFormatter = this.table.getColumnFormatter();
        final FlexCellFormatter cellFormatter = this.table.getFlexCellFormatter();
        TableElement tableElement = this.table.getElement().cast();
        for (int loopIndex = 0; loopIndex < size; loopIndex++) {
            final T record = this.records.get(loopIndex);
            boolean isLast = loopIndex == size - 1;
            boolean even = loopIndex % 2 == 0;
            // Zebra classes alternate by record: loopIndex 0 gives dataTableRow-even, 1 gives
            // dataTableRow-odd, 2 gives even again; with suppressZebraStyle every row is even.
            String rowStyle = "dataTableRow dataTableRow-" + (this.suppressZebraStyle || even ? "even" : "odd");
            if (this.rowStyleNameResolver != null) {
                String customStyle = this.rowStyleNameResolver.resolveStyleNameFor(record);
                if (customStyle != null) {
                    rowStyle += " " + customStyle;
                }
            }
            // In a FlexTable the row formatter creates missing rows, so the DOM row read on the
            // next line exists.
            rowFormatter.setStylePrimaryName(row, rowStyle);
            TableRowElement rowElement = tableElement.getRows().getItem(row);
            rowElements.add(rowElement);
            BoundRecordSelectedListener selectListener = null;
            if (!this.isSuppressHoverStyle()) {
                applyRowStyle(this, rowElement);
            }
            // The native click handler captures this table together with a listener bound to the
            // current record.
            if (this.recordSelectedListener != null) {
                selectListener = new BoundRecordSelectedListener(this.recordSelectedListener, record);
                applyRowCallbacks(this, rowElement, selectListener);
            }

            // Hook that runs once row styles and callbacks are in place but before any cell is
            // filled.
            preProcessRow(record, rowElement, row, isLast);

            int colIndex = 0;
            // The checkbox column is always column 0 and shifts every data column right by one; a
            // row without a checkbox gets a blank cell so the columns stay aligned.
            if (this.showSelection) {
                ImageCheckBox<T> checkBox;

                if (isSelectionVisible(record, loopIndex, isLast)) {
                    checkBox = new ImageCheckBox<T>(record);
                    if (this.checkBoxChangeHandler != null) {
                        checkBox.addChangeHandler(this.checkBoxChangeHandler);
                    }
                    this.table.setWidget(row, colIndex, checkBox);
                } else {
                    checkBox = null;
                    this.table.setHTML(row, colIndex, "&nbsp;");
                }
                if (checkBox != null) {
                    // The resolver decides the initial checked state; without it the checkbox
                    // keeps its default state.
                    if (this.initialSelectionResolver != null) {
                        checkBox.setChecked(this.initialSelectionResolver.test(record));
                    }
                    this.selectionCheckBoxes.add(checkBox);
                    this.table.setWidget(row, colIndex, checkBox);
                }
                colIndex++;
            }

            // colIndex goes on after the checkbox column and grows only for visible columns,
            // matching the header cells built in prepareTable.
            for (final DataColumn<T> column : this.columns) {
                if (!column.isVisible()) {
                    continue;
                }
                if (row == 0) {
                    final String width = column.getWidth();
                    if (StringHelper.isNotBlank(width)) {
                        columnFormatter.setWidth(colIndex, width);
                    }
                }
                // Column alignment takes precedence over the table default; when neither is set
                // the cell alignment is not touched.
                if (column.getHorizontalAlignment() != null) {
                    cellFormatter.setHorizontalAlignment(row, colIndex,
                            column.getHorizontalAlignment());
                } else if (this.defaultHorizontalAlignment != null) {
                    cellFormatter.setHorizontalAlignment(row, colIndex, this.defaultHorizontalAlignment);
                }
                if (column.getVerticalAlignment() != null) {
                    cellFormatter.setVerticalAlignment(row, colIndex,
                            column.getVerticalAlignment());
                } else if (this.defaultVerticalAlignment != null) {
                    cellFormatter.setVerticalAlignment(row, colIndex, this.defaultVerticalAlignment);
                }
                // Only TextColumn and WidgetColumn can be rendered; any other DataColumn type
                // stops the render with an exception.
                if (column instanceof TextColumn) {
                    final TextColumn<T> textColumn = (TextColumn<T>) column;
                    final String text = textColumn.resolveText(record, loopIndex, isLast);
                    // Blank text becomes a non-breaking space so the cell is not left empty.
                    if (StringHelper.isBlank(text)) {
                        this.table.setHTML(row, colIndex, "&nbsp;");
                    } else {
                        this.table.setText(row, colIndex, text);
                    }
                } else if (column instanceof WidgetColumn) {
                    final WidgetColumn<T> widgetColumn = (WidgetColumn<T>) column;
                    Widget widget = null;
                    // resolveWidget is not called when the widget is hidden for this record; a
                    // hidden widget and a null widget both give a blank cell.
                    if (widgetColumn.isWidgetVisible(record, loopIndex, isLast)) {
                        widget = widgetColumn.resolveWidget(record, loopIndex, isLast);
                    }
                    if (widget == null) {
                        this.table.setHTML(row, colIndex, "&nbsp;");
                    } else {
                        if (widgetColumn.shouldForceMaxWidth()) {
                            // Widgets forcing the max width have it calculated
                            // dynamically from the cell width, and to avoid
                            // flicking, they are initially invisible
                            widget.setVisible(false);

                            // Records the cell so that updateForceMaxWidth can later copy its
                            // rendered width into the widget's max-width and show the widget.
                            forceMaxWidth.add(new ForceMaxWidth(widget, row, colIndex));
                        }
                        this.table.setWidget(row, colIndex, widget);
                    }
                } else {
                    throw new IllegalStateException(
                            "The given column is neither a TextColumn nor a WidgetColumn: "
                                    + column);
                }

                // Column height is applied to each body cell rather than to the column as a whole.
                final String height = column.getHeight();
                if (StringHelper.isNotBlank(height)) {
                    cellFormatter.setHeight(row, colIndex, height);
                }

                // A per-record style replaces the cell's style names; a column style resolver, if
                // any, is applied after it and sets the primary style name.
                final StyleNameResolver<T> styleNameResolver = column.getStyleNameResolver();
                if (styleNameResolver != null) {
                    final String styleName = styleNameResolver.resolveStyleNameFor(record);
                    if (styleName != null) {
                        cellFormatter.setStyleName(row, colIndex, styleName);
                    }
                }
                final StyleColumnResolver styleColumnResolver = column.getStyleColumnResolver();
                if (styleColumnResolver != null) {
                    final String styleName = styleColumnResolver.resolveColumnStyle();
                    if (styleName != null) {
                        cellFormatter.setStylePrimaryName(row, colIndex, styleName);
                    }
                }
                colIndex++;
            }
            if (isShowLineSeparator() && !isLast) {
                // we create a separator row and fill that column with a div
                // that must fill the entire height as well (1 px)
                row++;
                // The separator goes right below the record row; row is advanced here and again at
                // the end of the loop, so with a header and separators the records land on rows 1,
                // 3, 5 and the separators on 2 and 4.
                final int rowNumber = this.table.insertRow(row);
                // The separator spans all visible columns plus the checkbox column, so three
                // visible columns with selection give a colspan of 4.
                cellFormatter.setColSpan(rowNumber, 0, getVisibleColumns().size() + (showSelection ? 1 : 0));
                this.table.setHTML(rowNumber, 0, DIV_TABLE_LINE_SEPARATOR);
                // set row height to add the div to the corresponding row
                rowFormatter.getElement(rowNumber).getStyle().setProperty("height", "1px");
            }
            row++;
        }

        // The master checkbox is disabled when no row got a checkbox, which includes an empty
        // record list.
        if (this.masterSelection != null && CollectionHelper.isEmpty(this.selectionCheckBoxes)) {
            this.masterSelection.setEnabled(false);
        }

        // Runs once all rows exist, so the cells can be measured after layout.
        updateForceMaxWidth();
    }

    /**
     * Return the row element for the row with the given data
     */
    protected TableRowElement elementOf(final T row) {
        // Uses indexOf, so equal records map to the row of the first one; null is returned when
        // the record is missing or its row was not rendered.
        final int index = this.records.indexOf(row);
        if (index >= 0 && index < this.rowElements.size()) {
            return this.rowElements.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the row formatter, in order to modify them
     */
    protected RowFormatter getRowFormatter() {
        return this.table.getRowFormatter();
    }

    /**
     * Indicates the style for the rows that should be skipped when
     * zebra-styling the result
     */
    protected String getSkippedZebraStyleName() {
        // Fixed class name; subclasses may override it.
        return "evenRow";
    }

    @Override
    protected void handleNoResults() {
        super.handleNoResults();
        // The superclass handling runs first; the toolbar is then hidden so no export is offered
        // for an empty result.
        toolbar.setVisible(false);
    }

    /**
     * Indicates whether a record has the selection widget visible.
     *
     * The default implementation always return true, thus enabling the selection
     */
    protected boolean isSelectionVisible(final T record, final int loopIndex, final boolean isLast) {
        // Subclasses override this to show no checkbox for some rows; doRender then leaves a blank
        // cell there.
        return true;
    }

    /**
     * Returns the translated message for the given key.
     *
     * @param key  The message key to be resolved
     * @param args The message arguments to be formatted
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Do anything necessary to prepare the table before the rows are added
     */
    protected int prepareTable() {
        // A fresh table is built on every render; the old one is removed from the container first.
        if (this.table != null) {
            this.table.removeFromParent();
        }
        this.table = new DefaultFlexTable();
        this.table.setWidth("100%");
        this.table.setStylePrimaryName("dataTable");
        final String additionalTableStyle = additionalTableStyle();
        if (additionalTableStyle != null) {
            this.table.addStyleName(additionalTableStyle);
        }
        if (isSuppressBorders()) {
            this.table.addStyleName("borderless");
        }
        // The table is attached before any cell is filled.
        this.container.add(this.table);
        int row = 0;
        final ColumnFormatter columnFormatter = this.table.getColumnFormatter();
        final CellFormatter cellFormatter = this.table.getCellFormatter();
        int colIndex = 0;
        // The header checkbox is placed in column 0 at a fixed 16px, matching the row checkboxes
        // that doRender puts in the same column.
        if (!this.suppressHeader && this.showSelection) {
            this.masterSelection = new ImageCheckBox<T>(null);
            // The list is read when the change happens, so the handler acts on the checkboxes of
            // the latest render.
            this.masterSelection.addChangeHandler(event -> {
                for (final ImageCheckBox<T> checkBox : this.selectionCheckBoxes) {
                    if (checkBox != null) {
                        checkBox.setChecked(masterSelection.isChecked());
                    }
                }
            });
            // The caller's handler is added after the built-in one, so the row checkboxes have
            // been updated by the time it runs.
            if (this.masterCheckBoxChangeHandler != null) {
                this.masterSelection.addChangeHandler(this.masterCheckBoxChangeHandler);
            }
            this.table.setWidget(row, colIndex, this.masterSelection);
            cellFormatter.setStylePrimaryName(0, colIndex, "columnHeader");
            columnFormatter.setWidth(colIndex, "16px");
            colIndex++;
        }
        for (final DataColumn<T> column : this.columns) {
            // cleanup runs for every column, visible or not, at the start of each render.
            column.cleanup();
            if (!column.isVisible()) {
                continue;
            }
            final String width = column.getWidth();
            // A null width is set as an empty string.
            columnFormatter.setWidth(colIndex, width == null ? "" : width);

            if (!this.suppressHeader) {

                List<? extends Widget> headerWidgets = null;

                // if there is a header resolver, resolve the header widgets
                // before the heading
                if (column.getHeaderWidgetResolver() != null) {
                    headerWidgets = column.getHeaderWidgetResolver().resolveWidgets(column);
                }

                final String heading = column.getHeading();
                // A blank heading with no header widgets gives a non-breaking space; with header
                // widgets the heading and widgets are combined in a nested table; otherwise the
                // heading is plain text.
                if (StringHelper.isBlank(heading) && CollectionHelper.isEmpty(headerWidgets)) {
                    this.table.setHTML(row, colIndex, "&nbsp;");
                } else {
                    if (CollectionHelper.isNotEmpty(headerWidgets)) {
                        this.table.setWidget(row, colIndex,
                                createWidgetsHeader(heading, column.getHorizontalAlignment(), headerWidgets));
                    } else {
                        this.table.setText(row, colIndex, heading);
                    }

                }
                if (column.getHorizontalAlignment() != null) {
                    cellFormatter.setHorizontalAlignment(0, colIndex, column.getHorizontalAlignment());
                }
            }
            colIndex++;
        }
        if (!this.suppressHeader) {
            // Always row 0, and the returned row index is always 0 whether or not the header is
            // shown.
            this.table.getRowFormatter().setStyleName(0, "dataTableRow dataTableRow-header");
        }
        return row;
    }

    /**
     * Subclasses can override to perform any processes necessary after the row
     * styles and callbacks have been applied, based on the current table row
     */
    protected void preProcessRow(final T record, final TableRowElement rowElement, final int row, final boolean last) {
    }

    /**
     * Removes the click handler and the mouseenter/mouseleave pair that jQuery's hover binds, from
     * the row given.
     */
    protected native void removeRowCallbacks(TableRowElement row)/*-{
		$wnd.$(row).unbind("click");
		$wnd.$(row).unbind("mouseenter mouseleave");
    }-*/;

    @Override
    protected Panel resolveContainer() {
        return container;
    }

    private Widget createWidgetsHeader(final String columnHeader,
                                       final HorizontalAlignmentConstant columnAlignment, final List<? extends Widget> headerWidgets) {
        // The second constructor argument counts one slot per header widget plus one for a
        // non-blank heading, so a heading with two widgets gives 3.
        final SimpleTable container = new SimpleTable(1, headerWidgets.size() + (StringHelper.isNotBlank(columnHeader) ? 1 : 0));
        container.addStyleDependentName("light");

        if (StringHelper.isNotBlank(columnHeader)) {
            // The heading comes first with the column's alignment; each widget follows,
            // right-aligned, with the leftSpace class.
            container.addRow(columnHeader, columnAlignment, null);
        }

        for (final Widget widget : headerWidgets) {
            widget.addStyleName("leftSpace");
            container.addRow(widget, HasHorizontalAlignment.ALIGN_RIGHT, "minSize");
        }

        return container;
    }

    private void updateForceMaxWidth() {
        // Nothing to do when no widget was marked during the render.
        if (forceMaxWidth.isEmpty()) {
            return;
        }

        // if the element has no width yet, schedule this method again
        if (getElement().getOffsetWidth() == 0) {
            Scheduler.get().scheduleDeferred(() -> {
                updateForceMaxWidth();
            });
            return;
        }

        final FlexCellFormatter cellFormatter = table.getFlexCellFormatter();

        // Each measurement runs in its own deferred task so the cell width is read after layout;
        // the lambdas hold the entries themselves, so clearing the list below does not affect
        // them.
        for (final ForceMaxWidth force : forceMaxWidth) {
            Scheduler.get().scheduleDeferred(() -> {
                final int offsetWidth = cellFormatter.getElement(force.row, force.col).getOffsetWidth();
                force.widget.getElement().getStyle().setPropertyPx("maxWidth", offsetWidth);
                force.widget.setVisible(true);
            });
        }

        forceMaxWidth.clear();
    }
}
