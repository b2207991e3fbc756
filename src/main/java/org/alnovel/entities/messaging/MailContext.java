package org.alnovel.entities.messaging;

/**
 * Why an e-mail is sent, which decides the address it goes to and whether it can be unsubscribed
 */
public enum MailContext {
    EMAIL_CHANGE,
    FORWARD_INTERNAL_MESSAGE,
    NEW_EMAIL_VALIDATION,
    NEW_MOBILE_PHONE,
    NOTIFICATION,
    OTHER;
}
