/*
 * Holds one possible value of an enumerated transaction custom field, tied to its field and
 * optionally placed in a category.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;

/**
 * A possible value of an enumerated transaction custom field
 */
@Entity
@Table(name = "transaction_custom_field_possible_values")
public class TransactionCustomFieldPossibleValue extends CustomFieldPossibleValue<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = 2148016498130419183L;

    /**
     * Owning side of the field's possibleValues list and required: a value saved without its field
     * fails the not-null column.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private TransactionCustomField field;

    /**
     * Optional; a null category leaves the value outside any category.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private TransactionCustomFieldPossibleValueCategory category;

    public TransactionCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public TransactionCustomField getField() {
        return field;
    }

    public void setCategory(final TransactionCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public void setField(final TransactionCustomField field) {
        this.field = field;
    }

}
