/*
 * Moves through and selects from a field's option list from the keyboard, working on the field's
 * popup and its option list cursor. Key down handles the arrows, enter, space and escape, while
 * key press handles the prefix search. A key that is acted on has its default browser action
 * prevented, and any other key is left alone. The setters only take effect if called before
 * addHandlers, since the key press handler is registered only when prefix selection is on at that
 * moment.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.user.client.ui.Widget;

import org.alnovel.utils.StringHelper;

/**
 * Handles the keys of a field with an option list: arrows move the cursor, enter or space select
 * the option at the cursor, escape closes the popup and, optionally, a letter moves the cursor to
 * the next option starting with it
 */
public class OptionsKeyboardNavigationHandler {

    private AbstractFieldWithOptionList<?, ?> field;
    private boolean showPopupOnArrows = true;
    private boolean showPopupOnSpace = true;
    private boolean showPopupOnEnter = true;
    private boolean spaceSelects = true;
    private boolean selectOptionByPrefix = true;

    public OptionsKeyboardNavigationHandler(final AbstractFieldWithOptionList<?, ?> field) {
        this.field = field;
    }

    /**
     * Listens to the keys typed in the given widget
     */
    public void addHandlers(final Widget widget) {
        widget.addDomHandler((KeyDownHandler) this::onKeyDown, KeyDownEvent.getType());
        if (selectOptionByPrefix) {
            // Registered only if prefix selection is on now; turning it on later adds no handler,
            // while turning it off later is still honoured by the check in onKeyPress.
            widget.addDomHandler((com.google.gwt.event.dom.client.KeyPressHandler) this::onKeyPress, KeyPressEvent.getType());
        }
    }

    public void setSelectOptionByPrefix(final boolean selectOptionByPrefix) {
        this.selectOptionByPrefix = selectOptionByPrefix;
    }

    public void setShowPopupOnArrows(final boolean showPopupOnArrows) {
        this.showPopupOnArrows = showPopupOnArrows;
    }

    public void setShowPopupOnEnter(final boolean showPopupOnEnter) {
        this.showPopupOnEnter = showPopupOnEnter;
    }

    public void setShowPopupOnSpace(final boolean showPopupOnSpace) {
        this.showPopupOnSpace = showPopupOnSpace;
    }

    public void setSpaceSelects(final boolean spaceSelects) {
        this.spaceSelects = spaceSelects;
    }

    private void onKeyDown(final KeyDownEvent event) {
        final int key = event.getNativeKeyCode();
        final boolean visible = field.isPopupVisible();
        final OptionList<?> options = field.getOptionList();
        // Without an option list, no key is handled and every default action is kept.
        if (options == null) {
            return;
        }
        switch (key) {
            case KeyCodes.KEY_DOWN:
            case KeyCodes.KEY_UP:
                if (!visible) {
                    // With the popup hidden and showPopupOnArrows off, the event is not prevented,
                    // so the arrow keeps its normal browser behaviour.
                    if (!showPopupOnArrows) {
                        return;
                    }
                    field.showPopup(true);
                }
                // Opening the popup and moving the cursor happen in the same keystroke, so the
                // first arrow press already moves the cursor.
                options.moveCursor(key == KeyCodes.KEY_DOWN ? 1 : -1);
                event.preventDefault();
                break;
            case KeyCodes.KEY_ENTER:
                if (visible) {
                    field.handleKeySelection(key);
                    event.preventDefault();
                } else if (showPopupOnEnter) {
                    field.showPopup(true);
                    event.preventDefault();
                }
                break;
            // The key code of the space key equals the character code of ' ', so this case matches
            // space.
            case ' ':
                if (visible && spaceSelects) {
                    field.handleKeySelection(key);
                    event.preventDefault();
                } else if (!visible && showPopupOnSpace) {
                    field.showPopup(true);
                    event.preventDefault();
                }
                break;
            case KeyCodes.KEY_ESCAPE:
                if (visible) {
                    field.handleKeyCancel(key);
                    event.preventDefault();
                }
                break;
            default:
                break;
        }
    }

    private void onKeyPress(final KeyPressEvent event) {
        // Character code 0 covers keys that produce no character, and space is skipped because key
        // down already handles it.
        if (!selectOptionByPrefix || event.getCharCode() == 0 || event.getCharCode() == ' ') {
            return;
        }
        final OptionList<?> options = field.getOptionList();
        if (options == null || options.isEmpty()) {
            return;
        }
        final String prefix = String.valueOf(event.getCharCode()).toLowerCase();
        final int size = options.size();
        // The search starts just after the cursor and wraps around, checking the current option
        // last, so pressing the same letter again moves on to the next match. With 5 options and
        // cursor 3 the order is 4, 0, 1, 2, 3; with no cursor (-1 or below) it is 0 to 4.
        for (int i = 1; i <= size; i++) {
            final int index = (Math.max(options.getCursor(), -1) + i) % size;
            final String label = StringHelper.trim(options.getAt(index).getLabel());
            // Matching ignores case, and labels that are null after trimming are skipped.
            if (label != null && label.toLowerCase().startsWith(prefix)) {
                if (!field.isPopupVisible()) {
                    field.showPopup(true);
                }
                options.setCursor(index);
                return;
            }
        }
    }
}
