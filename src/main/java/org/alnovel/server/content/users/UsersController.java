/*
 * Handles the two validation links. Each passes the link's key to the validation service and then
 * redirects the browser to the application. If the service throws, no redirect is returned, so the
 * redirect comes only after the validation returns.
 */
package org.alnovel.server.content.users;

import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.users.UserValidationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * Controller for the links sent to users by e-mail to validate their registration or their new e-mail. Once validated, the user
 * is led to the web application.
 */
@Controller
public class UsersController extends BaseContentController {

    @Autowired
    @Security
    private UserValidationService userValidationService;

    @RequestMapping(path = "users/validateEmailChange", method = RequestMethod.GET)
    public ModelAndView validateEmailChange(@RequestParam("key") final String key) {
        userValidationService.validateEmailChange(key);
        return toApplication();
    }

    @RequestMapping(path = "users/validateRegistration", method = RequestMethod.GET)
    public ModelAndView validateRegistration(@RequestParam("key") final String key) {
        userValidationService.validateRegistration(key);
        return toApplication();
    }

    private ModelAndView toApplication() {
        // The target is the request's base URL with a slash appended, so a base URL ending in /app
        // leads to /app/.
        return new ModelAndView(new RedirectView(ServletHelper.getRequestData().getBaseUrl() + "/"));
    }
}
