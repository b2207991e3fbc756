package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

/**
 * A value shown as an item, with a link to remove it when a remove action is set
 */
public abstract class ItemValue<T> extends Composite {

    private final T value;
    private final FlowPanel panel = new FlowPanel();
    private final Anchor remove = new Anchor("\u00d7");
    private Consumer<T> onRemove;

    protected ItemValue(final T value) {
        this.value = value;
        panel.setStyleName("itemValue");
        remove.setStyleName("itemValue-remove");
        remove.setVisible(false);
        remove.addClickHandler(event -> {
            event.preventDefault();
            removeFromParent();
            if (onRemove != null) {
                onRemove.accept(this.value);
            }
        });
        initWidget(panel);
    }

    public T getValue() {
        return value;
    }

    /**
     * Sets the action run when the item is removed, showing the link to remove it
     */
    public void setOnRemove(final Consumer<T> onRemove) {
        this.onRemove = onRemove;
        remove.setVisible(onRemove != null);
    }

    /**
     * Sets whether the item is shown alone, rather than in a list of items
     */
    public void setStandalone(final boolean standalone) {
        setStyleDependentName("standalone", standalone);
    }

    /**
     * Shows the given widget for the value, followed by the link to remove it
     */
    protected void initContent(final Widget content) {
        content.addStyleName("itemValue-content");
        panel.clear();
        panel.add(content);
        panel.add(remove);
    }
}
