/*
 * Maps a category that groups possible values of a contact custom field. It is deleted when its
 * field is deleted.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * A category of possible values of a contact custom field
 */
@Entity
@Table(name = "contact_custom_field_possible_value_categories")
public class ContactCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<ContactCustomField, ContactCustomFieldPossibleValueCategory, ContactCustomFieldPossibleValue> {

    static final long serialVersionUID = 56235684531628487L;

    /**
     * Required; owns the link behind ContactCustomField.possibleValueCategories.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactCustomField field;

    public ContactCustomField getField() {
        return field;
    }

    public void setField(final ContactCustomField field) {
        this.field = field;
    }

}
