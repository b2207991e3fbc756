package org.alnovel.client.ui.widgets;

import org.alnovel.model.Bean;
import org.alnovel.model.Property;

/**
 * Gives the label of a bean in a hierarchy, preceded by the labels of its ancestors, such as
 * "Root &gt; Child"
 */
public class HierarchyLabelResolver<T extends Bean> implements LabelResolver<T> {

    private static final int MAX_DEPTH = 20;

    private Property<?, ?> parentProperty;

    public HierarchyLabelResolver(final Property<?, ? super T> parentProperty) {
        this.parentProperty = parentProperty;
    }

    @Override
    public String resolveLabelFor(final T value) {
        final StringBuilder sb = new StringBuilder();
        Object current = value;
        int depth = 0;
        while (current != null && depth++ < MAX_DEPTH) {
            final String label = DefaultLabelResolver.getInstance().resolveLabelFor(current);
            if (sb.length() > 0) {
                sb.insert(0, " > ");
            }
            sb.insert(0, label);
            current = current instanceof Bean ? ((Bean) current).get(parentProperty) : null;
        }
        return sb.toString();
    }
}
