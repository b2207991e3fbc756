/*
 * Lists the sort orders offered for networks, each carrying the message key of its label, which
 * getMessageKey hands back for the HasMessageKey contract.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.system.SystemKeys;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.MessageKey;

/**
 * How networks are sorted
 */
public enum NetworkOrderBy implements HasMessageKey {
    INTERNAL_NAME(SystemKeys.Networks.ORDER_BY_INTERNAL_NAME),
    NAME(SystemKeys.Networks.ORDER_BY_NAME);

    private final MessageKey messageKey;

    private NetworkOrderBy(final MessageKey messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public MessageKey getMessageKey() {
        return messageKey;
    }
}
