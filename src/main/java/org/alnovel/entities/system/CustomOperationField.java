/*
 * Binds the generic CustomField to the operation-specific value and category classes. It adds a
 * required link to its operation and child collections of possible values and categories, and
 * takes its network from the operation.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

/**
 * A field of the form of a custom operation
 */
@Entity
@Table(name = "custom_operation_fields")
public class CustomOperationField extends CustomField<CustomOperationField, CustomOperationFieldPossibleValueCategory, CustomOperationFieldPossibleValue> {

    private static final long serialVersionUID = 1L;

    /**
     * Required back-reference; this column, not the list, stores membership in
     * CustomOperation.formParameters.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "operation_id", nullable = false)
    private CustomOperation operation;

    /**
     * Categories and values are both children linked through their field column; saving or
     * deleting this field cascades to them.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<CustomOperationFieldPossibleValueCategory> possibleValueCategories = new HashSet<CustomOperationFieldPossibleValueCategory>();

    /**
     * Sorted by each value's order property on load; the position in the list is not stored.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy("order")
    private List<CustomOperationFieldPossibleValue> possibleValues = new ArrayList<CustomOperationFieldPossibleValue>();

    public CustomOperation getOperation() {
        return operation;
    }

    public Set<CustomOperationFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<CustomOperationFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setOperation(final CustomOperation operation) {
        this.operation = operation;
    }

    public void setPossibleValueCategories(final Set<CustomOperationFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<CustomOperationFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }

    @Override
    public Network getNetwork() {
        // Null without an operation, otherwise the operation's network, read through its lazy
        // link.
        return operation == null ? null : operation.getNetwork();
    }

    @Override
    public Class<CustomOperationFieldPossibleValue> getPossibleValueClass() {
        // Type parameters are erased at run time, so the concrete value class is returned
        // explicitly for code that handles CustomField subclasses generically.
        return CustomOperationFieldPossibleValue.class;
    }

}
