/*
 * Holds a single view flag, false until set, with a plain getter and setter.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over external payments
 */
public class ExternalPaymentsPermissionsVO {

    private boolean view;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
