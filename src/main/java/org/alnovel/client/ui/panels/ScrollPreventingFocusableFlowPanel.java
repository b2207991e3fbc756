package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FocusPanel;

// SKELETON
public class ScrollPreventingFocusableFlowPanel extends FocusPanel {
}
