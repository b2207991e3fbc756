/*
 * Abstract base for a document being saved: a description, an enable flag and a category, each
 * with a BasicProperty constant, plus a free map of named attributes. The attribute map has no
 * property constant and is created lazily. getAttribute reads from it, setAttribute creates it on
 * first use, and getAttributes and setAttributes expose or replace the whole map.
 */
package org.alnovel.model.contentmanagement.documents;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;

/**
 * The data of a document that is saved
 */
public abstract class DocumentDTO extends NamedEntityDTO {

    private static final long serialVersionUID = 16855050182430636L;

    public static final BasicProperty<String, DocumentDTO> DESCRIPTION = new BasicProperty<>(DocumentDTO.class, "description", String.class, DocumentDTO::getDescription, DocumentDTO::setDescription);
    public static final BasicProperty<Boolean, DocumentDTO> ENABLE = new BasicProperty<>(DocumentDTO.class, "enable", Boolean.class, DocumentDTO::isEnable, DocumentDTO::setEnable);
    public static final BasicProperty<DocumentCategoryVO, DocumentDTO> CATEGORY = new BasicProperty<>(DocumentDTO.class, "category", DocumentCategoryVO.class, DocumentDTO::getCategory, DocumentDTO::setCategory);

    private String description;
    /**
     * Primitive, so a new document is disabled until set; the ENABLE constant boxes it as Boolean.
     */
    private boolean enable;
    private DocumentCategoryVO category;
    private Map<String, Object> attributes;

    /**
     * Returns an attribute that goes along the document while it is saved, but is not saved itself
     */
    public Object getAttribute(final String name) {
        // Returns null when no attribute was ever set, when the name is absent, and when the name
        // was stored with a null value.
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute that goes along the document while it is saved
     */
    public void setAttribute(final String name, final Object value) {
        // Creates a HashMap on first write; setting the same name again replaces the earlier
        // value.
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public DocumentCategoryVO getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setAttributes(final Map<String, Object> attributes) {
        // Replaces the map itself without copying it. Passing null drops all attributes, and a
        // later setAttribute then starts a new map.
        this.attributes = attributes;
    }

    public void setCategory(final DocumentCategoryVO category) {
        this.category = category;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }
}
