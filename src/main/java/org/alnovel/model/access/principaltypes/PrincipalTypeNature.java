/*
 * Lists the five natures a principal type can have, each bound to the message key it returns
 * through HasMessageKey.getMessageKey. Each constant fixes its key at construction, and the key
 * never changes afterwards.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * The nature of a principal type.
 */
public enum PrincipalTypeNature implements HasMessageKey {

    ACCESS_CLIENT(AccessKeys.PrincipalTypes.NATURE_ACCESS_CLIENT),
    BUILT_IN(AccessKeys.PrincipalTypes.NATURE_BUILT_IN),
    CUSTOM_FIELD(AccessKeys.PrincipalTypes.CUSTOM_FIELD),
    NFC_TOKEN(AccessKeys.PrincipalTypes.NATURE_NFC_TOKEN),
    TOKEN(AccessKeys.PrincipalTypes.NATURE_TOKEN);

    private final MessageKey messageKey;

    private PrincipalTypeNature(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
