package org.alnovel.server.spring.host;

import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.model.access.BasicInitializationData;
import org.alnovel.model.access.RequestData;
import org.alnovel.security.Security;
import org.alnovel.server.http.NetworkSegmentFilter;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.access.InitializationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * MVC controller of the browser client's host page (view <code>host</code>), at a network's segment, such as
 * <code>/global/</code>: it loads the compiled client and holds the values that the client reads when it starts, of the
 * configuration, theme and language that the request resolves to. The root, outside any network, leads to the global network's
 * page.
 */
@Controller
public class HostPageController {

    @Autowired
    @Security
    private InitializationService initializationService;
    @Autowired
    private LocalizationServiceLocal localizationService;

    @RequestMapping(path = "/", method = RequestMethod.GET)
    public ModelAndView hostPage(final HttpServletResponse response) {
        final RequestData requestData = ServletHelper.getRequestData();
        if (requestData.getNetworkInternalName() == null) {
            return new ModelAndView(new RedirectView(requestData.getBaseUrl() + "/" + NetworkSegmentFilter.GLOBAL + "/"));
        }
        // The page holds the values of this request's session, which a cached copy could miss
        ServletHelper.setNoCache(response);
        final BasicInitializationData data = initializationService.getBasicInitializationData();
        // As code~name|code~name, which the client splits
        final String countries = localizationService.listCountries().stream().map(c -> c.getCode() + "~" + c.getName())
                .collect(Collectors.joining("|"));
        return new ModelAndView("host").addObject("data", data).addObject("countries", countries)
                .addObject("pushNotificationsClientId", SecureRandomHelper.randomAlphanumeric(16))
                .addObject("rootUrl", requestData.getBaseUrl());
    }
}
