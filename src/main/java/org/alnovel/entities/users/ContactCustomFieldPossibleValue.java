/*
 * Maps one choice of an enumerated contact custom field. It must belong to a field and may sit in
 * a category of that field.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;

/**
 * A possible value of an enumerated contact custom field
 */
@Entity
@Table(name = "contact_custom_field_possible_values")
public class ContactCustomFieldPossibleValue extends CustomFieldPossibleValue<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

    static final long serialVersionUID = 962051925705097866L;

    /**
     * Required; owns the link behind ContactCustomField.possibleValues.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactCustomField field;

    /**
     * Nullable, so a value can have no category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private ContactCustomFieldPossibleValueCategory category;

    public ContactCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public void setCategory(final ContactCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public ContactCustomField getField() {
        return field;
    }

    public void setField(final ContactCustomField field) {
        this.field = field;
    }

}
