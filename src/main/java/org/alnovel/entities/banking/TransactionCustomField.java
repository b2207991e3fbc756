package org.alnovel.entities.banking;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;

/**
 * A custom field of transactions, shown in the payments of the types which have it
 */
@Entity
@Table(name = "transaction_custom_fields")
public class TransactionCustomField extends CustomField<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> {

    private static final long serialVersionUID = -6150637566862398740L;

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<TransactionCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<TransactionCustomFieldPossibleValue> possibleValues = new HashSet<>();

    @Override
    public Class<TransactionCustomFieldPossibleValue> getPossibleValueClass() {
        return TransactionCustomFieldPossibleValue.class;
    }

    public Set<TransactionCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public Set<TransactionCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setPossibleValueCategories(final Set<TransactionCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final Set<TransactionCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }
}
