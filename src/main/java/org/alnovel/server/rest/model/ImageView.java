/*
 * Extends Image with the image kind and a flag for conversion to JPEG, so one object carries the
 * file data, the dimensions and these two details. Both new fields start as null.
 */
package org.alnovel.server.rest.model;

/**
 * The details of an image
 */
public class ImageView extends Image implements RestModel {

    private ImageKind kind;
    private Boolean convertedToJpeg;

    public ImageKind getKind() {
        return kind;
    }

    public void setKind(final ImageKind kind) {
        this.kind = kind;
    }

    public Boolean getConvertedToJpeg() {
        return convertedToJpeg;
    }

    public void setConvertedToJpeg(final Boolean convertedToJpeg) {
        this.convertedToJpeg = convertedToJpeg;
    }
}
