package org.alnovel.server.model.access.login;

/**
 * Permission to view the own agreements log
 */
public class AgreementsPermissionsVO {

    private boolean view;

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
