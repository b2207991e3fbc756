/*
 * Builds a titled block: a heading label above a content panel, both inside one outer panel styled
 * pageSection. Adding and clearing act only on the content panel, so the heading always stays, and
 * the look options are dependent styles on the outer panel.
 */
package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * A section of a page, with a heading above its contents
 */
public class PageSection extends Composite {

    private FlowPanel panel;
    private FlowPanel content;

    public PageSection(final String heading, final boolean noMargins) {
        this(heading);
        setNoMargins(noMargins);
    }

    public PageSection(final String heading) {
        panel = new FlowPanel();
        panel.setStylePrimaryName("pageSection");
        final Label label = new Label(heading);
        label.setStyleName("pageSection-heading");
        panel.add(label);
        content = new FlowPanel();
        content.setStyleName("pageSection-content");
        panel.add(content);
        initWidget(panel);
    }

    public void add(final Widget widget) {
        content.add(widget);
    }

    /**
     * Leaves the heading in place, since only the content panel is emptied.
     */
    public void clear() {
        content.clear();
    }

    /**
     * Shows the section with a lighter heading
     */
    public void setLight() {
        // Only adds the dependent style, so a section once made light stays light.
        panel.addStyleDependentName("light");
    }

    public void setNoMargins(final boolean noMargins) {
        panel.setStyleDependentName("noMargins", noMargins);
    }
}
