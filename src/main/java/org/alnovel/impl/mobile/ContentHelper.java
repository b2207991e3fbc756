package org.alnovel.impl.mobile;

import java.util.function.Consumer;

import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.contentmanagement.InternalUiServiceLocal;
import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.model.contentmanagement.GetVersionedDataParams;
import org.alnovel.model.contentmanagement.UIElementResultVO;

/**
 * Sets the user interface elements, such as the theme, the header and the footer, on the data sent to a client, only when they
 * changed against the copies the client holds, as given in its parameters
 */
public class ContentHelper {

    private final BaseGetVersionedDataParams params;
    private final SessionData sessionData;
    private final InternalUiServiceLocal internalUiService;

    public ContentHelper(final BaseGetVersionedDataParams params, final SessionData sessionData, final InternalUiServiceLocal internalUiService) {
        this.params = params;
        this.sessionData = sessionData;
        this.internalUiService = internalUiService;
    }

    /**
     * Sets the footer of the login, when changed
     */
    public ContentHelper setFooter(final Consumer<UIElementResultVO> setter) {
        final UIElementResultVO cached = params instanceof GetVersionedDataParams ? ((GetVersionedDataParams) params).getFooter() : null;
        return setContent(setter, sessionData.getConfiguration().getLoginFooterContent(), cached);
    }

    /**
     * Sets the header of the login, when changed
     */
    public ContentHelper setHeader(final Consumer<UIElementResultVO> setter) {
        final UIElementResultVO cached = params instanceof GetVersionedDataParams ? ((GetVersionedDataParams) params).getHeader() : null;
        return setContent(setter, sessionData.getConfiguration().getLoginHeaderContent(), cached);
    }

    /**
     * Sets the theme, the one of the mobile application or the one of the web, when changed
     */
    public ContentHelper setTheme(final Consumer<UIElementResultVO> setter, final boolean mobile) {
        final Theme theme = internalUiService.getTheme(mobile);
        if (theme != null && InternalUiServiceLocal.changed(() -> theme, params.getTheme(), params.getAlnovelVersion())) {
            setter.accept(internalUiService.getThemeElement(theme));
        }
        return this;
    }

    private ContentHelper setContent(final Consumer<UIElementResultVO> setter, final BaseStaticContent content, final UIElementResultVO cached) {
        if (content != null && InternalUiServiceLocal.changed(() -> content, cached, params.getAlnovelVersion())) {
            setter.accept(internalUiService.getContent(content));
        }
        return this;
    }
}
