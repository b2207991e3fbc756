package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.FlowPanel;

/**
 * A {@link FlowPanel} whose widgets are shown one below the other
 */
public class VerticalFlowPanel extends FlowPanel {

    public VerticalFlowPanel() {
        setStylePrimaryName("verticalFlowPanel");
    }
}
