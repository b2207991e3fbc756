/*
 * Maps one action row joining an owner operation to another operation it runs, with an enabled
 * expression, a sort position, a visibility and parameter rows. Both operation links are required
 * by their columns, and the network is read from the owner rather than stored.
 */
package org.alnovel.entities.system;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.operations.CustomOperationActionVisibility;

/**
 * An action shown with a custom operation, running another operation, whose fields may be filled from the fields of
 * this one
 */
@Entity
@Table(name = "custom_operation_actions")
public class CustomOperationAction extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Required link to the operation the action runs, a separate role from ownerOperation, which
     * holds the action.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "action_operation_id", nullable = false)
    private CustomOperation actionOperation;

    @Column(name = "enabled_expression")
    private String enabledExpression;

    /**
     * Boxed, so the position may be null; the column is order_index rather than order, an SQL
     * reserved word.
     */
    @Column(name = "order_index")
    private Integer order;

    /**
     * This side stores the link that CustomOperation.actions reads, so set it whenever an action
     * is put in that set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "owner_operation_id", nullable = false)
    private CustomOperation ownerOperation;

    /**
     * Parameter rows saved and deleted with the action; each must point back through its own
     * action field.
     */
    @OneToMany(mappedBy = "action", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<CustomOperationActionParameter> parameters = new HashSet<CustomOperationActionParameter>();

    @Enumerated(EnumType.STRING)
    @Column(name = "visibility")
    private CustomOperationActionVisibility visibility;

    public CustomOperation getActionOperation() {
        return actionOperation;
    }

    public String getEnabledExpression() {
        return enabledExpression;
    }

    public Integer getOrder() {
        return order;
    }

    public CustomOperation getOwnerOperation() {
        return ownerOperation;
    }

    public Set<CustomOperationActionParameter> getParameters() {
        return parameters;
    }

    public CustomOperationActionVisibility getVisibility() {
        return visibility;
    }

    public void setActionOperation(final CustomOperation actionOperation) {
        this.actionOperation = actionOperation;
    }

    public void setEnabledExpression(final String enabledExpression) {
        this.enabledExpression = enabledExpression;
    }

    public void setOrder(final Integer order) {
        this.order = order;
    }

    public void setOwnerOperation(final CustomOperation ownerOperation) {
        this.ownerOperation = ownerOperation;
    }

    public void setParameters(final Set<CustomOperationActionParameter> parameters) {
        this.parameters = parameters;
    }

    public void setVisibility(final CustomOperationActionVisibility visibility) {
        this.visibility = visibility;
    }

    @Override
    public Network getNetwork() {
        // Derives the network instead of storing it: null while no owner is set, otherwise the
        // owner's network, which may load the lazy owner. Example: with an owner in network N this
        // returns N, and moving the owner to another network changes this result too.
        return ownerOperation == null ? null : ownerOperation.getNetwork();
    }

}
