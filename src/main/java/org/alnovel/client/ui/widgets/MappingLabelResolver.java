package org.alnovel.client.ui.widgets;

import java.util.Map;

/**
 * Gives the label that a map holds for each value, or the value itself when the map has none
 */
public class MappingLabelResolver<T> implements LabelResolver<T> {

    private Map<T, String> labels;

    public MappingLabelResolver(final Map<T, String> labels) {
        this.labels = labels;
    }

    @Override
    public String resolveLabelFor(final T value) {
        if (value == null) {
            return "";
        }
        final String label = labels == null ? null : labels.get(value);
        return label == null ? String.valueOf(value) : label;
    }
}
