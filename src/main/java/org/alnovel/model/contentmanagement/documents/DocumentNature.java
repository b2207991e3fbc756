/*
 * Names the three kinds of document. Each is bound at construction to a message key from
 * ContentManagementKeys.Documents, which getMessageKey returns unchanged.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The kinds of documents
 */
public enum DocumentNature implements HasMessageKey {

    STATIC(ContentManagementKeys.Documents.NATURE_STATIC),
    DYNAMIC(ContentManagementKeys.Documents.NATURE_DYNAMIC),
    USER(ContentManagementKeys.Documents.NATURE_USER);

    /**
     * Final and set once per constant, so the key of each nature never changes at runtime.
     */
    private final MessageKey messageKey;

    private DocumentNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
