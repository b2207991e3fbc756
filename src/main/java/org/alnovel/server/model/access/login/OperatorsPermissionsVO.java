/*
 * Three independent boolean flags with getters and setters; nothing links them, so manageOperators
 * or manageGroups can be true while enable is false.
 */
package org.alnovel.server.model.access.login;

/**
 * Permissions over the own operators
 */
public class OperatorsPermissionsVO {

    /**
     * All three flags start false on a new instance.
     */
    private boolean enable;
    private boolean manageOperators;
    private boolean manageGroups;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isManageOperators() {
        return manageOperators;
    }

    public void setManageOperators(final boolean manageOperators) {
        this.manageOperators = manageOperators;
    }

    public boolean isManageGroups() {
        return manageGroups;
    }

    public void setManageGroups(final boolean manageGroups) {
        this.manageGroups = manageGroups;
    }
}
