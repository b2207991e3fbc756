/*
 * Holds one user interface element for a client as four independently settable values: a numeric
 * id, a version number, a last-modified time and the content text. Each field has a getter, a
 * setter and a matching BasicProperty constant that pairs the field name and type with those two
 * accessors. Nothing is validated, so any field may stay null.
 */
package org.alnovel.model.contentmanagement;

import java.util.Date;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A user interface element, such as a theme or a static content, sent to a client that caches it by id and version
 */
public class UIElementResultVO extends Bean {

    private static final long serialVersionUID = -98200944450043556L;

    /**
     * Each constant names its field as a string, and the compiler does not check that string
     * against the field, so renaming a field or accessor means updating the constant as well.
     */
    public static final BasicProperty<Long, UIElementResultVO> ID = new BasicProperty<>(UIElementResultVO.class, "id", Long.class, UIElementResultVO::getId, UIElementResultVO::setId);
    public static final BasicProperty<Integer, UIElementResultVO> VERSION = new BasicProperty<>(UIElementResultVO.class, "version", Integer.class, UIElementResultVO::getVersion, UIElementResultVO::setVersion);
    public static final BasicProperty<Date, UIElementResultVO> LAST_MODIFIED = new BasicProperty<>(UIElementResultVO.class, "lastModified", Date.class, UIElementResultVO::getLastModified, UIElementResultVO::setLastModified);
    public static final BasicProperty<String, UIElementResultVO> CONTENT = new BasicProperty<>(UIElementResultVO.class, "content", String.class, UIElementResultVO::getContent, UIElementResultVO::setContent);

    private Long id;
    private Integer version;
    private Date lastModified;
    private String content;

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object too.
     */
    public Date getLastModified() {
        return lastModified;
    }

    public Integer getVersion() {
        return version;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
