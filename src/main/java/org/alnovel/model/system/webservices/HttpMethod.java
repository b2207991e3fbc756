package org.alnovel.model.system.webservices;

/**
 * The HTTP methods a custom web service answers
 */
public enum HttpMethod {
    BOTH,
    GET,
    POST;
}
