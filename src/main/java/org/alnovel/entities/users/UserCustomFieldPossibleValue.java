/*
 * Stores one selectable value of a user custom field, optionally grouped under a category.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;

/**
 * A possible value of an enumerated user custom field
 */
@Entity
@Table(name = "user_custom_field_possible_values")
public class UserCustomFieldPossibleValue extends CustomFieldPossibleValue<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> {

    static final long serialVersionUID = 3389695888571478349L;

    /**
     * Owning side of UserCustomField.possibleValues and required at the column level, so a value
     * cannot be flushed without a field.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private UserCustomField field;

    /**
     * Optional grouping: a null category leaves the value ungrouped.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private UserCustomFieldPossibleValueCategory category;

    public UserCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public void setCategory(final UserCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public UserCustomField getField() {
        return field;
    }

    public void setField(final UserCustomField field) {
        this.field = field;
    }

}
