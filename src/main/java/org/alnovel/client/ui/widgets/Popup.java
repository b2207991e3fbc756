package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * Base class for the popups: holds the browser popup panel, its glass, alignment and the
 * handlers notified when it is shown
 */
public abstract class Popup {

    /**
     * The background shown behind a modal popup
     */
    public enum GlassStyle {
        NONE, LIGHT, DARK
    }

    /**
     * Notified each time the popup is shown
     */
    @FunctionalInterface
    public interface PopupShownHandler {
        void onPopupShown(Popup popup);
    }

    /**
     * How the popup is positioned: centered on the window, or below the align widget
     */
    public enum WidgetAlignment {
        CENTER, BELOW
    }

    private static final List<Popup> OPEN_POPUPS = new ArrayList<>();

    /**
     * Closes every popup that is open, as when the page changes
     */
    public static void closeAllOpenPopups() {
        for (final Popup popup : new ArrayList<>(OPEN_POPUPS)) {
            popup.setVisible(false);
        }
    }

    protected PopupPanel popup;
    private GlassStyle glassStyle = GlassStyle.NONE;
    private WidgetAlignment alignment = WidgetAlignment.CENTER;
    private Widget alignWidget;
    private boolean closeable = true;
    private List<PopupShownHandler> shownHandlers = new ArrayList<>();

    protected Popup() {
        popup = new PopupPanel(true, false) {
            @Override
            public void hide(final boolean autoClosed) {
                // A popup that isn't closeable is only closed by the code, never by a click outside
                if (autoClosed && !closeable) {
                    return;
                }
                super.hide(autoClosed);
            }
        };
        popup.setStylePrimaryName("popup");
        popup.addCloseHandler(event -> OPEN_POPUPS.remove(this));
    }

    public HandlerRegistration addCloseHandler(final CloseHandler<PopupPanel> handler) {
        return popup.addCloseHandler(handler);
    }

    public HandlerRegistration addPopupShownHandler(final PopupShownHandler handler) {
        shownHandlers.add(handler);
        return () -> shownHandlers.remove(handler);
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

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isModal() {
        return popup.isModal();
    }

    public boolean isVisible() {
        return popup.isShowing();
    }

    /**
     * Positions the popup again, as after its contents changed size
     */
    public void position() {
        if (!popup.isShowing()) {
            return;
        }
        if (alignment == WidgetAlignment.BELOW && alignWidget != null && alignWidget.isAttached()) {
            popup.setPopupPosition(alignWidget.getAbsoluteLeft(), alignWidget.getAbsoluteTop() + alignWidget.getOffsetHeight());
        } else {
            final int left = Math.max(0, (Window.getClientWidth() - popup.getOffsetWidth()) / 2) + Window.getScrollLeft();
            final int top = Math.max(0, (Window.getClientHeight() - popup.getOffsetHeight()) / 2) + Window.getScrollTop();
            popup.setPopupPosition(left, top);
        }
    }

    public void setAlignment(final WidgetAlignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Sets the widget the popup is shown below
     */
    public void setAlignWidget(final Widget alignWidget) {
        setAlignWidget(alignWidget, WidgetAlignment.BELOW);
    }

    public void setAlignWidget(final Widget alignWidget, final WidgetAlignment alignment) {
        this.alignWidget = alignWidget;
        this.alignment = alignment;
    }

    /**
     * Sets whether the user may close the popup, by a click outside it or its close icon
     */
    public void setCloseable(final boolean closeable) {
        this.closeable = closeable;
    }

    public void setGlassStyle(final GlassStyle glassStyle) {
        this.glassStyle = glassStyle == null ? GlassStyle.NONE : glassStyle;
        popup.setGlassEnabled(this.glassStyle != GlassStyle.NONE);
        if (this.glassStyle != GlassStyle.NONE) {
            popup.setGlassStyleName("popupGlass popupGlass-" + this.glassStyle.name().toLowerCase());
        }
    }

    public void setMaxHeight(final String maxHeight) {
        popup.getElement().getStyle().setProperty("maxHeight", maxHeight);
    }

    public void setMaxWidth(final String maxWidth) {
        popup.getElement().getStyle().setProperty("maxWidth", maxWidth);
    }

    /**
     * A modal popup keeps the events from the rest of the page while it is shown
     */
    public void setModal(final boolean modal) {
        popup.setModal(modal);
        popup.setAutoHideEnabled(!modal);
    }

    /**
     * Shows or hides the popup
     */
    public void setVisible(final boolean visible) {
        if (visible) {
            onBeforeShow();
            popup.show();
            if (!OPEN_POPUPS.contains(this)) {
                OPEN_POPUPS.add(this);
            }
            position();
            Scheduler.get().scheduleDeferred(() -> {
                position();
                for (final PopupShownHandler handler : new ArrayList<>(shownHandlers)) {
                    handler.onPopupShown(this);
                }
            });
        } else {
            popup.hide();
        }
    }

    public void setWidth(final String width) {
        popup.setWidth(width);
    }

    /**
     * Called before the popup is shown
     */
    protected void onBeforeShow() {
    }

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }
}
