package org.alnovel.model.messaging.messages;

/**
 * Whether a message was received or sent by its owner
 */
public enum MessageNature {
    INCOMING,
    OUTGOING;
}
