package org.alnovel.client.ui.layout;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.utils.Translation;
import org.alnovel.utils.MessageKey;

/**
 * The main menu: its top-level entries, each with sections and items. Subclasses add the entries
 * in {@link #initialize()}.
 */
public abstract class Menu {

    private List<PopupMenuItemBuilder> items;

    /**
     * Returns the top-level entries that have any item
     */
    public List<PopupMenuItemBuilder> getItems() {
        if (items == null) {
            items = new ArrayList<>();
            initialize();
        }
        final List<PopupMenuItemBuilder> visible = new ArrayList<>();
        for (final PopupMenuItemBuilder item : items) {
            if (item.hasItems()) {
                visible.add(item);
            }
        }
        return visible;
    }

    /**
     * Adds a top-level entry
     */
    protected void add(final PopupMenuItemBuilder item) {
        if (item != null) {
            items.add(item);
        }
    }

    /**
     * Adds the top-level entries
     */
    protected abstract void initialize();

    /**
     * Returns the translated message for the given key
     */
    protected String message(final MessageKey key, final Object... args) {
        return Translation.message(key, args);
    }
}
