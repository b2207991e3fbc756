package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.ClickHandler;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;

/**
 * A link among the actions over a user: it leads to a page, runs a click handler, or both
 */
public class ActionLink {

    private final String label;
    private final PageAnchor<?> page;
    private final Parameters parameters;
    private final ClickHandler clickHandler;

    public ActionLink(final String label, final PageAnchor<?> page, final Parameters parameters, final ClickHandler clickHandler) {
        this.label = label;
        this.page = page;
        this.parameters = parameters;
        this.clickHandler = clickHandler;
    }

    public ClickHandler getClickHandler() {
        return clickHandler;
    }

    public String getLabel() {
        return label;
    }

    public PageAnchor<?> getPage() {
        return page;
    }

    public Parameters getParameters() {
        return parameters;
    }
}
