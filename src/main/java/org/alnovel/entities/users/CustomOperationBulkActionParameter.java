/*
 * Stores one form value for a custom operation bulk action, pairing the action with the
 * CustomOperationField it fills. Rows live in their own table and both links are required. The
 * network is not stored here but read through the owning action.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.Network;

/**
 * A value of a form field of the custom operation a bulk action runs
 */
@Entity
@Table(name = "bulk_action_parameters")
public class CustomOperationBulkActionParameter extends BaseEntity {

    static final long serialVersionUID = 4586982878500146010L;

    @ManyToOne
    @JoinColumn(name = "bulk_action_id", nullable = false)
    private CustomOperationBulkAction bulkAction;

    @ManyToOne
    @JoinColumn(name = "custom_field_id", nullable = false)
    private CustomOperationField customField;

    /**
     * Mapped as a large object, so long text is not cut to a column length; every value is held as
     * a string whatever type the field has.
     */
    @Lob
    @Column(name = "value")
    private String value;

    public CustomOperationBulkAction getBulkAction() {
        return bulkAction;
    }

    public void setBulkAction(final CustomOperationBulkAction bulkAction) {
        this.bulkAction = bulkAction;
    }

    public CustomOperationField getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomOperationField customField) {
        this.customField = customField;
    }

    @Override
    public Network getNetwork() {
        // Returns null until the action is set.
        return bulkAction == null ? null : bulkAction.getNetwork();
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
