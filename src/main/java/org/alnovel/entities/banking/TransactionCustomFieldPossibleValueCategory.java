/*
 * Holds one category that groups the possible values of a transaction custom field.
 */
package org.alnovel.entities.banking;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;

/**
 * A category of possible values of a transaction custom field
 */
@Entity
@Table(name = "transaction_custom_field_possible_value_categories")
public class TransactionCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = -3407963330116618734L;

    /**
     * Owning side of the field's possibleValueCategories set and required; a category saved
     * without its field fails the not-null column.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private TransactionCustomField field;

    public TransactionCustomField getField() {
        return field;
    }

    public void setField(final TransactionCustomField field) {
        this.field = field;
    }

}
