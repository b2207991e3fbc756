package org.alnovel.client.ui.layout;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.utils.UIHelper;

/**
 * A heading, with widgets beside it, such as an edit link, and the link to the help
 */
public class PageHeading extends Composite {

    private FlowPanel panel;
    private Label text;
    private FlowPanel widgets;
    private Label help;

    public PageHeading() {
        panel = new FlowPanel();
        panel.setStylePrimaryName("pageHeading");
        text = new Label();
        text.setStyleName("pageHeading-text");
        panel.add(text);
        widgets = new FlowPanel();
        widgets.setStyleName("pageHeading-widgets");
        panel.add(widgets);
        help = new Label("?");
        help.setStyleName("pageHeading-help");
        help.addClickHandler(event -> UIHelper.showHelp());
        panel.add(help);
        initWidget(panel);
    }

    /**
     * Removes the widgets beside the heading
     */
    public void clearWidgets() {
        widgets.clear();
    }

    /**
     * Adds a widget beside the heading
     */
    public void onPageHeadingWidgetAdded(final Widget widget) {
        widgets.add(widget);
    }

    public void setHelpVisible(final boolean visible) {
        help.setVisible(visible);
    }

    /**
     * Sets whether a line is shown below the heading
     */
    public void setLineVisible(final boolean visible) {
        panel.setStyleDependentName("noLine", !visible);
    }

    public void setText(final String heading) {
        text.setText(heading);
    }
}
