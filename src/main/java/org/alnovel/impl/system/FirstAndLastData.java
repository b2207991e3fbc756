package org.alnovel.impl.system;

import java.io.Serializable;

/**
 * A line of the system report with a value at the beginning and at the end of the period
 */
public class FirstAndLastData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String label;
    private Object first;
    private Object last;

    public Object getFirst() {
        return first;
    }

    public String getLabel() {
        return label;
    }

    public Object getLast() {
        return last;
    }

    public void setFirst(final Object first) {
        this.first = first;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setLast(final Object last) {
        this.last = last;
    }
}
