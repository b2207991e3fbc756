/*
 * Groups three nullable flags for what may be done with one's own operators: enable,
 * manageOperators and manageGroups. Each is stored independently, and no rule here ties one flag
 * to another.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the own operators
 */
public class OperatorsPermissions implements RestModel {

    private Boolean enable;
    private Boolean manageOperators;
    private Boolean manageGroups;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(final Boolean enable) {
        this.enable = enable;
    }

    public Boolean getManageOperators() {
        return manageOperators;
    }

    public void setManageOperators(final Boolean manageOperators) {
        this.manageOperators = manageOperators;
    }

    public Boolean getManageGroups() {
        return manageGroups;
    }

    public void setManageGroups(final Boolean manageGroups) {
        this.manageGroups = manageGroups;
    }
}
