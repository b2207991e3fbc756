/*
 * Extends DocumentDTO with one string, the document page, which can be set and read through its
 * accessors or through the DOCUMENT_PAGE descriptor.
 */
package org.alnovel.model.contentmanagement.documents;

import org.alnovel.model.BasicProperty;

/**
 * The data of a document generated from a page with variables
 */
public class DynamicDocumentDTO extends DocumentDTO {

    private static final long serialVersionUID = -140980313016669520L;

    /**
     * Binds the name documentPage and the type String to this class's getter and setter method
     * references.
     */
    public static final BasicProperty<String, DynamicDocumentDTO> DOCUMENT_PAGE = new BasicProperty<>(DynamicDocumentDTO.class, "documentPage", String.class, DynamicDocumentDTO::getDocumentPage, DynamicDocumentDTO::setDocumentPage);

    /**
     * Null until setDocumentPage is called, and stored exactly as given.
     */
    private String documentPage;

    public String getDocumentPage() {
        return documentPage;
    }

    public void setDocumentPage(final String documentPage) {
        this.documentPage = documentPage;
    }
}
