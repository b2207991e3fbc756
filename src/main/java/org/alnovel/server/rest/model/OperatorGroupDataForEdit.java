/*
 * Extends the shared operator group form data with an OperatorGroupEdit to fill in, four nullable
 * flags, and the users that payments may be restricted to, held as full User objects.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data for editing an operator group
 */
public class OperatorGroupDataForEdit extends OperatorGroupBasicData implements RestModel {

    private OperatorGroupEdit operatorGroup;
    /**
     * canEdit/canRemove and edit/remove are two separate Boolean pairs. This class stores each
     * flag on its own, and none is derived from another, so each must be set explicitly.
     */
    private Boolean canEdit;
    private Boolean canRemove;
    private Boolean edit;
    private Boolean remove;
    /**
     * Holds User objects, whereas OperatorGroupManage holds its restrictPaymentsToUsers list as
     * strings. The list starts empty, and the setter stores whatever reference it gets.
     */
    private List<User> restrictPaymentsToUsers = new ArrayList<>();

    public OperatorGroupEdit getOperatorGroup() {
        return operatorGroup;
    }

    public void setOperatorGroup(final OperatorGroupEdit operatorGroup) {
        this.operatorGroup = operatorGroup;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanRemove() {
        return canRemove;
    }

    public void setCanRemove(final Boolean canRemove) {
        this.canRemove = canRemove;
    }

    public Boolean getEdit() {
        return edit;
    }

    public void setEdit(final Boolean edit) {
        this.edit = edit;
    }

    public Boolean getRemove() {
        return remove;
    }

    public void setRemove(final Boolean remove) {
        this.remove = remove;
    }

    public List<User> getRestrictPaymentsToUsers() {
        return restrictPaymentsToUsers;
    }

    public void setRestrictPaymentsToUsers(final List<User> restrictPaymentsToUsers) {
        this.restrictPaymentsToUsers = restrictPaymentsToUsers;
    }
}
