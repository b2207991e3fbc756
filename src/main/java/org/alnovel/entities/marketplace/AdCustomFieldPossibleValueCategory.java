/*
 * Group of possible values within one advertisement custom field; it is tied to a required field
 * and takes its network from it.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.Network;

/**
 * A category of possible values of an advertisement custom field
 */
@Entity
@Table(name = "ad_custom_field_possible_value_categories")
public class AdCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    private static final long serialVersionUID = 419771668664051746L;

    /**
     * Non-null join column field_id; this is the owning side of
     * AdCustomField.possibleValueCategories.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private AdCustomField field;

    public AdCustomField getField() {
        return field;
    }

    @Override
    public Network getNetwork() {
        // Handles null, so a category that has no field yet still answers, returning null.
        return field == null ? null : field.getNetwork();
    }

    public void setField(final AdCustomField field) {
        this.field = field;
    }
}
