package org.alnovel.server.rest.model;

/**
 * A user, as shown to others
 */
public class User extends Entity implements RestModel {

    private String display;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }
}
