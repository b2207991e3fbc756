package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * The width and height of an image, in pixels, embedded in the entities that store one
 */
@Embeddable
public class Dimensions implements Serializable {

    private static final long serialVersionUID = -1735297934717606327L;

    @Column(name = "width")
    private int width;

    @Column(name = "height")
    private int height;

    public Dimensions() {
    }

    public Dimensions(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Equal to another with the same values, so the history logs no change where there is none
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof Dimensions)) {
            return false;
        }
        final Dimensions other = (Dimensions) obj;
        return width == other.width && height == other.height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height);
    }

    public void setHeight(final int height) {
        this.height = height;
    }

    public void setWidth(final int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
