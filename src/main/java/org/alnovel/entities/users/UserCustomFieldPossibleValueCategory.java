/*
 * Stores a category that groups possible values of one user custom field.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * A category of possible values of a user custom field
 */
@Entity
@Table(name = "user_custom_field_possible_value_categories")
public class UserCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {

    static final long serialVersionUID = 839342512733879967L;

    /**
     * Owning side of UserCustomField.possibleValueCategories and required at the column level; the
     * category is removed by cascade when its field is deleted.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private UserCustomField field;

    public UserCustomField getField() {
        return field;
    }

    public void setField(final UserCustomField field) {
        this.field = field;
    }

}
