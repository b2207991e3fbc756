/*
 * Holds one nullable Boolean flag telling whether user alerts may be viewed.
 */
package org.alnovel.server.rest.model;

/**
 * Permission to view user alerts
 */
public class AlertsPermissions implements RestModel {

    private Boolean view;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }
}
