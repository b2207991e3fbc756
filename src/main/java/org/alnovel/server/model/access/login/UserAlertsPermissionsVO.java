/*
 * A bean with one boolean, view, which is false on a new instance until setView changes it.
 */
package org.alnovel.server.model.access.login;

/**
 * Permission to view user alerts
 */
public class UserAlertsPermissionsVO {

    private boolean view;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
