package org.alnovel.server.rest.model;

/**
 * The session properties a client may set
 */
public class SessionPropertiesEdit implements RestModel {

    private SessionSourceEnum source;

    public SessionSourceEnum getSource() {
        return source;
    }

    public void setSource(final SessionSourceEnum source) {
        this.source = source;
    }
}
