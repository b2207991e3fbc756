package org.alnovel.server.rest.root;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * The content of an image in the REST API (<code>images/content/{idOrKey}</code>), by the image's id or key: served by the
 * content images, <code>/content/images/{key}</code>, in the same request
 */
@Controller
public class ImagesContentController {

    @Autowired
    private ImagesApiHelper imagesApiHelper;

    @RequestMapping(path = "images/content/{idOrKey}", method = RequestMethod.GET)
    public void content(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("idOrKey") final String idOrKey)
            throws ServletException, IOException {
        request.getRequestDispatcher("/content/images/" + imagesApiHelper.getKey(idOrKey)).forward(request, response);
    }
}
