/*
 * Groups possible values of one document form field. It belongs to exactly one field and reaches
 * its network through it.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.system.CustomFieldPossibleValueCategory;
import org.alnovel.entities.system.Network;

/**
 * A category of possible values of a form field of dynamic documents
 */
@Entity
@Table(name = "document_custom_field_possible_value_categories")
public class DocumentCustomFieldPossibleValueCategory extends CustomFieldPossibleValueCategory<DocumentCustomField, DocumentCustomFieldPossibleValueCategory, DocumentCustomFieldPossibleValue> {

    private static final long serialVersionUID = 221642100372018188L;

    /**
     * Required owning side of the field's possibleValueCategories set. The field's REMOVE cascade
     * deletes this row along with the field.
     */
    @ManyToOne
    @JoinColumn(name = "field_id", nullable = false)
    private DocumentCustomField field;

    public DocumentCustomField getField() {
        return field;
    }

    @Override
    public Network getNetwork() {
        // Returns null when no field is set.
        return field == null ? null : field.getNetwork();
    }

    public void setField(final DocumentCustomField field) {
        this.field = field;
    }
}
