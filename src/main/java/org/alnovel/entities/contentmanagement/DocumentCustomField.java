/*
 * Form field of one dynamic document, specialising the generic custom field with document-specific
 * value and category types. It is the inverse side of its possible values and their categories, so
 * deleting the field also deletes them. Its network comes from its document.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Network;

/**
 * A form field of a dynamic document, whose value is asked when the document is generated
 */
@Entity
@Table(name = "document_custom_fields")
public class DocumentCustomField extends CustomField<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    private static final long serialVersionUID = -252181132324816079L;

    @ManyToOne
    @JoinColumn(name = "document_id", nullable = false)
    private DynamicDocument document;

    /**
     * Inverse side: each category's field column holds the link, so adding to this set alone
     * stores nothing. REMOVE deletes the categories when the field is deleted.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    private Set<DocumentCustomFieldPossibleValueCategory> possibleValueCategories = new HashSet<>();

    /**
     * Loaded sorted by each value's order property. The same inverse-side and cascade rules as the
     * categories apply.
     */
    @OneToMany(mappedBy = "field", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<DocumentCustomFieldPossibleValue> possibleValues = new ArrayList<>();

    @Override
    public Class<DocumentCustomFieldPossibleValue> getPossibleValueClass() {
        return DocumentCustomFieldPossibleValue.class;
    }

    public DynamicDocument getDocument() {
        return document;
    }

    @Override
    public Network getNetwork() {
        // Returns null when the field has no document yet.
        return document == null ? null : document.getNetwork();
    }

    public Set<DocumentCustomFieldPossibleValueCategory> getPossibleValueCategories() {
        return possibleValueCategories;
    }

    public List<DocumentCustomFieldPossibleValue> getPossibleValues() {
        return possibleValues;
    }

    public void setDocument(final DynamicDocument document) {
        this.document = document;
    }

    public void setPossibleValueCategories(final Set<DocumentCustomFieldPossibleValueCategory> possibleValueCategories) {
        this.possibleValueCategories = possibleValueCategories;
    }

    public void setPossibleValues(final List<DocumentCustomFieldPossibleValue> possibleValues) {
        this.possibleValues = possibleValues;
    }
}
