/*
 * Maps a grouping of possible values for a contact info field, kept in its own table, where each
 * row must reference one ContactInfoField.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * A category of possible values of a contact info field
 */
@Entity
@Table(name = "contact_info_field_possible_value_categories")
public class ContactInfoFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<ContactInfoField, ContactInfoFieldPossibleValueCategory, ContactInfoFieldPossibleValue> {

    static final long serialVersionUID = 1443902817921281431L;

    /**
     * Owning side of ContactInfoField.possibleValueCategories; set this so the category appears in
     * that set once reloaded.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private ContactInfoField field;

    public ContactInfoField getField() {
        return field;
    }

    public void setField(final ContactInfoField field) {
        this.field = field;
    }

}
