package org.alnovel.model.system.configurations;

/**
 * The HTTP method used to call the SMS gateway
 */
public enum SmsRequestType {
    GET,
    POST;
}
