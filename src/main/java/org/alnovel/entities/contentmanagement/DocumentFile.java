/*
 * Stored file attached to a document, kept in the stored-file hierarchy under the DOCUMENT_FILE
 * discriminator.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.utils.StoredFile;

/**
 * The uploaded file of a document
 */
@Entity
@DiscriminatorValue("DOCUMENT_FILE")
public class DocumentFile extends StoredFile {

    private static final long serialVersionUID = -392898265807129703L;

    /**
     * Nullable link. A file can exist without a document, and then getNetwork returns null.
     */
    @ManyToOne
    @JoinColumn(name = "document_id")
    private Document document;

    public Document getDocument() {
        return document;
    }

    @Override
    public Network getNetwork() {
        return document == null ? null : document.getNetwork();
    }

    public void setDocument(final Document document) {
        this.document = document;
    }
}
