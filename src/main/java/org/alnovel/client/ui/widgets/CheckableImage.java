/*
 * A focusable mark that flips between checked and unchecked on a click or on the space or enter
 * key. Each flip made this way fires a browser change event. The state lives in the checked and
 * enabled flags. Every setter and toggle calls update(), which reapplies the "checked" and
 * "disabled" dependent style names and refreshes the icon from resolveIcon. A subclass can make
 * the mark act as a radio, which toggle will not uncheck, and can supply icons per state by
 * overriding resolveIcon.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.DomEvent;
import com.google.gwt.event.dom.client.HasChangeHandlers;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.model.contentmanagement.themes.ThemeImageEnum;

/**
 * A clickable mark, checked or not, holding a value. Subclasses may show an icon for each state;
 * otherwise the state is shown by its style.
 */
public class CheckableImage<T> extends Composite implements HasChangeHandlers, Focusable {

    private T value;
    private boolean checked;
    private boolean enabled = true;
    private boolean radio;
    private FocusPanel panel;
    private SimplePanel mark;

    public CheckableImage(final T value) {
        this.value = value;
        mark = new SimplePanel();
        mark.setStyleName("checkableImage-mark");
        panel = new FocusPanel(mark);
        panel.setStylePrimaryName("checkableImage");
        panel.addClickHandler(event -> {
            BoundRecordSelectedListener.markClickHandled();
            toggle();
        });
        panel.addKeyDownHandler(event -> {
            // Space and enter act like a click; preventDefault stops the key's default browser
            // action, such as scrolling on space, from also running.
            if (event.getNativeKeyCode() == ' ' || event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                event.preventDefault();
                toggle();
            }
        });
        initWidget(panel);
        // Applies the starting styles: unchecked and enabled.
        update();
    }

    @Override
    public HandlerRegistration addChangeHandler(final ChangeHandler handler) {
        // Handlers receive the native change event that toggle fires on this widget.
        return addHandler(handler, ChangeEvent.getType());
    }

    @Override
    public int getTabIndex() {
        return panel.getTabIndex();
    }

    public T getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setAccessKey(final char key) {
        panel.setAccessKey(key);
    }

    /**
     * Checks or unchecks, without firing a change event
     */
    public void setChecked(final boolean checked) {
        this.checked = checked;
        update();
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
        update();
    }

    @Override
    public void setFocus(final boolean focused) {
        panel.setFocus(focused);
    }

    @Override
    public void setTabIndex(final int index) {
        panel.setTabIndex(index);
    }

    @Override
    public void setTitle(final String title) {
        panel.setTitle(title);
    }

    /**
     * Returns the icon for the current state, or null to show the state by style
     */
    protected ThemeImageEnum resolveIcon() {
        return null;
    }

    /**
     * A radio mark is only checked by a click, never unchecked
     */
    protected void setRadio(final boolean radio) {
        this.radio = radio;
        setStyleDependentName("radio", radio);
    }

    private void toggle() {
        // A disabled mark ignores input, and a checked radio stays checked, so a radio can be
        // unchecked only through setChecked.
        if (!enabled || radio && checked) {
            return;
        }
        checked = !checked;
        update();
        // The event is fired after update, so handlers reading isChecked or the styles see the new
        // state.
        DomEvent.fireNativeEvent(Document.get().createChangeEvent(), this);
    }

    private void update() {
        setStyleDependentName("checked", checked);
        setStyleDependentName("disabled", !enabled);
        final ThemeImageEnum icon = resolveIcon();
        // Without an icon the mark is emptied, and the state shows only through the style names.
        if (icon == null) {
            mark.clear();
        } else {
            final Image image = ImageHelper.image(icon);
            // When ImageHelper gives no image, the previous widget in the mark is left in place.
            if (image != null) {
                mark.setWidget(image);
            }
        }
    }
}
