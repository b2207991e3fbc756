package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A field that shows any widget, with a label like the other fields. Unless a subclass gives a
 * view widget of its own, the widget is shown as it is also when read only.
 */
public class WidgetField extends Field<Object> {

    private final SimplePanel container = new SimplePanel();
    private Object value;
    private Boolean customViewWidget;

    public WidgetField(final String label) {
        super(label);
        container.setStyleName("widgetField");
        initWidget(container);
    }

    public WidgetField(final String label, final Widget widget) {
        this(label);
        setWidget(widget);
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Widget getViewWidget() {
        if (customViewWidget == null) {
            customViewWidget = initViewWidget() != null;
        }
        return customViewWidget ? super.getViewWidget() : this;
    }

    /**
     * Returns the widget shown
     */
    public Widget getWidget() {
        return container.getWidget();
    }

    /**
     * Sets the widget shown
     */
    public void setWidget(final Widget widget) {
        container.setWidget(widget);
    }

    @Override
    protected void doSetValue(final Object value) {
        this.value = value;
    }

    /**
     * By default there is no view widget, as the widget itself is shown
     */
    @Override
    protected Widget initViewWidget() {
        return null;
    }

    @Override
    protected Focusable resolveFocusableElement() {
        final Widget widget = container.getWidget();
        return widget instanceof Focusable ? (Focusable) widget : null;
    }
}
