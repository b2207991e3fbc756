package org.alnovel.server.content.system;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Controller for the maps of the browser client, which the map provider draws with the browser key of the session's
 * configuration: its script (<code>map/script</code>) and the static image of the map around a location
 * (<code>map/static</code>). Without a key, or with maps off, there is no map, and both are not found.
 */
@Controller
public class MapController extends BaseContentController {

    private static final String PROVIDER_URL = "https://maps.googleapis.com/maps/api/";

    @RequestMapping(path = "map/script", method = RequestMethod.GET)
    public void script(final HttpServletResponse response) throws IOException {
        redirect(response, "js?");
    }

    @RequestMapping(path = "map/static", method = RequestMethod.GET)
    public void staticMap(final HttpServletResponse response, @RequestParam("latitude") final BigDecimal latitude,
            @RequestParam("longitude") final BigDecimal longitude, @RequestParam("width") final int width,
            @RequestParam("height") final int height) throws IOException {
        final String center = latitude.toPlainString() + "," + longitude.toPlainString();
        redirect(response, "staticmap?center=" + center + "&markers=" + center + "&size=" + width + "x" + height + "&zoom="
                + InvocationContext.getSessionData().getConfiguration().getDefaultMapZoomWeb() + "&");
    }

    /**
     * Sends the browser to the given request of the map provider, with the key, or answers not found without a map
     */
    private void redirect(final HttpServletResponse response, final String request) throws IOException {
        final ConfigurationAccessor configuration = InvocationContext.getSessionData().getConfiguration();
        final String key = configuration.getMapBrowserApiKey();
        if (StringHelper.isBlank(key) || !configuration.isUseMap()) {
            response.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        response.sendRedirect(PROVIDER_URL + request + "key=" + URLEncoder.encode(key, StandardCharsets.UTF_8.name()));
    }
}
