package org.alnovel.model.contentmanagement.documents;

/**
 * A view of a shared document with an uploaded file
 */
public class StaticDocumentVO extends DocumentVO {

    private static final long serialVersionUID = -395920706320038878L;
}
