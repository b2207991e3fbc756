package org.alnovel.model.contentmanagement.themes;

/**
 * The kinds of images of a theme. Those embedded in the CSS of the theme are shown through a style class, TYPE-NAME.
 */
public enum ThemeImageType {

    DASHBOARD_ACTION(false),
    DASHBOARD_STATUS(false),
    ICON(true),
    STYLE_ICON(true),
    TOOLBAR_ICON(true);

    private final boolean embedInCss;

    private ThemeImageType(final boolean embedInCss) {
        this.embedInCss = embedInCss;
    }

    /**
     * Returns whether the images of this type are embedded in the CSS of the theme
     */
    public boolean embedInCss() {
        return embedInCss;
    }
}
