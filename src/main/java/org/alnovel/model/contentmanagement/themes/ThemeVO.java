/*
 * A lightweight view of a theme that adds its ThemeType, a builtin flag and a last-modified time
 * in milliseconds to the named-entity base. Each of the three is exposed through a BasicProperty
 * descriptor.
 */
package org.alnovel.model.contentmanagement.themes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;

/**
 * A view of a theme
 */
public class ThemeVO extends NamedEntityVO {

    private static final long serialVersionUID = -572057709432218533L;

    public static final BasicProperty<ThemeType, ThemeVO> TYPE = new BasicProperty<>(ThemeVO.class, "type", ThemeType.class, ThemeVO::getType, ThemeVO::setType);
    public static final BasicProperty<Boolean, ThemeVO> BUILTIN = new BasicProperty<>(ThemeVO.class, "builtin", Boolean.class, ThemeVO::isBuiltin, ThemeVO::setBuiltin);
    public static final BasicProperty<Long, ThemeVO> LAST_MODIFIED_IN_MILLIS = new BasicProperty<>(ThemeVO.class, "lastModifiedInMillis", Long.class, ThemeVO::getLastModifiedInMillis, ThemeVO::setLastModifiedInMillis);

    private ThemeType type;
    private boolean builtin;
    /**
     * A boxed Long, so it is null while unset rather than 0. Unboxing it, for example in
     * arithmetic, before it is set throws NullPointerException.
     */
    private Long lastModifiedInMillis;

    public ThemeVO() {
    }

    /**
     * Builds a reference holding only the id, through setId from the superclass. For example, new
     * ThemeVO(7L) has id 7, a null type and timestamp, and builtin false.
     */
    public ThemeVO(final Long id) {
        setId(id);
    }

    public Long getLastModifiedInMillis() {
        return lastModifiedInMillis;
    }

    public ThemeType getType() {
        return type;
    }

    public boolean isBuiltin() {
        return builtin;
    }

    public void setBuiltin(final boolean builtin) {
        this.builtin = builtin;
    }

    public void setLastModifiedInMillis(final Long lastModifiedInMillis) {
        this.lastModifiedInMillis = lastModifiedInMillis;
    }

    public void setType(final ThemeType type) {
        this.type = type;
    }
}
