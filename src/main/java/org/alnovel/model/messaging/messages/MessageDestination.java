package org.alnovel.model.messaging.messages;

/**
 * To whom a message is sent
 */
public enum MessageDestination {
    BROKERED,
    GROUP,
    SYSTEM,
    USER;
}
