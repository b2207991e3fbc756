/*
 * Document whose text is a page held in one large column, paired with an ordered list of form
 * fields. It is stored in the documents table with subclass DYNAMIC, so getNature resolves the
 * DYNAMIC constant.
 */
package org.alnovel.entities.contentmanagement;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;

/**
 * A shared document generated for a user from a page with variables and the values of form fields
 */
@Entity
@DiscriminatorValue("DYNAMIC")
public class DynamicDocument extends Document {

    private static final long serialVersionUID = -526632341803420902L;

    /**
     * Large object column, so a full page fits.
     */
    @Lob
    @Column(name = "document_page")
    private String documentPage;

    /**
     * Inverse side, ordered by each field's order property. The link is held in each field's
     * document column. Deleting the document cascades to its fields and, through their own
     * cascades, to their possible values and categories.
     */
    @OneToMany(mappedBy = "document", cascade = CascadeType.REMOVE)
    @OrderBy("order")
    private List<DocumentCustomField> formFields = new ArrayList<>();

    public String getDocumentPage() {
        return documentPage;
    }

    public List<DocumentCustomField> getFormFields() {
        return formFields;
    }

    public void setDocumentPage(final String documentPage) {
        this.documentPage = documentPage;
    }

    public void setFormFields(final List<DocumentCustomField> formFields) {
        this.formFields = formFields;
    }
}
