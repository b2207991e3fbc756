package org.alnovel.server.content;

import javax.servlet.ServletContext;

import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.server.utils.JsonConverter;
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
}
