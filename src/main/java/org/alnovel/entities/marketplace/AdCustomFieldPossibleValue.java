/*
 * One selectable value of an advertisement custom field. It must belong to a field and may be
 * grouped under a category; its network is the field's network.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.Network;

/**
 * A possible value of an enumerated advertisement custom field
 */
@Entity
@Table(name = "ad_custom_field_possible_values")
public class AdCustomFieldPossibleValue extends CustomFieldPossibleValue<AdCustomField, AdCustomFieldPossibleValueCategory, AdCustomFieldPossibleValue> {

    private static final long serialVersionUID = -472639828451779323L;

    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private AdCustomField field;

    /**
     * Optional join column category_id; null leaves the value ungrouped.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private AdCustomFieldPossibleValueCategory category;

    public AdCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public AdCustomField getField() {
        return field;
    }

    @Override
    public Network getNetwork() {
        // Returns null only before a field is set, since field_id is non-null once stored.
        return field == null ? null : field.getNetwork();
    }

    public void setCategory(final AdCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public void setField(final AdCustomField field) {
        this.field = field;
    }
}
