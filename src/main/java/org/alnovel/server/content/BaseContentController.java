package org.alnovel.server.content;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for the MVC controllers which serve content: exports, images and pages. Holds what
 * they share: JSON conversion of request parameters, the servlet context and the translations.
 */
public abstract class BaseContentController {

    @Autowired
    protected JsonConverter jsonConverter;

    @Autowired
    protected ServletContext servletContext;

    @Autowired
    protected InternalTranslationMessageServiceLocal internalTranslationMessageService;

    /**
     * Writes the blank placeholder image, which stands where the data has no image
     */
    protected void writeBlankImage(final HttpServletResponse response) throws IOException {
        response.setContentType("image/gif");
        ServletHelper.writeContents(response, BaseContentController.class.getResourceAsStream("/images/blank.gif"));
    }

    /**
     * Returns the reader and writer of the JSON that the client's calls send and read
     */
    protected WebRpcContentHandlerImpl content() {
        return new WebRpcContentHandlerImpl(jsonConverter.getObjectMapper());
    }

    /**
     * Answers the given JSON with the given status
     */
    protected void write(final HttpServletResponse response, final int status, final String json) throws IOException {
        response.setStatus(status);
        response.setContentType("application/json; charset=UTF-8");
        response.getWriter().write(json);
    }
}
