/*
 * Maps a category of possible values for a record custom field to its own table. It fixes the
 * generic category base to the record field, category and value types, and ties each category to
 * exactly one field.
 */
package org.alnovel.entities.users;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * A category of possible values of a record custom field
 */
@Entity
@Table(name = "record_custom_field_possible_value_categories")
public class RecordCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<RecordCustomField, RecordCustomFieldPossibleValueCategory, RecordCustomFieldPossibleValue> {

    static final long serialVersionUID = 3582870762686739765L;

    /**
     * The field_id column is not nullable, so a category must have its field set before it is
     * persisted.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private RecordCustomField field;

    public RecordCustomField getField() {
        return field;
    }

    public void setField(final RecordCustomField field) {
        this.field = field;
    }

}
