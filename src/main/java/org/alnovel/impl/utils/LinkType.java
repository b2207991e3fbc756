package org.alnovel.impl.utils;

/**
 * Indicates the type of link that is being generated
 */
public enum LinkType {
    /**
     * The login link
     */
    LOGIN,
    /**
     * The user registration validation link
     */
    REGISTRATION_VALIDATION,

    /**
     * The e-mail change validation link
     */
    EMAIL_CHANGE,

    /**
     * The forgot password link
     */
    FORGOT_PASSWORD,

    /**
     * A link that is generated from a notification
     */
    NOTIFICATION,

    /**
     * A redirect link to the mobile app
     */
    MOBILE_REDIRECT,

    /**
     * A link to the mobile app
     */
    MOBILE,

    /**
     * Link for a redirection to a external URL
     */
    EXTERNAL_REDIRECT,

    /**
     * A link for a public ticket
     */
    TICKET,

    /**
     * A link to start an invoice, with payment information
     */
    EASY_INVOICE,

    /**
     * The identity provider callback
     */
    IDENTITY_PROVIDER_CALLBACK
    ;

}
