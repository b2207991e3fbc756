package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.EventHandler;

/**
 * Notified shortly after the user stops typing in a field, without waiting for the field to lose
 * the focus
 */
@FunctionalInterface
public interface InstantChangeHandler extends EventHandler {

    void onInstantChange(Field<?> field);
}
