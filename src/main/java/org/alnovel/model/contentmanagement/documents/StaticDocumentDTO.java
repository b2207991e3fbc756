package org.alnovel.model.contentmanagement.documents;

/**
 * The data of a document with an uploaded file
 */
public class StaticDocumentDTO extends DocumentDTO {

    private static final long serialVersionUID = 514053100920223105L;
}
