package org.alnovel.model.contentmanagement.documents;

/**
 * The kinds of documents
 */
public enum DocumentNature {

    STATIC,
    DYNAMIC,
    USER;
}
