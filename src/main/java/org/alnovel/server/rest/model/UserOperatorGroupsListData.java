/*
 * Bundles a user, three Boolean flags and a list of operator group references into one object,
 * each field behind a plain getter and setter.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The operator groups of a user
 */
public class UserOperatorGroupsListData implements RestModel {

    private User user;
    /**
     * Boxed Booleans, so each of these three flags is null until set, which a caller must tell
     * apart from false.
     */
    private Boolean canCreate;
    private Boolean canEdit;
    private Boolean canManage;
    /**
     * Holds references, not full group objects. It starts empty and is replaced wholesale by
     * setOperatorGroups.
     */
    private List<EntityReference> operatorGroups = new ArrayList<>();

    public User getUser() {
        return user;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    public Boolean getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(final Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(final Boolean canManage) {
        this.canManage = canManage;
    }

    public List<EntityReference> getOperatorGroups() {
        return operatorGroups;
    }

    public void setOperatorGroups(final List<EntityReference> operatorGroups) {
        this.operatorGroups = operatorGroups;
    }
}
