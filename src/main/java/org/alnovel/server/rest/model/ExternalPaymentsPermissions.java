/*
 * Holds one Boolean view flag for external payments, null until set.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over external payments
 */
public class ExternalPaymentsPermissions implements RestModel {

    private Boolean view;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }
}
