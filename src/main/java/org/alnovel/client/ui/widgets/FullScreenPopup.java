/*
 * Shows a modal popup over dark glass, with a content panel sized in pixels to the window minus
 * fixed margins and a header row. The size is worked out before each show and again on every
 * window resize while the popup is visible, and the close cross only hides the popup.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A popup that takes the whole window, with a heading and a widget sized to the rest of it
 */
public class FullScreenPopup extends Popup {

    private static final int MARGIN = 20;
    private static final int HEADER_HEIGHT = 40;

    private Label heading;
    private SimplePanel widgetContainer;

    public FullScreenPopup() {
        final FlowPanel container = new FlowPanel();
        container.setStylePrimaryName("fullScreenPopup");
        final FlowPanel header = new FlowPanel();
        header.setStyleName("fullScreenPopup-header");
        heading = new Label();
        heading.setStyleName("fullScreenPopup-heading");
        header.add(heading);
        final Label close = new Label("\u00d7");
        close.setStyleName("fullScreenPopup-close");
        close.addClickHandler(event -> setVisible(false));
        header.add(close);
        container.add(header);
        widgetContainer = new SimplePanel();
        widgetContainer.setStyleName("fullScreenPopup-content");
        container.add(widgetContainer);
        popup.setWidget(container);
        setModal(true);
        setGlassStyle(GlassStyle.DARK);
        // Resizes the content when the window is resized, and the visibility check in
        // addResizeHandler skips this while the popup is hidden.
        addResizeHandler(event -> updateSize());
    }

    /**
     * Adds a handler notified when the window is resized while the popup is shown
     */
    public HandlerRegistration addResizeHandler(final ResizeHandler handler) {
        // Wraps the window-wide handler so that the given handler runs only while this popup is
        // visible.
        return Window.addResizeHandler(event -> {
            if (isVisible()) {
                handler.onResize(event);
            }
        });
    }

    public int getWidgetContainerHeight() {
        // Clamped at zero, so a window 900 pixels high gives 900 - 40 - 40 = 820, and a window
        // under 80 pixels high gives 0.
        return Math.max(0, Window.getClientHeight() - 2 * MARGIN - HEADER_HEIGHT);
    }

    public int getWidgetContainerWidth() {
        return Math.max(0, Window.getClientWidth() - 2 * MARGIN);
    }

    public void setHeading(final String text) {
        heading.setText(text);
    }

    public void setWidget(final Widget widget) {
        widgetContainer.setWidget(widget);
    }

    @Override
    protected void onBeforeShow() {
        updateSize();
    }

    private void updateSize() {
        widgetContainer.setPixelSize(getWidgetContainerWidth(), getWidgetContainerHeight());
        // Calls position after the new size is set, so the popup is placed using the updated
        // content size.
        position();
    }
}
