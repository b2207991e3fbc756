/*
 * Shows a grid of boolean fields with one row per entity, a first column labelled through a
 * LabelResolver, and one column per boolean property. The constructor builds a header table above
 * a scroll container holding the body table. setValue rebuilds the rows, creating a BooleanField
 * for each cell. FieldHandler registers each field so that user edits are written into the
 * RuledStore and re-fired as change events from the table. The store calls back the handler set up
 * in initStore, which swaps a cell between its editable and view widget, toggles enablement, sets
 * the value and refreshes an optional summary label. Subclasses hook in through protected no-op
 * methods for invisible cells, master rows, counters, display text and store setup.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.utils.CollectionHelper;

/**
 * This table displays properties in columns ruled by another one, whose values
 * are used to label its rows
 */
public class BooleanRuledTable<E extends EntityModel> extends Composite
        implements HasChangeHandlers {

    /*
     * ==================================================================
     * 
     * Fields
     * 
     * ==================================================================
     */

    /**
     * Handles invisible/inactive fields and maps e1 to {fields: Set<Property>} <br>
     * Note: invisible and read only fields are one-way controlled
     */
    protected class FieldHandler {
        /**
         * Entity to the properties whose cells render as an empty HTML placeholder; the shown code
         * only ever adds entries here.
         */
        private Map<E, Set<Property<?, ? super E>>> invisibleFields = new HashMap<E, Set<Property<?, ? super E>>>();
        /**
         * Entity to the properties whose cell currently shows the view widget; the store handler
         * compares against this so a cell is swapped only when its read-only state really changes.
         */
        private Map<E, Set<Property<?, ? super E>>> readOnlyFields = new HashMap<E, Set<Property<?, ? super E>>>();
        /**
         * Entity to property to cell field; these are HashMaps keyed by E, so lookups rely on the
         * entity's equals and hashCode, and a rebuild overwrites the entry for each pair it shows
         * again.
         */
        protected Map<E, Map<Property<Boolean, ? super E>, BooleanField>> fields = new HashMap<E, Map<Property<Boolean, ? super E>, BooleanField>>();

        public BooleanField get(E relation, Property<?, ? super E> property) {
            // The relation must already have registered fields, since the inner map is
            // dereferenced without a check; an unknown property of a known relation yields null.
            return fields.get(relation).get(property);
        }

        public boolean isInvisible(E relation, Property<?, ? super E> property) {
            // An entity with no entry counts as fully visible.
            if (invisibleFields.get(relation) != null
                    && invisibleFields.get(relation).contains(property)) {
                return true;
            }
            return false;
        }

        public boolean isReadOnly(E relation, Property<?, ? super E> property) {
            if (readOnlyFields.get(relation) != null
                    && readOnlyFields.get(relation).contains(property)) {
                return true;
            }
            return false;
        }

        public void setInvisible(E relation, Property<?, ? super E> property) {
            // The per-entity set is created lazily on first use.
            if (invisibleFields.get(relation) == null) {
                invisibleFields.put(relation,
                        new HashSet<Property<?, ? super E>>());
            }
            invisibleFields.get(relation).add(property);
        }

        public void setReadOnly(E relation, Property<?, ? super E> property,
                boolean readOnly) {
            // The set is created even when clearing, so clearing on an unknown entity just leaves
            // an empty set.
            if (readOnlyFields.get(relation) == null) {
                readOnlyFields.put(relation,
                        new HashSet<Property<?, ? super E>>());
            }
            if (readOnly) {
                readOnlyFields.get(relation).add(property);
            } else {
                readOnlyFields.get(relation).remove(property);
            }
        }

        protected void registerField(final BooleanField field,
                final E relation, final Property<Boolean, ? super E> property) {
            // Fields of the same entity and property replace earlier ones, so after a rebuild only
            // the newest field is found.
            Map<Property<Boolean, ? super E>, BooleanField> fieldsOfRelation = fields
                    .get(relation);
            if (fieldsOfRelation == null) {
                fieldsOfRelation = new HashMap<Property<Boolean, ? super E>, BooleanField>();
                fields.put(relation, fieldsOfRelation);
            }
            fieldsOfRelation.put(property, field);
            // The handler captures relation and property, so the store update targets exactly this
            // cell. The store is written before the event is re-fired on the table, so table
            // listeners see the updated store. Fields of invisible cells are registered too, even
            // though they are not placed in the table.
            field.addChangeHandler(event -> {
                BooleanField source = (BooleanField) event.getSource();
                store.setValue(relation, property, source.getValue());
                fireEvent((GwtEvent<?>) event);
            });
        }

    }

    /**
     * Created per table in the constructor and shared with the subclass hooks.
     */
    protected RuledStore<E> store;
    /**
     * Null when the table is built from a LabelResolver; the header cell is then blank.
     */
    protected Property<?, ? super E> firstColumn;
    protected List<Property<Boolean, ? super E>> columns = new ArrayList<Property<Boolean, ? super E>>();
    protected TableFlowPanel table;
    protected TableFlowPanel headerTable;
    protected LabelResolver<E> labelResolver;

    private BooleanRuledTable<E>.FieldHandler fieldHandler = new FieldHandler();
    /**
     * When true, cells are built as view widgets and rows with no set flag are dropped. It is read
     * at row build time and in the store handler, so a change affects only later setValue calls
     * and later notifications.
     */
    protected boolean readOnly = false;
    protected Label display;
    private ScrollPanel tableContainer;
    private FlowPanel outerContainer;
    private boolean enableScroll;
    /**
     * Pixel width of column 0, parsed by setColumnWidth; initTable sets it to 180, which gives
     * first-column labels 150px.
     */
    protected int column0Width;

    /*
     * ==================================================================
     * 
     * Constructors
     * 
     * ==================================================================
     */

    public BooleanRuledTable(
            LabelResolver<E> labelResolver,
            List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
        // No first column property, so the header shows an empty label.
        this(labelResolver, null, columns, enableScroll);
    }

    public BooleanRuledTable(Property<?, ? super E> firstColumn,
            List<Property<Boolean, ? super E>> columns, boolean enableScroll) {
        // Row labels come from a PropertyLabelResolver built on firstColumn, and the header shows
        // that property's name.
        this(new PropertyLabelResolver(firstColumn), firstColumn, columns,
                enableScroll);
    }

    private BooleanRuledTable(LabelResolver<E> labelResolver,
            Property<?, ? super E> firstColumn,
            List<Property<Boolean, ? super E>> columns, boolean enableScroll) {

        this.store = new RuledStore<E>();
        // The caller's list is stored by reference, replacing the list created by the field
        // initializer.
        this.columns = columns;
        this.labelResolver = labelResolver;
        this.firstColumn = firstColumn;
        this.enableScroll = enableScroll;

        // initStore runs first, so onBeforeSetValue is called while table and headerTable are
        // still null; initTable then sizes both tables from columns.
        initStore();
        initTable();
    }

    /*
     * ==================================================================
     * 
     * EventListener
     * 
     * ==================================================================
     */

    @Override
    public HandlerRegistration addChangeHandler(ChangeHandler handler) {
        // Receives the change events that registerField re-fires from each cell.
        return addHandler(handler, ChangeEvent.getType());
    }

    public void addHeaderTableStyleName(String style) {
        headerTable.addStyleName(style);
    }

    public void addOuterContainerStyleName(String style) {
        outerContainer.addStyleName(style);
    }

    public void addTableContainerStyleName(String style) {
        tableContainer.addStyleName(style);
    }

    public TableFlowPanel getHeaderTable() {
        return headerTable;
    }

    /*
     * ==================================================================
     * 
     * Public methods
     * 
     * ==================================================================
     */
    public TableFlowPanel getTable() {
        return table;
    }

    public Collection<E> getValues() {
        return store.getValues();
    }

    public boolean hasAnyFlagSet(E value) {
        // A null flag counts as not set; only an explicit TRUE returns true.
        for (Property<Boolean, ?> prop : columns) {
            if (Boolean.TRUE.equals(value.get(prop))) {
                return true;
            }
        }
        return false;
    }

    public void initDisplay(Collection<E> value) {
        // A null or empty collection leaves the display untouched; otherwise display must already
        // be registered, since it is used without a check.
        if (CollectionHelper.isNotEmpty(value)) {
            // Count the number of active columns
            Map<Property<Boolean, ? super E>, Integer> counters = new HashMap<Property<Boolean, ? super E>, Integer>();
            for (Property<Boolean, ? super E> col : columns) {
                for (E row : value) {
                    // Every column starts at zero, so it appears in counters even with no set
                    // flag. For example, columns A and B with rows {A true, B false} and {A true,
                    // B true} give A = 2 and B = 1.
                    if (counters.get(col) == null) {
                        counters.put(col, new Integer(0));
                    }
                    // The flag is unboxed, so every row needs a non-null value in every column.
                    if (row.get(col)) {
                        counters.put(col, new Integer(counters.get(col) + 1));
                    }
                }
            }
            // Resolve the display
            display.setText(resolveDisplay(counters,
                    getMasterCounter(value)));
        }
        // Subclasses should register the display and call this method after
        // adding the label to a container.
    }

    public boolean isEmpty(Collection<E> values) {
        // Null and empty collections both count as empty.
        if (CollectionHelper.isEmpty(values)) {
            return true;
        } else {
            for (Property<Boolean, ? super E> col : columns) {
                for (E value : values) {
                    // Same unboxing rule; the first TRUE flag found ends the search.
                    if (value.get(col)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void registerDisplay(Label display) {
        this.display = display;
    }

    public void setColumnWidth(int fromColumnIndex, int toColumnIndex,
            String width) {
        // The range is inclusive, so 1 to 3 sets three columns in both tables; unlike the
        // single-column overload, column0Width is not updated even if 0 is in range.
        for (int i = fromColumnIndex; i <= toColumnIndex; i++) {
            table.getColumnFormatter().setWidth(i, width);
            headerTable.getColumnFormatter().setWidth(i, width);
        }
    }

    public void setColumnWidth(int columnIndex, String width) {
        table.getColumnFormatter().setWidth(columnIndex, width);
        if (columnIndex == 0) {
            // The width must be a plain pixel value such as "180px" or "180"; other units make
            // parseInt throw NumberFormatException. The header is set after the body so both
            // tables keep matching widths.
            column0Width = Integer.parseInt(width.toLowerCase().replace("px",
                    ""));
        }
        headerTable.getColumnFormatter().setWidth(columnIndex, width);
    }

    public void setReadOnly(boolean readOnly) {
        // Affects only rows built by later setValue calls and later store notifications.
        this.readOnly = readOnly;
    }

    public void setValue(Collection<E> value) {
        // The hook runs before the rows are built, so cells it marks invisible get a placeholder;
        // it receives the collection as given, possibly null.
        addInvisibleFields(fieldHandler, value);
        // A null collection becomes an empty list and just clears the rows. In read-only mode rows
        // without a set flag are dropped here, after sortValues has ordered them.
        List<E> sortedValues = value == null ? Collections
                .<E> emptyList() : sortValues(value).stream()
                        .filter(v -> isReadOnly() ? hasAnyFlagSet(v) : true)
                        .collect(Collectors.toList());
        initTableRows(sortedValues);
        // The store gets the same sorted, filtered list as the table, after every cell field has
        // been registered.
        store.initValues(sortedValues, columns);
        onAfterSetValue(store);
    }

    /**
     * Add style to a child field (label, box, ...) of the first column, so it's
     * better formatted
     */
    protected void addFirstColumnChildStyle(final Label firstColumnField) {
        // setStyleName replaces any style names the label already had.
        firstColumnField.setStyleName("booleanRuledTable-firstColumnLabelContainer");
    }

    /**
     * Check for inavivble fields and add them to fieldhandler, subclass can
     * improve functionaltiy
     * 
     * @param values
     *            collection passed to setValue
     */
    protected void addInvisibleFields(
            BooleanRuledTable<E>.FieldHandler fieldHandler, Collection<E> values) {
    }

    /**
     * Override to add a master row before a normal row
     */
    protected int addMasterRow(E currentValue, int currentRowIndex) {
        // Must return the next free row index; the default adds no row and returns the index
        // unchanged.
        return currentRowIndex;
    }

    /**
     * Override to set the master counters
     */
    protected Map<Property<Boolean, ? super E>, Integer> getMasterCounter(
            Collection<E> value) {
        // Null means no master counters; the store handler calls this with a null collection.
        return null;
    }

    /*
     * ==================================================================
     * 
     * Protected methods
     * 
     * ==================================================================
     */

    protected void initStore() {
        // Created as an inner instance of this table's store, so it is bound to that store.
        final RuledStore<E>.RuledStorePropertyChangedHandler handler = store.new RuledStorePropertyChangedHandler() {
            @Override
            public void onPropertyChange(E relation,
                    Property<?, ? super E> property, Object value,
                    boolean isEnabled, boolean isReadOnly) {
                // The store must report only pairs that setValue has registered, since the field
                // found here is used without a null check.
                BooleanField field = fieldHandler.get(relation, property);
                boolean isFieldAlreadyReadOnly = fieldHandler.isReadOnly(
                        relation, property);
                // In table-wide read-only mode every cell already shows its view widget, so only
                // the value below is refreshed.
                if (!readOnly) {
                    // Has the readonly state changed?
                    if (isFieldAlreadyReadOnly != isReadOnly) {
                        if (isReadOnly) {
                            // The cell holding the field is looked up; when the table has no data
                            // for it, nothing is swapped and the recorded state stays unchanged.
                            TableFlowPanel.WidgetData widgetData = table
                                    .getData(field);
                            if (widgetData != null) {
                                table.setWidget(widgetData.getRow(),
                                        widgetData.getColumn(),
                                        field.getViewWidget());
                                // The state is recorded only after the swap has happened, keeping
                                // FieldHandler in step with what the cell shows.
                                fieldHandler.setReadOnly(relation, property,
                                        true);
                            }
                        } else {
                            TableFlowPanel.WidgetData widgetData = table
                                    .getData(field);
                            if (widgetData != null) {
                                table.setWidget(widgetData.getRow(),
                                        widgetData.getColumn(), field);
                                fieldHandler.setReadOnly(relation, property,
                                        false);
                            }
                        }
                    }
                    // Update the enabled state
                    field.setEnabled(isEnabled);
                }
                // The value is set in every mode; the cast requires the store to report Boolean
                // values.
                field.setValue((Boolean) value);

                // Update the display
                if (display != null) {
                    // The summary is recomputed from the store's counters on every property
                    // change, with master counters requested for a null collection.
                    display.setText(resolveDisplay(store.getCounter(),
                            getMasterCounter(null)));
                }
            }
        };
        store.addPropertyChangeHandler(handler);
        // Runs from the constructor before initTable, so overriding subclasses can configure the
        // store but must not touch the tables yet.
        onBeforeSetValue(store);
    }

    protected void initTable() {

        outerContainer = new FlowPanel();
        FlowPanel headerContainer = new FlowPanel();
        tableContainer = new ScrollPanel();

        outerContainer.add(headerContainer);
        outerContainer.add(tableContainer);
        // Both tables are sized for the label column plus one per boolean column, keeping header
        // and body cells aligned.
        table = new TableFlowPanel(columns.size() + 1);
        headerTable = new TableFlowPanel(columns.size() + 1);
        headerContainer.add(headerTable);
        tableContainer.add(table);
        outerContainer.setWidth("1");
        headerContainer
                .addStyleName("booleanRuledTable-headerContainer");
        headerTable.setStylePrimaryName("dataTable");
        headerTable.addStyleName("borderless booleanRuledTable-headerTable");
        table.setStylePrimaryName("dataTable");
        table.addStyleName("borderless");

        // Adds header cells
        headerTable.add(new Label(resolveColumnLabel(firstColumn)));
        headerTable.getRowFormatter().setStyleName(0,
                "dataTableRow dataTableRow-header");
        // Also sets column0Width to 180 before any rows exist, so row labels get 150px unless a
        // later call changes it.
        setColumnWidth(0, "180px");

        // Boolean columns start at index 1, after the label column.
        int colIndex = 1;
        for (Property<?, ? super E> col : columns) {
            Label label = new Label(resolveColumnLabel(col));
            headerTable.add(label);
            headerTable.getCellFormatter().addStyleName(0, colIndex,
                    "centerAligned");
            headerTable.getColumnFormatter().setWidth(colIndex, "90px");
            table.getColumnFormatter().setWidth(colIndex, "90px");
            colIndex++;
        }

        initWidget(outerContainer);
    }

    protected void initTableRows(List<E> values) {
        // Rows without a set flag are dropped again here, so direct calls from subclasses get the
        // same filtering as setValue.
        if (isReadOnly()) {
            values = values.stream().filter(this::hasAnyFlagSet)
                    .collect(Collectors.toList());
        }
        // Old cells are removed, but FieldHandler keeps its entries for entities that no longer
        // appear.
        table.clear();
        int rowIndex = 0;

        String style = "centerAligned";
        for (E value : values) {

            // Add a master row if needed
            rowIndex = addMasterRow(value, rowIndex);

            // Add the first column value
            Label field = new Label(labelResolver.resolveLabelFor(value));
            field.getElement()
                    .getStyle()
                    .setProperty("width", column0Width - 30 + "px");
            addFirstColumnChildStyle(field);
            table.add(field);

            // Next columns

            for (Property<Boolean, ? super E> col : columns) {

                BooleanField booleanField = new BooleanField();

                // An invisible cell gets an empty placeholder, yet its field is still created and
                // registered below, so the store handler finds a field for it.
                if (fieldHandler.isInvisible(value, col)) {
                    table.add(new HTML(), style);
                } else if (readOnly) {
                    // Add a view widget
                    table.add(booleanField.getViewWidget(), style);
                    // Recorded so that FieldHandler matches the view widget shown in the cell.
                    fieldHandler.setReadOnly(value, col, true);
                } else {
                    table.add(booleanField, style);
                }
                fieldHandler.registerField(booleanField, value, col);

            }
            // Each entity row gets the even-row style at the index after any master row; master
            // rows are styled by the subclass.
            table.getRowFormatter().setStyleName(rowIndex++,
                    "dataTableRow dataTableRow-even");
        }

        // The scroll style needs more than five rows, master rows included, so six entities enable
        // it; nothing here removes it when a later setValue shows fewer rows.
        if (enableScroll && rowIndex > 5) {
            tableContainer
                    .addStyleName("booleanRuledTable-scroll");
        }

    }

    /**
     * To be run after setValue - initial setup of the table and store into ui
     */
    protected void onAfterSetValue(RuledStore<E> store) {

    }

    /**
     * To be run before setValue - Initial store configuration
     */
    protected void onBeforeSetValue(RuledStore<E> store) {

    }

    /**
     * Resolve the label of the given column
     */
    protected String resolveColumnLabel(Property<?, ? super E> col) {
        // A null column, as when no first-column property exists, gives an empty header.
        return col == null ? "" : col.getName();
    }

    /**
     * Resolve the display to show to the user
     */
    protected String resolveDisplay(
            Map<Property<Boolean, ? super E>, Integer> counters,
            Map<Property<Boolean, ? super E>, Integer> masterCounters) {
        // The default shows no summary text.
        return "";
    }

    protected List<E> sortValues(Collection<E> value) {
        // A List is used in its own order without copying; other collections are copied in
        // iteration order.
        return value instanceof List ? (List<E>) value : new ArrayList<E>(
                value);
    }

}
