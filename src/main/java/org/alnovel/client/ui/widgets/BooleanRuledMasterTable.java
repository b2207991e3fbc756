package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Label;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;

/**
 * A {@link BooleanRuledTable} whose rows are grouped under master rows, such as the fields of a
 * record type under the record type. The check box of a master row sets its column for every row
 * of the group, and shows whether the group has the flag.
 */
public abstract class BooleanRuledMasterTable<E extends EntityModel> extends BooleanRuledTable<E> {

    /**
     * When a group has a flag: when any of its rows has it, or when all do
     */
    public enum MasterValueMode {
        OR, AND
    }

    private class Group {
        private final List<E> values = new ArrayList<>();
        private final Map<Property<Boolean, ? super E>, BooleanField> fields = new LinkedHashMap<>();

        private boolean isSet(final Property<Boolean, ? super E> column) {
            if (values.isEmpty()) {
                return false;
            }
            for (final E value : values) {
                final boolean set = Boolean.TRUE.equals(column.get(value));
                if (mode == MasterValueMode.OR && set) {
                    return true;
                } else if (mode == MasterValueMode.AND && !set) {
                    return false;
                }
            }
            return mode == MasterValueMode.AND;
        }
    }

    private final List<Group> groups = new ArrayList<>();
    private MasterValueMode mode = MasterValueMode.AND;

    public BooleanRuledMasterTable(final LabelResolver<E> labelResolver, final List<Property<Boolean, ? super E>> columns, final boolean enableScroll) {
        super(labelResolver, columns, enableScroll);
        addChangeHandler(event -> refreshMasters());
    }

    public BooleanRuledMasterTable(final Property<?, ? super E> firstColumn, final List<Property<Boolean, ? super E>> columns, final boolean enableScroll) {
        super(firstColumn, columns, enableScroll);
        addChangeHandler(event -> refreshMasters());
    }

    public void setMasterValueMode(final MasterValueMode mode) {
        this.mode = mode;
        refreshMasters();
    }

    @Override
    public void setValue(final Collection<E> value) {
        super.setValue(value);
        refreshMasters();
    }

    @Override
    protected int addMasterRow(final E currentValue, final int currentRowIndex) {
        final Group last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
        if (last != null && sameMasterCondition(last.values.get(0), currentValue)) {
            last.values.add(currentValue);
            return currentRowIndex;
        }
        final Group group = new Group();
        group.values.add(currentValue);
        groups.add(group);
        final Label label = new Label(getMasterLabelFor(currentValue));
        addFirstColumnChildStyle(label);
        label.addStyleName("booleanRuledTable-master");
        table.add(label);
        for (final Property<Boolean, ? super E> column : columns) {
            final BooleanField field = new BooleanField();
            if (readOnly) {
                table.add(field.getViewWidget(), "centerAligned");
            } else {
                table.add(field, "centerAligned");
                field.addChangeHandler(event -> {
                    final Boolean checked = field.getValue();
                    for (final E value : new ArrayList<>(group.values)) {
                        store.setValue(value, column, checked);
                    }
                    refreshMasters();
                });
            }
            group.fields.put(column, field);
        }
        table.getRowFormatter().setStyleName(currentRowIndex, "dataTableRow dataTableRow-master");
        return currentRowIndex + 1;
    }

    /**
     * Counts, per column, the groups which have the flag
     */
    @Override
    protected Map<Property<Boolean, ? super E>, Integer> getMasterCounter(final Collection<E> value) {
        final Map<Property<Boolean, ? super E>, Integer> counter = new LinkedHashMap<>();
        for (final Property<Boolean, ? super E> column : columns) {
            int count = 0;
            for (final Group group : groups) {
                if (group.isSet(column)) {
                    count++;
                }
            }
            counter.put(column, count);
        }
        return counter;
    }

    /**
     * Returns the label of the master row of the group of the given value
     */
    protected abstract String getMasterLabelFor(E currentValue);

    @Override
    protected void initTableRows(final List<E> values) {
        groups.clear();
        super.initTableRows(values);
    }

    /**
     * Returns whether both values belong to the same group. By default, when their master labels
     * are the same.
     */
    protected boolean sameMasterCondition(final E e1, final E e2) {
        return getMasterLabelFor(e1).equals(getMasterLabelFor(e2));
    }

    private void refreshMasters() {
        for (final Group group : groups) {
            for (final Map.Entry<Property<Boolean, ? super E>, BooleanField> entry : group.fields.entrySet()) {
                entry.getValue().setValue(group.isSet(entry.getKey()));
            }
        }
    }
}
