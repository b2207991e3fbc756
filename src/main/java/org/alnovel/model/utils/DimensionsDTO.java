/*
 * Carries an image's height and width as two boxed integers, read and written through their
 * getters and setters or through the HEIGHT and WIDTH properties, which bind the names "height"
 * and "width" to those accessors.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The width and height of an image, in pixels
 */
public class DimensionsDTO extends Bean {

    private static final long serialVersionUID = -2590291070955854938L;

    public static final BasicProperty<Integer, DimensionsDTO> HEIGHT = new BasicProperty<>(DimensionsDTO.class, "height", Integer.class,
            DimensionsDTO::getHeight, DimensionsDTO::setHeight);
    public static final BasicProperty<Integer, DimensionsDTO> WIDTH = new BasicProperty<>(DimensionsDTO.class, "width", Integer.class,
            DimensionsDTO::getWidth, DimensionsDTO::setWidth);

    /**
     * Integer rather than int, so an unset dimension stays null instead of 0.
     */
    private Integer height;
    private Integer width;

    public DimensionsDTO() {
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }
}
