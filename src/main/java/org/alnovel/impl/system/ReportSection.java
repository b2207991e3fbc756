package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.List;

import org.alnovel.utils.MessageKey;

/**
 * A section of the system report, whose items are either labeled values or values at the beginning and end of the
 * period
 */
public class ReportSection implements Serializable {

    private static final long serialVersionUID = 1L;

    private final MessageKey title;
    private final boolean firstAndLast;
    private final List<?> items;

    public ReportSection(final MessageKey title, final boolean firstAndLast, final List<?> items) {
        this.title = title;
        this.firstAndLast = firstAndLast;
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    public MessageKey getTitle() {
        return title;
    }

    /**
     * Returns whether the items have a value at each end of the period ({@link FirstAndLastData}), rather than a single
     * one ({@link LabeledData})
     */
    public boolean isFirstAndLast() {
        return firstAndLast;
    }
}
