/*
 * Adds a DocumentNew to the kind, user and categories of DocumentBasicData; DocumentNew has only
 * the fields of DocumentManage.
 */
package org.alnovel.server.rest.model;

/**
 * The data for a new document
 */
public class DocumentDataForNew extends DocumentBasicData implements RestModel {

    private DocumentNew document;

    public DocumentNew getDocument() {
        return document;
    }

    public void setDocument(final DocumentNew document) {
        this.document = document;
    }
}
