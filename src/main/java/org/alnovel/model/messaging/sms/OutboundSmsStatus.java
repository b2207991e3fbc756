package org.alnovel.model.messaging.sms;

/**
 * The result of sending an SMS message
 */
public enum OutboundSmsStatus {
    GATEWAY_UNREACHABLE,
    INVALID,
    MAX_GLOBAL_MESSAGES_REACHED,
    MAX_UNREGISTERED_MESSAGES_REACHED,
    MAX_USER_MESSAGES_REACHED,
    REJECTED,
    SUCCESS,
    TIMEOUT,
    UNKNOWN_ERROR;
}
