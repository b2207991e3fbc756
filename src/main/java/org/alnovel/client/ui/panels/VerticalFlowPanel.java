package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;

// SKELETON
public class VerticalFlowPanel extends FlowPanel {
}
