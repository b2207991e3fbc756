/*
 * Builds the user interface elements that clients cache: a static content with its tags replaced
 * by URLs, and a theme whose content is its CSS. Both elements carry the entity id, version and
 * last modification date, which are the values InternalUiServiceLocal.changed compares against a
 * client's copy. Which theme is chosen depends on the kind of client and on whether the session is
 * logged in.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.contentmanagement.UIElementResultVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation of {@link InternalUiServiceLocal}
 */
@Service
public class InternalUiServiceImpl extends BaseServiceImpl implements InternalUiServiceLocal {

    @Autowired
    private ThemeServiceLocal themeService;
    @Autowired
    private RichTextHandler richTextHandler;

    @Override
    public UIElementResultVO getContent(final BaseStaticContent content) {
        final UIElementResultVO vo = new UIElementResultVO();
        vo.setId(content.getId());
        vo.setVersion(content.getVersion());
        vo.setLastModified(content.getLastModified());
        // Tags are replaced using the session's configuration.
        vo.setContent(richTextHandler.replaceTagsByUrls(content.getContent(), getConfiguration()));
        return vo;
    }

    @Override
    public Theme getTheme(final boolean mobile) {
        final ConfigurationAccessor configuration = getConfiguration();
        // Every mobile request gets the mobile theme, logged in or not; only web clients are split
        // between the users and guests themes.
        if (mobile) {
            return configuration.getMobileTheme();
        }
        return isLoggedIn() ? configuration.getUsersTheme() : configuration.getGuestsTheme();
    }

    @Override
    public UIElementResultVO getThemeElement(final Theme theme) {
        final UIElementResultVO vo = new UIElementResultVO();
        vo.setId(theme.getId());
        vo.setVersion(theme.getVersion());
        vo.setLastModified(theme.getLastModified());
        // The CSS is fetched by id from the theme service rather than read from the entity passed
        // in.
        vo.setContent(themeService.getCSS(theme.getId()));
        return vo;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }
}
