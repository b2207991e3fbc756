package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.Entity;

import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.system.images.ImageNature;

/**
 * An image, a stored file whose dimensions are known. Each kind of image is a subclass, in the table of the stored
 * files.
 */
@Entity
public abstract class Image extends StoredFile {

    private static final long serialVersionUID = 1L;

    @Column(name = "converted_to_jpeg")
    private Boolean convertedToJpeg;

    @Column(name = "height")
    private Integer height;

    @Column(name = "width")
    private Integer width;

    public Boolean getConvertedToJpeg() {
        return convertedToJpeg;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setConvertedToJpeg(final Boolean convertedToJpeg) {
        this.convertedToJpeg = convertedToJpeg;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }

    /**
     * Returns what the image belongs to
     */
    public abstract ImageNature getNature();

    public boolean isConvertedToJpeg() {
        return Boolean.TRUE.equals(convertedToJpeg);
    }

    public void setConvertedToJpeg(final boolean convertedToJpeg) {
        this.convertedToJpeg = convertedToJpeg;
    }

}
