/*
 * Groups record permissions into three lists; each starts empty so the getters return a non-null
 * list unless a setter was given null.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Record permissions, by record type
 */
public class RecordsPermissions implements RestModel {

    /**
     * The getters return this live list, so adding to it changes this object; the setters replace
     * the list reference without copying.
     */
    private List<RecordPermissions> user = new ArrayList<>();
    private List<RecordPermissions> userManagement = new ArrayList<>();
    private List<RecordPermissions> system = new ArrayList<>();

    public List<RecordPermissions> getUser() {
        return user;
    }

    public void setUser(final List<RecordPermissions> user) {
        this.user = user;
    }

    public List<RecordPermissions> getUserManagement() {
        return userManagement;
    }

    public void setUserManagement(final List<RecordPermissions> userManagement) {
        this.userManagement = userManagement;
    }

    public List<RecordPermissions> getSystem() {
        return system;
    }

    public void setSystem(final List<RecordPermissions> system) {
        this.system = system;
    }
}
