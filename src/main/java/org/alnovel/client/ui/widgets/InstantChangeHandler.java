package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.EventHandler;

// SKELETON
public interface InstantChangeHandler extends EventHandler {
}
