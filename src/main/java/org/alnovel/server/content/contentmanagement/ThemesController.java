package org.alnovel.server.content.contentmanagement;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityVO;
import org.alnovel.model.contentmanagement.themes.ThemeType;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.services.contentmanagement.ThemeService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Controller for what the browser client loads of a theme: its style sheet (<code>themes/{id}/style.css</code>, or
 * <code>themes/default/style.css</code> for the web theme of the session's configuration), made from the theme, and its images
 * (<code>themes/{id}/image</code>), which the themes don't hold, so the blank placeholder stands for them. The client's
 * <code>lastModified</code> parameter only makes the URL change with the theme.
 */
@Controller
public class ThemesController extends BaseContentController {

    private static final String DEFAULT = "default";

    @Autowired
    @Security
    private ThemeService themeService;

    @RequestMapping(path = "themes/{id}/style.css", method = RequestMethod.GET)
    public void styleSheet(final HttpServletResponse response, @PathVariable("id") final String id) throws IOException {
        final Long themeId = DEFAULT.equals(id) ? EntityVO.getId(themeService.getTheme(ThemeType.WEB)) : Long.valueOf(id);
        response.setContentType("text/css; charset=UTF-8");
        response.getWriter().write(themeId == null ? "" : themeService.getCSS(themeId));
    }

    @RequestMapping(path = "themes/{id}/image", method = RequestMethod.GET)
    public void image(final HttpServletResponse response) throws IOException {
        writeBlankImage(response);
    }
}
