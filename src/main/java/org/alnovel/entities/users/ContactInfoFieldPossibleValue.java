/*
 * Maps one selectable value of an enumerated contact info field, kept in its own table. Each value
 * must belong to a field and may be grouped under one ContactInfoFieldPossibleValueCategory.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;

/**
 * A possible value of an enumerated contact info field
 */
@Entity
@Table(name = "contact_info_field_possible_values")
public class ContactInfoFieldPossibleValue extends CustomFieldPossibleValue<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

    static final long serialVersionUID = 861120565321058779L;

    /**
     * Owning side of ContactInfoField.possibleValues; the column is not nullable, so a value
     * without a field cannot be stored.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactInfoField field;

    /**
     * Nullable, so a value need not belong to any category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private ContactInfoFieldPossibleValueCategory category;

    public ContactInfoFieldPossibleValueCategory getCategory() {
        return category;
    }

    public void setCategory(final ContactInfoFieldPossibleValueCategory category) {
        this.category = category;
    }

    public ContactInfoField getField() {
        return field;
    }

    public void setField(final ContactInfoField field) {
        this.field = field;
    }

}
