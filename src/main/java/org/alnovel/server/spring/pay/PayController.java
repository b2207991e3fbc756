package org.alnovel.server.spring.pay;

import org.alnovel.server.utils.ServletHelper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.view.RedirectView;

/**
 * MVC controller for the payment links sent to payers: payment tickets (<code>/pay/{ticket}</code>)
 * and easy invoices (<code>/pay?to=...</code>). The payment is made in the web application, so the
 * links lead there.
 */
@Controller
public class PayController {

    @RequestMapping(path = { "", "/", "{ticket}" }, method = RequestMethod.GET)
    public ModelAndView pay() {
        return new ModelAndView(new RedirectView(ServletHelper.getRequestData().getBaseUrl() + "/"));
    }
}
