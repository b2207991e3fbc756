package org.alnovel.model.system.configurations;

import org.alnovel.model.contentmanagement.themes.Icon;

/**
 * How search results are shown
 */
public enum ResultType {

    LIST(Icon.LIST),
    LIST_THUMB(Icon.LIST_THUMB),
    MAP(Icon.MAP),
    TILED(Icon.TILED);

    private final Icon icon;

    private ResultType(final Icon icon) {
        this.icon = icon;
    }

    /**
     * Returns the icon of the button that switches to this result type
     */
    public Icon icon() {
        return icon;
    }
}
