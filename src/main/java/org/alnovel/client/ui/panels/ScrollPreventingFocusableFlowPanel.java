package org.alnovel.client.ui.panels;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A focusable panel holding several widgets, in which the arrow and space keys don't scroll the
 * page, so they can be used to navigate options
 */
public class ScrollPreventingFocusableFlowPanel extends FocusPanel {

    private FlowPanel panel = new FlowPanel();

    public ScrollPreventingFocusableFlowPanel() {
        super.setWidget(panel);
        addKeyDownHandler((KeyDownEvent event) -> {
            final int key = event.getNativeKeyCode();
            if (key == KeyCodes.KEY_UP || key == KeyCodes.KEY_DOWN || key == KeyCodes.KEY_SPACE) {
                event.preventDefault();
            }
        });
    }

    @Override
    public void add(final Widget widget) {
        panel.add(widget);
    }

    @Override
    public void clear() {
        panel.clear();
    }
}
