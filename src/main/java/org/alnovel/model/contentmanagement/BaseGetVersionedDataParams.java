/*
 * Carries what a client sends about data it already holds: an application version string and two
 * UIElementResultVO values, one for the language and one for the theme. Each field has plain
 * accessors and a BasicProperty constant naming it. GetVersionedDataParams adds a header and a
 * footer to these fields. Nothing here compares versions.
 */
package org.alnovel.model.contentmanagement;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * Parameters of a client that caches user interface elements: the version of the application and the elements it already holds, which are only sent again when they changed
 */
public class BaseGetVersionedDataParams extends Bean {

    private static final long serialVersionUID = -158661303514116949L;

    /**
     * The property name string is typed by hand and must stay equal to the field name for the
     * getter and setter passed beside it.
     */
    public static final BasicProperty<String, BaseGetVersionedDataParams> ALNOVEL_VERSION = new BasicProperty<>(BaseGetVersionedDataParams.class, "alnovelVersion", String.class, BaseGetVersionedDataParams::getAlnovelVersion, BaseGetVersionedDataParams::setAlnovelVersion);
    /**
     * Language and theme share the type UIElementResultVO, and both start null when the client has
     * not sent an element.
     */
    public static final BasicProperty<UIElementResultVO, BaseGetVersionedDataParams> LANGUAGE = new BasicProperty<>(BaseGetVersionedDataParams.class, "language", UIElementResultVO.class, BaseGetVersionedDataParams::getLanguage, BaseGetVersionedDataParams::setLanguage);
    public static final BasicProperty<UIElementResultVO, BaseGetVersionedDataParams> THEME = new BasicProperty<>(BaseGetVersionedDataParams.class, "theme", UIElementResultVO.class, BaseGetVersionedDataParams::getTheme, BaseGetVersionedDataParams::setTheme);

    private String alnovelVersion;
    private UIElementResultVO language;
    private UIElementResultVO theme;

    public String getAlnovelVersion() {
        return alnovelVersion;
    }

    public UIElementResultVO getLanguage() {
        return language;
    }

    public UIElementResultVO getTheme() {
        return theme;
    }

    public void setAlnovelVersion(final String alnovelVersion) {
        this.alnovelVersion = alnovelVersion;
    }

    public void setLanguage(final UIElementResultVO language) {
        this.language = language;
    }

    public void setTheme(final UIElementResultVO theme) {
        this.theme = theme;
    }
}
