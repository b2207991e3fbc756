package org.alnovel.model.system.webservices;

/**
 * As whom a custom web service runs
 */
public enum RunAs {
    GUEST,
    GUEST_WITH_AUTHORIZATION,
    USER;
}
