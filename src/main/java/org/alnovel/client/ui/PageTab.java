package org.alnovel.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * A tab of a {@link Page}. Its contents are built by {@link #initialize()} the first time it is
 * selected.
 */
public abstract class PageTab extends Composite {

    protected Page page;
    private String id;
    private FlowPanel container;
    private boolean initialized;
    private ActionPanel actions;

    public PageTab(final String id) {
        this.id = id;
        container = new FlowPanel();
        container.setStylePrimaryName("pageTabPanel");
        initWidget(container);
    }

    public void add(final Widget widget) {
        container.add(widget);
    }

    /**
     * Adds a button running the given action, on the left of the actions above the tab contents,
     * returning the button
     */
    public ActionButton addAction(final String label, final Runnable action) {
        if (actions == null || actions.getParent() == null) {
            actions = new ActionPanel();
            container.insert(actions, 0);
        }
        final ActionButton button = new ActionButton(label);
        button.addClickHandler(event -> action.run());
        actions.addLeft(button);
        return button;
    }

    public void clear() {
        container.clear();
    }

    /**
     * Builds the tab contents, if not built yet
     */
    public void ensureInitialized() {
        if (!initialized) {
            initialized = true;
            initialize();
            afterInitialize();
        }
    }

    /**
     * Returns the id of the tab, which the history token holds when the tab is selected
     */
    public String getId() {
        return id;
    }

    public Page getPage() {
        return page;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }

    /**
     * Called each time the tab is selected
     */
    public void onTabSelected() {
    }

    /**
     * Returns the form of this tab, if any
     */
    public IsForm resolveCurrentForm() {
        return null;
    }

    /**
     * Replaces the tab contents by the given widget
     */
    public void setWidget(final Widget widget) {
        container.clear();
        if (widget != null) {
            container.add(widget);
        }
    }

    /**
     * Called after {@link #initialize()}
     */
    protected void afterInitialize() {
    }

    /**
     * Builds the tab contents
     */
    protected abstract void initialize();

    void setPage(final Page page) {
        this.page = page;
    }
}
