/*
 * Extends NamedEntityVO with a file's content type, last modification time and length in bytes,
 * each null until set. The static descriptors expose these fields by name and type through their
 * accessors, and RawFileVO builds on this class without adding fields.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.utils.DateTime;

/**
 * A stored file, as shown: its name, content type, length in bytes and last modification
 */
public class StoredFileVO extends NamedEntityVO {

    private static final long serialVersionUID = -4482193623946488584L;

    public static final BasicProperty<String, StoredFileVO> CONTENT_TYPE = new BasicProperty<>(StoredFileVO.class, "contentType", String.class,
            StoredFileVO::getContentType, StoredFileVO::setContentType);
    public static final BasicProperty<DateTime, StoredFileVO> LAST_MODIFIED = new BasicProperty<>(StoredFileVO.class, "lastModified", DateTime.class,
            StoredFileVO::getLastModified, StoredFileVO::setLastModified);
    public static final BasicProperty<Integer, StoredFileVO> LENGTH = new BasicProperty<>(StoredFileVO.class, "length", Integer.class,
            StoredFileVO::getLength, StoredFileVO::setLength);

    private String contentType;
    private DateTime lastModified;
    /**
     * An Integer, so a length is bounded by Integer.MAX_VALUE bytes, about 2 GiB, and the field
     * may be null, unlike a primitive.
     */
    private Integer length;

    public StoredFileVO() {
    }

    public String getContentType() {
        return contentType;
    }

    public DateTime getLastModified() {
        return lastModified;
    }

    public Integer getLength() {
        return length;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setLastModified(final DateTime lastModified) {
        this.lastModified = lastModified;
    }

    public void setLength(final Integer length) {
        this.length = length;
    }
}
