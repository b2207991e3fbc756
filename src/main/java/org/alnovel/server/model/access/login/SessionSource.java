package org.alnovel.server.model.access.login;

/**
 * How a session was created: by a login with credentials, or by a trusted device
 */
public enum SessionSource {
    LOGIN, TRUSTED_DEVICE;
}
