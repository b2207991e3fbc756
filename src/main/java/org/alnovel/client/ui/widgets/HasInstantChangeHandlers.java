package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;

/**
 * A field which notifies changes while the user types
 */
public interface HasInstantChangeHandlers {

    HandlerRegistration addInstantChangeHandler(InstantChangeHandler handler);
}
