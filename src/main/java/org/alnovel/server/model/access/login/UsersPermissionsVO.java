/*
 * Six independent boolean flags with plain getters and setters; a new instance reads false for
 * all, and no setter changes another field.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over other users
 */
public class UsersPermissionsVO {

    private boolean search;
    /**
     * Map is stored apart from search, so either may be true alone.
     */
    private boolean map;
    private boolean viewProfile;
    /**
     * The three register flags are separate fields rather than one role value, so any number of
     * them, from none to all three, can be true at once.
     */
    private boolean registerAsAdmin;
    private boolean registerAsBroker;
    private boolean registerAsMember;

    public boolean isSearch() {
        return search;
    }

    public void setSearch(final boolean search) {
        this.search = search;
    }

    public boolean isMap() {
        return map;
    }

    public void setMap(final boolean map) {
        this.map = map;
    }

    public boolean isViewProfile() {
        return viewProfile;
    }

    public void setViewProfile(final boolean viewProfile) {
        this.viewProfile = viewProfile;
    }

    public boolean isRegisterAsAdmin() {
        return registerAsAdmin;
    }

    public void setRegisterAsAdmin(final boolean registerAsAdmin) {
        this.registerAsAdmin = registerAsAdmin;
    }

    public boolean isRegisterAsBroker() {
        return registerAsBroker;
    }

    public void setRegisterAsBroker(final boolean registerAsBroker) {
        this.registerAsBroker = registerAsBroker;
    }

    public boolean isRegisterAsMember() {
        return registerAsMember;
    }

    public void setRegisterAsMember(final boolean registerAsMember) {
        this.registerAsMember = registerAsMember;
    }
}
