package org.alnovel.client.ui.panels;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * A panel listing links with icons, flowing through a number of columns
 */
public class ItemsPanel extends Composite implements Iterable<Widget> {

    private FlowPanel panel;
    private int columns;
    private List<Widget> items = new ArrayList<>();

    public ItemsPanel(final int columns) {
        this.columns = columns;
        panel = new FlowPanel();
        panel.setStylePrimaryName("itemsPanel");
        panel.addStyleDependentName("columns" + columns);
        initWidget(panel);
    }

    /**
     * Adds a link with the given icon and label, returning it so it may lead somewhere
     */
    public HyperlinkPanel addLink(final Icon icon, final String label) {
        final HyperlinkPanel link = new HyperlinkPanel();
        final Image image = icon == null ? null : ImageHelper.image(icon);
        if (image != null) {
            link.add(image);
        }
        link.setText(label);
        link.addStyleName("itemsPanel-item");
        items.add(link);
        panel.add(link);
        return link;
    }

    public int getColumns() {
        return columns;
    }

    @Override
    public Iterator<Widget> iterator() {
        return items.iterator();
    }

    /**
     * Sets whether the labels are kept on a single line
     */
    public void setNoWrap(final boolean noWrap) {
        panel.setStyleDependentName("noWrap", noWrap);
    }
}
