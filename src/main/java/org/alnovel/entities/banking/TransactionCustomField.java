/*
 * Defines a transaction custom field within a network, with its optional hide-in-form flag and the
 * categories and enumerated possible values it may offer. Both collections are the inverse side of
 * the field link held by the category and value entities. They are filled from those rows, and
 * removing a field cascades the removal to them. Possible values come back sorted by their order
 * property.
 */
package org.alnovel.entities.banking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * A custom field of transactions, shown in the payments of the types which have it
 */
@Entity
@Table(name = "transaction_custom_fields")
public class TransactionCustomField extends CustomField<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue> implements DefinesNetwork {

    private static final long serialVersionUID = -6150637566862398740L;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Whether the field is left out of the payment form, being filled in by scripts or later
     */
    @Column(name = "hide_in_form")
    private boolean hideInForm;

    /**
     * Inverse side: adding a category here alone does not persist it; the category's own field
     * must be set. The set starts empty, so the getter returns null only after a null is set.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<TransactionCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * Sorted by each possible value's order property when loaded; as with categories, the value's
     * field link is what gets saved.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<TransactionCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    @Override
    public Class<TransactionCustomFieldPossibleValue> getPossibleValueClass() {
        // Tells the shared custom field code which entity holds this field's possible values.
        return TransactionCustomFieldPossibleValue.class;
    }

    @Override
    public Set<TransactionCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    @Override
    public List<TransactionCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public boolean isHideInForm() {
        return hideInForm;
    }

    public void setHideInForm(final boolean hideInForm) {
        this.hideInForm = hideInForm;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setPossibleValueCategories(final Set<TransactionCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    /**
     * Replaces the whole list; the database order still comes from each value's order property on
     * the next load.
     */
    public void setPossibleValues(final List<TransactionCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }
}
