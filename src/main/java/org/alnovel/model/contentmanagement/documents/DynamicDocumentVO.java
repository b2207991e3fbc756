package org.alnovel.model.contentmanagement.documents;

/**
 * A view of a shared document whose content is generated from a page with variables
 */
public class DynamicDocumentVO extends DocumentVO {

    private static final long serialVersionUID = 349227825271644967L;
}
