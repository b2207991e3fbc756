/*
 * Lists the four places where static contents are used, each with the message key returned by
 * getMessageKey. StaticContentNature assigns one of these to each of its constants.
 */
package org.alnovel.model.contentmanagement.staticcontents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * Where a static content is used
 */
public enum StaticContentType implements HasMessageKey {

    WEB(ContentManagementKeys.StaticContents.TYPE_WEB),
    MOBILE(ContentManagementKeys.StaticContents.TYPE_MOBILE),
    PAY(ContentManagementKeys.StaticContents.TYPE_PAY),
    EMAIL(ContentManagementKeys.StaticContents.TYPE_EMAIL);

    /**
     * Set once in the constructor. Each constant has its own key from
     * ContentManagementKeys.StaticContents.
     */
    private final MessageKey messageKey;

    private StaticContentType(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
