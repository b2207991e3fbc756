/*
 * Maps a category grouping possible values of one operation form field, adding only the required
 * link back to that field.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A category of possible values of a custom operation field
 */
@Entity
@Table(name = "custom_operation_field_possible_value_categories")
public class CustomOperationFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = 1L;

    /**
     * Owning side of CustomOperationField.possibleValueCategories; the column is not null, so a
     * category can't be saved without its field.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "field_id", nullable = false)
    private CustomOperationField field;

    public CustomOperationField getField() {
        return field;
    }

    public void setField(final CustomOperationField field) {
        this.field = field;
    }

}
