/*
 * Persistent link between a custom operation action and one of its fields, with an optional owner
 * field. The entity has no network column of its own and takes the network from its action.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.BaseEntity;

/**
 * The unique constraint on action_field_id and action_id lets the database bind a given action
 * field at most once per action, so saving a duplicate pair fails.
 */
@Entity
@Table(name = "custom_operation_action_parameters", uniqueConstraints = @UniqueConstraint(name = "uk_action_field_action", columnNames = { "action_field_id", "action_id" }))
public class CustomOperationActionParameter extends BaseEntity {

    static final long serialVersionUID = 4593315641150640180L;

    @ManyToOne
    @JoinColumn(name = "action_id", nullable = false)
    private CustomOperationAction action;
    @ManyToOne
    @JoinColumn(name = "action_field_id", nullable = false)
    private CustomOperationField actionField;
    // This is the only one of the three associations that may be null, so a parameter may have no
    // owner field.
    @ManyToOne
    @JoinColumn(name = "owner_field_id", nullable = true)
    private CustomOperationField ownerField;

    public CustomOperationAction getAction() {
        return action;
    }

    public CustomOperationField getActionField() {
        return actionField;
    }

    @Override
    public Network getNetwork() {
        // Delegates to the action, so calling this before setAction has given a value throws
        // NullPointerException.
        return action.getNetwork();
    }

    public CustomOperationField getOwnerField() {
        return ownerField;
    }

    public void setAction(final CustomOperationAction action) {
        this.action = action;
    }

    public void setActionField(final CustomOperationField actionField) {
        this.actionField = actionField;
    }

    public void setOwnerField(final CustomOperationField ownerField) {
        this.ownerField = ownerField;
    }
}
