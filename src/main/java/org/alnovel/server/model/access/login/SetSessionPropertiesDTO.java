package org.alnovel.server.model.access.login;

/**
 * The session properties a client may set
 */
public class SetSessionPropertiesDTO {

    private SessionSource source;

    public SessionSource getSource() {
        return source;
    }

    public void setSource(final SessionSource source) {
        this.source = source;
    }
}
