/*
 * Holds a translation language as a named entity, plus the shipped language it is based on,
 * reachable through plain accessors or through the TEMPLATE descriptor.
 */
package org.alnovel.model.system.languages;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.Property;

/**
 * A language of the translations
 */
public class LanguageVO extends NamedEntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Pairs the field name and enum type with the getter and setter references, so the template
     * can be read or written through this descriptor.
     */
    public static final BasicProperty<BuiltinLanguage, LanguageVO> TEMPLATE = new BasicProperty<>(LanguageVO.class, "template", BuiltinLanguage.class, LanguageVO::getTemplate, LanguageVO::setTemplate);

    private BuiltinLanguage template;

    public LanguageVO() {
    }

    public LanguageVO(final Long id) {
        setId(id);
    }

    public <T> LanguageVO(final Property<T, ? super LanguageVO> property, final T value) {
        set(property, value);
    }

    public BuiltinLanguage getTemplate() {
        return template;
    }

    public void setTemplate(final BuiltinLanguage template) {
        this.template = template;
    }
}
