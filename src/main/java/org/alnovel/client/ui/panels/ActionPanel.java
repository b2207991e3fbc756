package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar holding action buttons, aligned to the left, center or right
 */
public class ActionPanel extends Composite {

    /**
     * Where an action is placed in the panel
     */
    public enum Position {
        LEFT, CENTER, RIGHT
    }

    private FlowPanel left = new FlowPanel();
    private FlowPanel center = new FlowPanel();
    private FlowPanel right = new FlowPanel();

    public ActionPanel() {
        final FlowPanel panel = new FlowPanel();
        panel.setStylePrimaryName("actionPanel");
        left.setStyleName("actionPanel-left");
        center.setStyleName("actionPanel-center");
        right.setStyleName("actionPanel-right");
        panel.add(left);
        panel.add(center);
        panel.add(right);
        final FlowPanel clear = new FlowPanel();
        clear.setStyleName("clear");
        panel.add(clear);
        initWidget(panel);
    }

    /**
     * Adds an action on the right side, where the main actions go
     */
    public void add(final Widget widget) {
        add(widget, Position.RIGHT);
    }

    public void add(final Widget widget, final Position position) {
        switch (position == null ? Position.RIGHT : position) {
            case LEFT:
                left.add(widget);
                break;
            case CENTER:
                center.add(widget);
                break;
            default:
                // Right-aligned actions are floated, so the first added is kept as the rightmost
                right.insert(widget, 0);
                break;
        }
    }

    public void addLeft(final Widget widget) {
        add(widget, Position.LEFT);
    }

    public void addRight(final Widget widget) {
        add(widget, Position.RIGHT);
    }

    /**
     * Returns whether the given widget is one of the actions
     */
    public boolean contains(final Widget widget) {
        return getActions().contains(widget);
    }

    public void clear() {
        left.clear();
        center.clear();
        right.clear();
    }

    /**
     * Returns the actions, in the order left, center, right
     */
    public List<Widget> getActions() {
        final List<Widget> actions = new ArrayList<>();
        for (final FlowPanel panel : new FlowPanel[] { left, center, right }) {
            for (final Widget widget : panel) {
                actions.add(widget);
            }
        }
        return actions;
    }

    /**
     * Returns whether any of the actions is visible
     */
    public boolean hasVisibleActions() {
        for (final Widget widget : getActions()) {
            if (widget.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void setShowTopBorder(final boolean showTopBorder) {
        if (showTopBorder) {
            getWidget().addStyleDependentName("topBorder");
        } else {
            getWidget().removeStyleDependentName("topBorder");
        }
    }
}
