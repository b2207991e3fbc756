/*
 * Two natures, USER and SYSTEM, are each tied at construction to a key from UsersKeys.RecordTypes,
 * which getMessageKey returns unchanged.
 */
package org.alnovel.model.users.recordtypes;

import org.alnovel.model.users.UsersKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The possible values of record type nature
 */
public enum RecordTypeNature implements HasMessageKey {

    USER(UsersKeys.RecordTypes.NATURE_USER),
    SYSTEM(UsersKeys.RecordTypes.NATURE_SYSTEM);

    private final MessageKey messageKey;

    private RecordTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
