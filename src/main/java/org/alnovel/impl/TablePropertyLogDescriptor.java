package org.alnovel.impl;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.CollectionPathBase;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.impl.utils.validation.PropertyAccess;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.Pair;

/**
 * Extends {@link PropertyLogDescriptor} with specific support for table rows
 */
public class TablePropertyLogDescriptor<R extends EntityDTO, B extends Bean> extends PropertyLogDescriptor<B> {

    private PropertyAccess rowIdAccess;
    private Comparator<?> rowComparator;
    private Class<R> rowBeanClass;
    private Map<PropertyAccess, Pair<Object, Boolean>> columns = new LinkedHashMap<>();
    private Set<String> missingColProperties = new HashSet<>();
    private PropertyAccess nestedTableAccess;
    private PropertyAccess nestedRowIdAccess;

    public TablePropertyLogDescriptor(final EntityLogDescriptor<B> logDescriptor, final PropertyAccess tableAccess) {
        super(logDescriptor, tableAccess);
    }

    @Override
    public EntityLogDescriptor<B> add() {
        // Every row bean property must have been mapped as a column, ignored, or be the row id. If
        // row() was never called the set is empty and this passes.
        if (!missingColProperties.isEmpty()) {
            throw new IllegalStateException(
                    String.format(
                            "Entity log error: the table property '%s.%s' is not mapped correctly. The following columns aren't mapped / ignored: %s",
                            rowBeanClass.getName(), rowIdAccess.getPropertyName(), missingColProperties));
        }
        return super.add();
    }

    /**
     * Adds a column displayed on the table
     *
     * @param colProperty
     *            The property accessor of the column value
     * @param label
     *            The label of the column
     */
    public TablePropertyLogDescriptor<R, B> col(final Property<?, ? super R> colProperty, final Object label) {
        return col(colProperty, label, false);
    }

    /**
     * Adds a column displayed on the table
     *
     * @param colProperty
     *            The property accessor of the column value
     * @param label
     *            The label of the column
     * @param displayOnNestedTables
     *            Whether the column should be displayed on a nested table
     */
    public TablePropertyLogDescriptor<R, B> col(final Property<?, ? super R> colProperty, final Object label,
            final boolean displayOnNestedTables) {
        // Columns keep insertion order. Adding the same property again replaces its label and
        // nested flag but keeps its position.
        this.columns.put(logDescriptor.toAccess(colProperty), Pair.create(label, displayOnNestedTables));
        // A mapped column counts as handled, so add() does not report it.
        ignore(colProperty);
        return this;
    }

    public Iterable<Pair<PropertyAccess, Object>> colIterable() {
        // A new iterator is created on every iteration. Only the label is exposed, not the
        // nested-table flag.
        return () -> columns
                .entrySet()
                .stream()
                .map(e -> Pair.create(e.getKey(), e.getValue().getFirst()))
                .iterator();
    }

    /**
     * When there is a nested row the logged table is generally the collection on the row property
     */
    public TablePropertyLogDescriptor<?, R> getNestedTableDescriptor() {
        if (nestedTableAccess == null) {
            return null;
        }
        // A new descriptor is built on each call. It has no row comparator and no pending columns,
        // so its add() check always passes.
        final TablePropertyLogDescriptor<?, R> nestedDescr = new TablePropertyLogDescriptor<>(logDescriptor,
                nestedTableAccess);
        nestedDescr.rowIdAccess = nestedRowIdAccess;
        // Only columns flagged displayOnNestedTables are kept, in their original order.
        nestedDescr.columns = columns
                .entrySet()
                .stream()
                .filter(e -> e.getValue().getSecond())
                .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue(), (u, v) -> v, LinkedHashMap::new));
        return nestedDescr;
    }

    public Comparator<?> getRowComparator() {
        return rowComparator;
    }

    public PropertyAccess getRowIdAccess() {
        return rowIdAccess;
    }

    /**
     * Tells that the given column should not be logged
     */
    public TablePropertyLogDescriptor<R, B> ignore(final Property<?, ? super R> colProperty) {
        // This only removes names already collected by row(). Calling col() or ignore() before
        // row() has no lasting effect, because row() re-adds every property name and add() then
        // fails.
        missingColProperties.remove(colProperty.getName());
        return this;
    }

    @Override
    public boolean isTable() {
        return true;
    }

    @Override
    public TablePropertyLogDescriptor<R, B> label(final Object label) {
        return (TablePropertyLogDescriptor<R, B>) super.label(label);
    }

    /**
     * Defines a nested row for this table, to be displayed as a nested row anywhere a row is displayed
     *
     * @param nestedCollectionPath
     *            The collection on the actual row
     * @param nestedRowIdPath
     *            The id of the nested row
     */
    public TablePropertyLogDescriptor<R, B> nestedRow(final CollectionPathBase<?, ?, ?> nestedCollectionPath,
            final Path<?> nestedRowIdPath) {
        nestedTableAccess = logDescriptor.toAccess(nestedCollectionPath);
        nestedRowIdAccess = logDescriptor.toAccess(nestedRowIdPath);
        return this;
    }

    /**
     * Defines that the table property points to a row type
     *
     * @param rowBeanClass
     *            The bean class that represents the objects present at the table
     * @param rowIdProperty
     *            The property that identifies the row bean class
     */
    public TablePropertyLogDescriptor<R, B> row(final Class<R> rowBeanClass,
            final Property<?, ? super R> rowIdProperty) {
        return row(rowBeanClass, rowIdProperty, null);
    }

    /**
     * Defines that the table property points to a row type
     *
     * @param rowBeanClass
     *            The bean class that represents the objects present at the table
     * @param rowIdProperty
     *            The property that identifies the row bean class
     * @param rowComparator
     *            An optional comparator for the rows
     */
    public TablePropertyLogDescriptor<R, B> row(final Class<R> rowBeanClass,
            final Property<?, ? super R> rowIdProperty, final Comparator<?> rowComparator) {
        this.rowComparator = rowComparator;
        this.rowBeanClass = rowBeanClass;
        // Get all properties from the row bean class so we can ensure all are logged / ignored
        final R mockRow = ClassHelper.instantiate(rowBeanClass);
        missingColProperties.addAll(mockRow.propertyMap().keySet());
        // The row id is always logged, so it never counts as unmapped, nor do the entity's id and version.
        missingColProperties.remove(rowIdProperty.getName());
        missingColProperties.remove(EntityModel.ID.getName());
        missingColProperties.remove(EntityDTO.VERSION.getName());
        // Ignore all properties not logged explicitly
        logDescriptor.defaultIgnore(missingColProperties);
        rowIdAccess = logDescriptor.toAccess(rowIdProperty);
        return this;
    }
}
