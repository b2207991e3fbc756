package org.alnovel.client.ui.layout;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;

/**
 * Builds a top-level entry of the main menu: its sections and items. Items of pages the logged
 * user can't reach are left out, and so are the sections left without items.
 */
public class PopupMenuItemBuilder {

    /**
     * An item of the menu: a page or an action, or the heading of a section
     */
    public static class Entry {
        private String label;
        private String token;
        private Runnable action;
        private boolean section;

        public Runnable getAction() {
            return action;
        }

        public String getLabel() {
            return label;
        }

        /**
         * Returns the history token of the page, or null for an action or a section
         */
        public String getToken() {
            return token;
        }

        public boolean isSection() {
            return section;
        }
    }

    private String label;
    private String identifier;
    private List<Entry> entries = new ArrayList<>();

    public PopupMenuItemBuilder(final String label, final String identifier) {
        this.label = label;
        this.identifier = identifier;
    }

    /**
     * Adds an item leading to the page of the given anchor
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page) {
        return add(label, page, (String) null, (Parameters) null);
    }

    /**
     * Adds an item leading to the page, running the given action instead of navigating
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final Runnable action) {
        if (Pages.isAccessible(page)) {
            final Entry entry = new Entry();
            entry.label = label;
            entry.token = Pages.token(page);
            entry.action = action;
            entries.add(entry);
        }
        return this;
    }

    /**
     * Adds an item leading to the page with the given parameters
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final Parameters parameters) {
        return add(label, page, (String) null, parameters);
    }

    /**
     * Adds an item leading to the page with a single parameter
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final String paramName, final Object paramValue) {
        return add(label, page, (String) null, new Parameters(paramName, paramValue));
    }

    /**
     * Adds an item leading to the page with the given state, such as a tab, and parameters
     */
    public PopupMenuItemBuilder add(final String label, final PageAnchor<?> page, final String internalState, final Parameters parameters) {
        if (Pages.isAccessible(page)) {
            final Entry entry = new Entry();
            entry.label = label;
            entry.token = Pages.token(page, internalState, parameters);
            entries.add(entry);
        }
        return this;
    }

    /**
     * Returns whether an item of this entry leads to the given token
     */
    public boolean contains(final String token) {
        return findEntry(token) != null;
    }

    /**
     * Returns the item leading to the given token, or null
     */
    public Entry findEntry(final String token) {
        if (token == null) {
            return null;
        }
        for (final Entry entry : entries) {
            if (token.equals(entry.token)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Returns the sections and items, leaving out the sections without items
     */
    public List<Entry> getEntries() {
        final List<Entry> result = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            final Entry entry = entries.get(i);
            if (entry.section) {
                final boolean hasItems = i + 1 < entries.size() && !entries.get(i + 1).section;
                if (!hasItems) {
                    continue;
                }
            }
            result.add(entry);
        }
        return result;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns whether the entry has any item
     */
    public boolean hasItems() {
        for (final Entry entry : entries) {
            if (!entry.section) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a section with the given heading
     */
    public PopupMenuItemBuilder section(final String label) {
        final Entry entry = new Entry();
        entry.label = label;
        entry.section = true;
        entries.add(entry);
        return this;
    }
}
