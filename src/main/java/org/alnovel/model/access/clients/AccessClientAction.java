/*
 * Each constant's three keys are fixed in the constructor and read back through the getters. The
 * constants travel in AccessClientLogVO entries and as the ACTION field of an access-client
 * confirmation built by AccessClientActionConfirmationField. Adding a constant means adding its
 * three keys to AccessKeys.Clients.
 */
package org.alnovel.model.access.clients;

import org.alnovel.model.access.AccessKeys;
import org.alnovel.utils.MessageKey;

/**
 * Actions over an access client, each with the keys of its label, confirmation question and
 * done message.
 */
public enum AccessClientAction {

    BLOCK(AccessKeys.Clients.ACTION_BLOCK, AccessKeys.Clients.ACTION_BLOCK_CONFIRM, AccessKeys.Clients.ACTION_BLOCK_DONE),
    GET_ACTIVATION_CODE(AccessKeys.Clients.ACTION_GET_ACTIVATION_CODE, AccessKeys.Clients.ACTION_GET_ACTIVATION_CODE_CONFIRM,
            AccessKeys.Clients.ACTION_GET_ACTIVATION_CODE_DONE),
    UNASSIGN(AccessKeys.Clients.ACTION_UNASSIGN, AccessKeys.Clients.ACTION_UNASSIGN_CONFIRM, AccessKeys.Clients.ACTION_UNASSIGN_DONE),
    UNBLOCK(AccessKeys.Clients.ACTION_UNBLOCK, AccessKeys.Clients.ACTION_UNBLOCK_CONFIRM, AccessKeys.Clients.ACTION_UNBLOCK_DONE);

    /**
     * getMessageKey returns the label key; getConfirmKey and getDoneKey return the other two.
     */
    private final MessageKey messageKey;
    private final MessageKey confirmKey;
    private final MessageKey doneKey;

    private AccessClientAction(final MessageKey messageKey, final MessageKey confirmKey, final MessageKey doneKey) {
        this.messageKey = messageKey;
        this.confirmKey = confirmKey;
        this.doneKey = doneKey;
    }

    public MessageKey getConfirmKey() {
        return confirmKey;
    }

    public MessageKey getDoneKey() {
        return doneKey;
    }

    public MessageKey getMessageKey() {
        return messageKey;
    }

}
