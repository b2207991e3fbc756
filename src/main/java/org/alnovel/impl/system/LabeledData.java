package org.alnovel.impl.system;

import java.io.Serializable;

import org.alnovel.utils.MessageKey;

/**
 * A line of the system report: a label and its value
 */
public class LabeledData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MessageKey label;
    private final Object value;

    public LabeledData(final MessageKey label, final Object value) {
        this.label = label;
        this.value = value;
    }

    public MessageKey getLabel() {
        return label;
    }

    public Object getValue() {
        return value;
    }
}
