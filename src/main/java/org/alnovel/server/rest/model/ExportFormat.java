package org.alnovel.server.rest.model;

/**
 * A format in which data can be exported
 */
public class ExportFormat extends InternalNamedEntity implements RestModel {

    private String contentType;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }
}
