/*
 * One selectable value of a document form field, optionally placed in a category of that same
 * field. Its network is reached through the field and then the field's document.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValue;
import org.alnovel.entities.system.Network;

/**
 * A possible value of an enumerated form field of dynamic documents
 */
@Entity
@Table(name = "document_custom_field_possible_values")
public class DocumentCustomFieldPossibleValue extends CustomFieldPossibleValue<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    private static final long serialVersionUID = 480235834709084722L;

    /**
     * Required owning side of the field's possibleValues list. Setting it is what stores the link.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private DocumentCustomField field;

    /**
     * Optional. A value without a category has a null category_id.
     */
    @ManyToOne
    @JoinColumn(name = "category_id")
    private DocumentCustomFieldPossibleValueCategory category;

    public DocumentCustomFieldPossibleValueCategory getCategory() {
        return category;
    }

    public DocumentCustomField getField() {
        return field;
    }

    @Override
    public Network getNetwork() {
        // Returns null when no field is set. Otherwise it returns the field's network, which is
        // itself null when the field has no document.
        return field == null ? null : field.getNetwork();
    }

    public void setCategory(final DocumentCustomFieldPossibleValueCategory category) {
        this.category = category;
    }

    public void setField(final DocumentCustomField field) {
        this.field = field;
    }
}
