/*
 * Adds a version number to the editable fields of DocumentManage; the version starts null.
 */
package org.alnovel.server.rest.model;

/**
 * The changes to a document
 */
public class DocumentEdit extends DocumentManage implements RestModel {

    private Integer version;

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
