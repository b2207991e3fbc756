/*
 * Adds pixel width and height to the file data inherited from StoredFile. Both are nullable
 * Integer, so an unknown size stays null rather than zero.
 */
package org.alnovel.server.rest.model;

/**
 * An image
 */
public class Image extends StoredFile implements RestModel {

    private Integer width;
    private Integer height;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }
}
