/*
 * Describes one stored image: its owner kind, content type, length, pixel dimensions, key and last
 * modification, each with a property descriptor. Constructors build an empty image, one with only
 * an id, or one with a single property set through a descriptor. String constants at the end name
 * the class and its model, state group and relationship flag for the client. CLASS_NAME is a
 * literal rather than derived from the class, so it does not follow a rename.
 */
package org.alnovel.model.system.images;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;
import org.alnovel.utils.DateTime;

/**
 * An image, as shown. The key is part of its URL.
 */
public class ImageVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ImageVO> CONTENT_TYPE = new BasicProperty<>(ImageVO.class, "contentType", String.class, ImageVO::getContentType, ImageVO::setContentType);
    public static final BasicProperty<Boolean, ImageVO> CONVERTED_TO_JPEG = new BasicProperty<>(ImageVO.class, "convertedToJpeg", Boolean.class, ImageVO::isConvertedToJpeg, ImageVO::setConvertedToJpeg);
    public static final BasicProperty<Integer, ImageVO> HEIGHT = new BasicProperty<>(ImageVO.class, "height", Integer.class, ImageVO::getHeight, ImageVO::setHeight);
    public static final BasicProperty<String, ImageVO> KEY = new BasicProperty<>(ImageVO.class, "key", String.class, ImageVO::getKey, ImageVO::setKey);
    public static final BasicProperty<DateTime, ImageVO> LAST_MODIFIED = new BasicProperty<>(ImageVO.class, "lastModified", DateTime.class, ImageVO::getLastModified, ImageVO::setLastModified);
    /**
     * A separate String property; nothing here keeps it in step with LAST_MODIFIED, so setting one
     * leaves the other unchanged.
     */
    public static final BasicProperty<String, ImageVO> LAST_MODIFIED_IN_MILLIS = new BasicProperty<>(ImageVO.class, "lastModifiedInMillis", String.class, ImageVO::getLastModifiedInMillis, ImageVO::setLastModifiedInMillis);
    public static final BasicProperty<Integer, ImageVO> LENGTH = new BasicProperty<>(ImageVO.class, "length", Integer.class, ImageVO::getLength, ImageVO::setLength);
    public static final BasicProperty<ImageNature, ImageVO> NATURE = new BasicProperty<>(ImageVO.class, "nature", ImageNature.class, ImageVO::getNature, ImageVO::setNature);
    public static final BasicProperty<Integer, ImageVO> WIDTH = new BasicProperty<>(ImageVO.class, "width", Integer.class, ImageVO::getWidth, ImageVO::setWidth);

    private String contentType;
    /**
     * A primitive, so it defaults to false and cannot hold null, though its descriptor names
     * Boolean.class.
     */
    private boolean convertedToJpeg;
    private Integer height;
    private String key;
    private DateTime lastModified;
    private String lastModifiedInMillis;
    /**
     * Length, height and width are boxed, so each may be null, which is distinct from zero.
     */
    private Integer length;
    private ImageNature nature;
    private Integer width;

    public ImageVO() {
    }

    /**
     * Sets only the id, through the inherited setter, leaving every other field null or false.
     */
    public ImageVO(final Long id) {
        setId(id);
    }

    /**
     * Builds an image with one property filled by the inherited set; passing ImageVO.KEY and a key
     * string leaves every other field at its default. The type parameter ties the value to the
     * descriptor's value type, and the super wildcard also admits descriptors declared for a
     * superclass.
     */
    public <T> ImageVO(final Property<T, ? super ImageVO> property, final T value) {
        set(property, value);
    }

    public String getContentType() {
        return contentType;
    }

    public Integer getHeight() {
        return height;
    }

    public String getKey() {
        return key;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public String getLastModifiedInMillis() {
        return lastModifiedInMillis;
    }

    public Integer getLength() {
        return length;
    }

    public ImageNature getNature() {
        return nature;
    }

    public Integer getWidth() {
        return width;
    }

    public boolean isConvertedToJpeg() {
        return convertedToJpeg;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setConvertedToJpeg(final boolean convertedToJpeg) {
        this.convertedToJpeg = convertedToJpeg;
    }

    public void setHeight(final Integer height) {
        this.height = height;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLastModified(final DateTime lastModified) {
        this.lastModified = lastModified;
    }

    public void setLastModifiedInMillis(final String lastModifiedInMillis) {
        this.lastModifiedInMillis = lastModifiedInMillis;
    }

    public void setLength(final Integer length) {
        this.length = length;
    }

    public void setNature(final ImageNature nature) {
        this.nature = nature;
    }

    public void setWidth(final Integer width) {
        this.width = width;
    }

    /**
     * The name of this class, by which the client builds instances from JSON
     */
    public static final String CLASS_NAME = "org.alnovel.model.system.images.ImageVO";
    /**
     * The model, the state group and whether it is a relationship, which the client's constructor of images built from JSON
     * answers
     */
    public static final String MODEL = CLASS_NAME;
    /**
     * Fixed literals, so every image reports the default state group and is never a relationship.
     */
    public static final String DEFAULT_STATE_GROUP = "default";
    public static final boolean IS_RELATIONSHIP = false;
}
