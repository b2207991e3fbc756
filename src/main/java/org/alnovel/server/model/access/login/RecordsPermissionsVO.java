/*
 * Holds three separate lists of RecordPermissionsVO, each a plain field with a getter and setter;
 * nothing here checks that a record type appears in only one list.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

/**
 * Record permissions, per record type: own, over managed users and system ones
 */
public class RecordsPermissionsVO {

    /**
     * Each list is null until set, and the setters keep the caller's list rather than a copy.
     */
    private List<RecordPermissionsVO> user;
    private List<RecordPermissionsVO> userManagement;
    private List<RecordPermissionsVO> system;

    public List<RecordPermissionsVO> getUser() {
        return user;
    }

    public void setUser(final List<RecordPermissionsVO> user) {
        this.user = user;
    }

    public List<RecordPermissionsVO> getUserManagement() {
        return userManagement;
    }

    public void setUserManagement(final List<RecordPermissionsVO> userManagement) {
        this.userManagement = userManagement;
    }

    public List<RecordPermissionsVO> getSystem() {
        return system;
    }

    public void setSystem(final List<RecordPermissionsVO> system) {
        this.system = system;
    }
}
