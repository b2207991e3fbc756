package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * A field whose input is shown in a popup below it, opened by clicking the field
 */
public abstract class AbstractDropdownWidgetField<T> extends Field<T> {

    /**
     * The popup of a dropdown field
     */
    public static class DropdownPopup {
        private PopupPanel popup;
        private Widget alignWidget;
        private boolean suppressed;

        public DropdownPopup() {
            popup = new PopupPanel(true, false);
            popup.setStylePrimaryName("dropdownPopup");
        }

        public void addStyleName(final String style) {
            popup.addStyleName(style);
        }

        public PopupPanel getPopup() {
            return popup;
        }

        public Widget getWidget() {
            return popup.getWidget();
        }

        public void hide() {
            popup.hide();
        }

        public boolean isSuppressed() {
            return suppressed;
        }

        /**
         * Returns whether the popup is showing, and not suppressed
         */
        public boolean isVisible() {
            return popup.isShowing() && !suppressed;
        }

        public void setAlignWidget(final Widget alignWidget) {
            this.alignWidget = alignWidget;
        }

        /**
         * A suppressed popup is shown, but not seen, as when its contents are measured
         */
        public void setSuppressed(final boolean suppressed) {
            this.suppressed = suppressed;
            popup.getElement().getStyle().setVisibility(suppressed ? Style.Visibility.HIDDEN : Style.Visibility.VISIBLE);
        }

        public void setVisible(final boolean visible) {
            popup.setVisible(visible);
        }

        public void setWidget(final Widget widget) {
            popup.setWidget(widget);
        }

        /**
         * Shows the popup below the align widget
         */
        public void show() {
            popup.setPopupPositionAndShow((offsetWidth, offsetHeight) -> {
                if (alignWidget == null) {
                    popup.center();
                    return;
                }
                int left = alignWidget.getAbsoluteLeft();
                int top = alignWidget.getAbsoluteTop() + alignWidget.getOffsetHeight();
                // Keep the popup inside the window
                final int windowRight = Window.getClientWidth() + Window.getScrollLeft();
                if (left + offsetWidth > windowRight) {
                    left = Math.max(0, windowRight - offsetWidth);
                }
                final int windowBottom = Window.getClientHeight() + Window.getScrollTop();
                if (top + offsetHeight > windowBottom && alignWidget.getAbsoluteTop() - offsetHeight > 0) {
                    top = alignWidget.getAbsoluteTop() - offsetHeight;
                }
                popup.setPopupPosition(left, top);
            });
        }
    }

    protected Label display;
    protected Label loadingDisplay;
    protected FocusPanel containerPanel;
    private DropdownPopup popup;

    /**
     * Creates the field with its default widget: a clickable display of the value
     */
    protected AbstractDropdownWidgetField() {
        this(true);
    }

    /**
     * Creates the field, whose widget is given by the subclass when initDefaultWidget is false
     */
    protected AbstractDropdownWidgetField(final boolean initDefaultWidget) {
        popup = new DropdownPopup();
        popup.getPopup().addCloseHandler(event -> onAfterHidePopup());
        if (initDefaultWidget) {
            display = new Label();
            display.setStyleName("dropdownField-display");
            loadingDisplay = new Label("\u2026");
            loadingDisplay.setStyleName("dropdownField-loading");
            loadingDisplay.setVisible(false);
            final FlowPanel panel = new FlowPanel();
            panel.add(display);
            panel.add(loadingDisplay);
            containerPanel = new FocusPanel(panel);
            containerPanel.setStylePrimaryName("dropdownField");
            containerPanel.addClickHandler(event -> togglePopup());
            containerPanel.addFocusHandler(defaultFocusHandler());
            containerPanel.addBlurHandler(defaultBlurHandler());
            popup.setAlignWidget(containerPanel);
            popup.getPopup().addAutoHidePartner(containerPanel.getElement());
            initWidget(containerPanel);
        }
    }

    public DropdownPopup getPopup() {
        return popup;
    }

    /**
     * Hides the popup
     */
    public void hidePopup() {
        if (popup.getPopup().isShowing()) {
            popup.hide();
        }
    }

    public boolean isPopupVisible() {
        return popup.getPopup().isShowing();
    }

    /**
     * Shows the popup
     */
    public void showPopup() {
        showPopup(false);
    }

    /**
     * Shows the popup. Unless keepFocus, the focus may go to the popup.
     */
    public void showPopup(final boolean keepFocus) {
        if (isReadOnly() || !isEnabled()) {
            return;
        }
        if (popup.getWidget() == null) {
            popup.setWidget(resolveWidget());
        }
        if (popup.alignWidget == null) {
            popup.setAlignWidget(this);
        }
        onBeforeShowPopup();
        popup.show();
        onAfterShowPopup();
    }

    /**
     * Shows the popup if hidden, or hides it if shown
     */
    public void togglePopup() {
        if (popup.getPopup().isShowing()) {
            hidePopup();
        } else {
            showPopup();
        }
    }

    /**
     * Called after the popup is hidden
     */
    protected void onAfterHidePopup() {
    }

    /**
     * Called after the popup is shown
     */
    protected void onAfterShowPopup() {
    }

    /**
     * Called before the popup is shown
     */
    protected void onBeforeShowPopup() {
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return containerPanel;
    }

    /**
     * Returns the widget shown in the popup
     */
    protected abstract Widget resolveWidget();
}
