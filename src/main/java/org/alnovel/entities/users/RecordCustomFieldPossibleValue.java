/*
 * JPA entity for one possible value of an enumerated record custom field, stored in
 * record_custom_field_possible_values with a required field and an optional category.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;

/**
 * A possible value of an enumerated record custom field
 */
@Entity
@Table(name = "record_custom_field_possible_values")
public class RecordCustomFieldPossibleValue extends CustomFieldPossibleValue<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {

    static final long serialVersionUID = 1334350429363619006L;

    /**
     * Not nullable; it is the owning side of the possibleValues list in RecordCustomField, so
     * setting it is what links the value to its field.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private RecordCustomField field;

    /**
     * Nullable, so a value may belong to no category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private RecordCustomFieldPossibleValueCategory category;

    public RecordCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public void setCategory(final RecordCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public RecordCustomField getField() {
        return field;
    }

    public void setField(final RecordCustomField field) {
        this.field = field;
    }

}
