/*
 * Adds a content type, a size and a download location to a named entity, describing one stored
 * file.
 */
package org.alnovel.server.rest.model;

/**
 * A stored file
 */
public class StoredFile extends NamedEntity implements RestModel {

    private String contentType;
    /**
     * length is an Integer, so an unknown size is null and sizes above Integer.MAX_VALUE (about 2
     * GB) cannot be held.
     */
    private Integer length;
    private String url;

    public String getContentType() {
        return contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(final Integer length) {
        this.length = length;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
