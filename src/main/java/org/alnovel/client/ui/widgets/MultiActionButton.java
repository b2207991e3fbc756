package org.alnovel.client.ui.widgets;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.PopupPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * A button offering several actions. With a single action, clicking the button runs it; with
 * more, a menu of the actions is shown.
 */
public class MultiActionButton extends Composite {

    private ActionButton button;
    private PopupPanel popup;
    private FlowPanel menu;
    private List<Runnable> actions = new ArrayList<>();
    private boolean alwaysShowMenu;

    public MultiActionButton(final String text) {
        this(text, false);
    }

    /**
     * Creates the button. With alwaysShowMenu, the menu is shown even for a single action.
     */
    public MultiActionButton(final String text, final boolean alwaysShowMenu) {
        this.alwaysShowMenu = alwaysShowMenu;
        button = new ActionButton(text);
        button.addStyleName("multiActionButton");
        menu = new FlowPanel();
        menu.setStyleName("multiActionButton-menu");
        popup = new PopupPanel(true, false);
        popup.setStyleName("multiActionButton-popup");
        popup.setWidget(menu);
        button.addClickHandler(event -> {
            final List<Runnable> enabled = new ArrayList<>();
            for (final Runnable action : actions) {
                if (action != null) {
                    enabled.add(action);
                }
            }
            if (enabled.size() == 1 && actions.size() == 1 && !this.alwaysShowMenu) {
                enabled.get(0).run();
            } else if (!actions.isEmpty()) {
                popup.showRelativeTo(button);
            }
        });
        initWidget(button);
    }

    /**
     * Adds an action, shown with the given label, which may be HTML
     */
    public HandlerRegistration addAction(final String label, final Runnable action) {
        return addAction(label, null, true, action);
    }

    /**
     * Adds an entry with the given style. A disabled entry, as a heading, has no action.
     */
    public HandlerRegistration addAction(final String label, final String styleName, final boolean enabled, final Runnable action) {
        final HTML item = new HTML(label);
        item.setStyleName("multiActionButton-item");
        if (styleName != null) {
            item.addStyleName(styleName);
        }
        final Runnable effective = enabled ? action : null;
        if (effective == null) {
            item.addStyleName("disabled");
        } else {
            item.addClickHandler(event -> {
                popup.hide();
                effective.run();
            });
        }
        actions.add(effective);
        menu.add(item);
        return () -> {
            final int index = menu.getWidgetIndex(item);
            if (index >= 0) {
                menu.remove(index);
                actions.remove(index);
            }
        };
    }

    public void clearActions() {
        actions.clear();
        menu.clear();
    }

    public ActionButton getButton() {
        return button;
    }

    /**
     * Returns whether any action can be run
     */
    public boolean hasActions() {
        for (final Runnable action : actions) {
            if (action != null) {
                return true;
            }
        }
        return false;
    }

    public void setEnabled(final boolean enabled) {
        button.setEnabled(enabled);
    }

    public void setText(final String text) {
        button.setText(text);
    }
}
