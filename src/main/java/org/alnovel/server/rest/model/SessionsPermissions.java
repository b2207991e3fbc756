/*
 * Holds three independent flags for acting on connected users' sessions: viewing them,
 * disconnecting them and logging in. Each is a nullable Boolean, so an unset flag reads as null.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the connected users
 */
public class SessionsPermissions implements RestModel {

    private Boolean view;
    private Boolean disconnect;
    private Boolean login;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getDisconnect() {
        return disconnect;
    }

    public void setDisconnect(final Boolean disconnect) {
        this.disconnect = disconnect;
    }

    public Boolean getLogin() {
        return login;
    }

    public void setLogin(final Boolean login) {
        this.login = login;
    }
}
