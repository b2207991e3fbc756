package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;

import org.alnovel.client.ui.listeners.RecordSelectedListener;

/**
 * A {@link RecordSelectedListener} bound to one record, for the click handler of its row. A click
 * on a widget of the row that handles clicks by itself doesn't select the record.
 */
public class BoundRecordSelectedListener {

    private static boolean clickHandled;

    /**
     * Called by a widget inside a row which handled the click, so the row doesn't handle it too
     */
    public static void markClickHandled() {
        clickHandled = true;
        // Only for the click being dispatched: one outside any row would otherwise swallow the next row click
        Scheduler.get().scheduleDeferred(() -> clickHandled = false);
    }

    @SuppressWarnings("rawtypes")
    private RecordSelectedListener listener;
    private Object value;

    public BoundRecordSelectedListener(final RecordSelectedListener<?> listener, final Object value) {
        this.listener = listener;
        this.value = value;
    }

    /**
     * Returns whether the row click should select the record
     */
    public boolean fireClick() {
        final boolean handled = clickHandled;
        clickHandled = false;
        return !handled;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Notifies the listener of the bound record
     */
    @SuppressWarnings("unchecked")
    public void select() {
        if (listener != null) {
            listener.onRecordSelected(value);
        }
    }
}
