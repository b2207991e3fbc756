/*
 * Adds to DocumentBasicData the file now stored for the document and a DocumentEdit, whose version
 * field travels with the changes.
 */
package org.alnovel.server.rest.model;

/**
 * The data for editing a document
 */
public class DocumentDataForEdit extends DocumentBasicData implements RestModel {

    private StoredFile file;
    private DocumentEdit document;

    public StoredFile getFile() {
        return file;
    }

    public void setFile(final StoredFile file) {
        this.file = file;
    }

    public DocumentEdit getDocument() {
        return document;
    }

    public void setDocument(final DocumentEdit document) {
        this.document = document;
    }
}
