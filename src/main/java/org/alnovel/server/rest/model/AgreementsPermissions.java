package org.alnovel.server.rest.model;

/**
 * Permission to view the own agreements log
 */
public class AgreementsPermissions implements RestModel {

    private Boolean view;

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }
}
