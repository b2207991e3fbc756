package org.alnovel.client.ui.layout;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.LinkElement;

import java.util.Objects;

import org.alnovel.client.Alnovel;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.access.InitializationData;

/**
 * Keeps the links of the page head, the style sheet of the theme, and the translations in the
 * language of the initialization data
 */
public class HeadLinkManager {

    private static final String THEME_LINK_ID = "themeStyleSheet";

    private Long configurationId;
    private Long themeId;
    private String themeLastModified;

    public HeadLinkManager(final Long configurationId, final Long themeId) {
        this.configurationId = configurationId;
        this.themeId = themeId;
    }

    public Long getConfigurationId() {
        return configurationId;
    }

    /**
     * Applies the theme and loads the translations of the given data, running the callback once
     * the translations are available
     */
    public void update(final InitializationData data, final Runnable callback) {
        // The application already holds the ids of the data
        configurationId = Alnovel.getConfigurationId();
        if (!Objects.equals(themeId, Alnovel.getThemeId()) || !Objects.equals(themeLastModified, Alnovel.getThemeLastModified())
                || Document.get().getElementById(THEME_LINK_ID) == null) {
            themeId = Alnovel.getThemeId();
            themeLastModified = Alnovel.getThemeLastModified();
            updateThemeLink();
        }
        Translation.reset(Alnovel.getLanguageId(), callback::run);
    }

    private void updateThemeLink() {
        final Document document = Document.get();
        final Element existing = document.getElementById(THEME_LINK_ID);
        final LinkElement link;
        if (existing == null) {
            link = document.createLinkElement();
            link.setId(THEME_LINK_ID);
            link.setRel("stylesheet");
            link.setType("text/css");
            document.getHead().appendChild(link);
        } else {
            link = LinkElement.as(existing);
        }
        link.setHref(ContentHelper.getThemeCssUrl());
    }
}
