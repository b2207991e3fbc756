package org.alnovel.model.messaging.messages;

/**
 * Who owns a message box: the system (administrators) or a user
 */
public enum MessageOwner {
    SYSTEM,
    USER;
}
