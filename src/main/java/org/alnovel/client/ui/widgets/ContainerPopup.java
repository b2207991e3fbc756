/*
 * Builds a modal popup from a fixed frame: a header with the heading and a close mark, a content
 * panel, and an action bar. The header starts hidden and is shown by setHeading when there is a
 * heading or the popup is closeable. The action bar stays hidden until the first action is added.
 * Content goes in through add or setWidget, and getWidget reports the first content widget.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.utils.StringHelper;

/**
 * A popup with a heading, a content area and a bar of actions
 */
public class ContainerPopup extends Popup {

    private Label heading;
    private FlowPanel content;
    private ActionPanel actions;

    public ContainerPopup() {
        final FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("containerPopup");

        final FlowPanel header = new FlowPanel();
        header.setStyleName("containerPopup-header");
        heading = new Label();
        heading.setStyleName("containerPopup-heading");
        header.add(heading);
        final Label close = new Label("\u00d7");
        close.setStyleName("containerPopup-close");
        close.addClickHandler(event -> {
            // The close mark hides the popup only when isCloseable allows it.
            if (isCloseable()) {
                setVisible(false);
            }
        });
        header.add(close);
        container.add(header);

        content = new FlowPanel();
        content.setStyleName("containerPopup-content");
        container.add(content);

        actions = new ActionPanel();
        // Hidden until addAction runs, so a popup without actions shows no empty bar.
        actions.setVisible(false);
        container.add(actions);

        popup.setWidget(container);
        setModal(true);
        setGlassStyle(GlassStyle.LIGHT);
        // Hidden until setHeading decides whether it should show.
        header.setVisible(false);
    }

    public ContainerPopup(final String heading) {
        this();
        setHeading(heading);
    }

    /**
     * Adds a widget to the content
     */
    public void add(final Widget widget) {
        content.add(widget);
    }

    /**
     * Adds an action button which runs the given action when clicked
     */
    public ActionButton addAction(final String label, final Runnable action, final ActionPanel.Position position) {
        final ActionButton button = new ActionButton(label);
        button.addClickHandler(event -> action.run());
        addAction(button, position);
        return button;
    }

    /**
     * Adds the given widget to the actions bar
     */
    public void addAction(final Widget widget, final ActionPanel.Position position) {
        actions.add(widget, position);
        actions.setVisible(true);
    }

    public void clear() {
        content.clear();
    }

    public ActionPanel getActions() {
        return actions;
    }

    public FlowPanel getContent() {
        return content;
    }

    @Override
    public Widget getWidget() {
        // Only the first content widget is returned, so widgets added later with add are not
        // reported here.
        return content.getWidgetCount() == 0 ? null : content.getWidget(0);
    }

    public void setHeading(final String text) {
        heading.setText(text);
        // The parent of the heading is the header panel. It shows for a non-blank text or a
        // closeable popup. For example, a blank heading on a closeable popup still shows the
        // header, so the close mark stays reachable.
        heading.getParent().setVisible(StringHelper.isNotBlank(text) || isCloseable());
    }

    /**
     * Replaces the content with the given widget
     */
    public void setWidget(final Widget widget) {
        content.clear();
        if (widget != null) {
            content.add(widget);
        }
        // Repositions the popup after the content changes, as its size may differ.
        position();
    }
}
