/*
 * Maps one selectable value of an operation form field, tying the generic possible value to a
 * required field and an optional category.
 */
package org.alnovel.entities.system;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * A possible value of a custom operation field
 */
@Entity
@Table(name = "custom_operation_field_possible_values")
public class CustomOperationFieldPossibleValue extends CustomFieldPossibleValue<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = 1L;

    /**
     * Nullable, so a value may belong to no category; fetched lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "category_id")
    private CustomOperationFieldPossibleValueCategory category;

    /**
     * Required, and the owning side of CustomOperationField.possibleValues; a value appears in
     * that list only once this is set.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "field_id", nullable = false)
    private CustomOperationField field;

    public CustomOperationFieldPossibleValueCategory getCategory() {
        return category;
    }

    public CustomOperationField getField() {
        return field;
    }

    public void setCategory(final CustomOperationFieldPossibleValueCategory category) {
        this.category = category;
    }

    public void setField(final CustomOperationField field) {
        this.field = field;
    }

}
