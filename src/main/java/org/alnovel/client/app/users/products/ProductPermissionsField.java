package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.EntityModel;
import org.alnovel.model.Property;
import org.alnovel.utils.MessageKey;

/**
 * Base of the dropdown tables where a product grants permissions over some items, one row per
 * item and a check box per permission. Each permission is disabled until the one it depends on is
 * checked. The closed dropdown shows how many items have each permission.
 */
public abstract class ProductPermissionsField<T extends EntityModel> extends AbstractDropdownTableField<T> {

    /**
     * A permission column, labeled by the given key, which depends on another one or on none
     */
    protected static class PermissionColumn<T> {

        private final Property<Boolean, ? super T> property;
        private final MessageKey label;
        private final Property<Boolean, ? super T> dependsOn;

        public PermissionColumn(final Property<Boolean, ? super T> property, final MessageKey label, final Property<Boolean, ? super T> dependsOn) {
            this.property = property;
            this.label = label;
            this.dependsOn = dependsOn;
        }
    }

    public ProductPermissionsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected BooleanRuledTable<T> getBooleanRuledTable() {
        final List<PermissionColumn<T>> permissions = getPermissions();
        final List<Property<Boolean, ? super T>> columns = new ArrayList<>();
        for (final PermissionColumn<T> permission : permissions) {
            columns.add(permission.property);
        }
        return new BooleanRuledTable<T>(getItemColumn(), columns, true) {
            @Override
            protected void onBeforeSetValue(final RuledStore<T> store) {
                for (final PermissionColumn<T> permission : permissions) {
                    if (permission.dependsOn != null) {
                        store.addEnableRule(permission.dependsOn, false, permission.property, false, false);
                        store.addEnableRule(permission.dependsOn, true, permission.property, true, false);
                    }
                }
            }

            @Override
            protected String resolveColumnLabel(final Property<?, ? super T> col) {
                if (col.equals(getItemColumn())) {
                    return Translation.message(getItemLabel());
                }
                for (final PermissionColumn<T> permission : permissions) {
                    if (col.equals(permission.property)) {
                        return Translation.message(permission.label);
                    }
                }
                throw new IllegalStateException();
            }

            @Override
            protected String resolveDisplay(final Map<Property<Boolean, ? super T>, Integer> counters, final Map<Property<Boolean, ? super T>, Integer> masterCounters) {
                final StringBuilder display = new StringBuilder();
                for (final PermissionColumn<T> permission : permissions) {
                    if (display.length() > 0) {
                        display.append(", ");
                    }
                    display.append(Translation.message(permission.label)).append(": ").append(counters.get(permission.property));
                }
                return display.toString();
            }
        };
    }

    /**
     * Returns the property of the item of each row
     */
    protected abstract Property<?, ? super T> getItemColumn();

    /**
     * Returns the heading of the item column
     */
    protected abstract MessageKey getItemLabel();

    /**
     * Returns the permission columns, in order
     */
    protected abstract List<PermissionColumn<T>> getPermissions();
}
