/*
 * Extends NamedEntity with a description, a category given as an EntityReference, a DocumentKind
 * and a StoredFile. DocumentResult and DocumentView both extend this class, so a field added here
 * reaches both.
 */
package org.alnovel.server.rest.model;

/**
 * A document
 */
public class Document extends NamedEntity implements RestModel {

    private String description;
    private EntityReference category;
    /**
     * In JSON this is one of dynamic, static or user.
     */
    private DocumentKind kind;
    private StoredFile file;

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public EntityReference getCategory() {
        return category;
    }

    public void setCategory(final EntityReference category) {
        this.category = category;
    }

    public DocumentKind getKind() {
        return kind;
    }

    public void setKind(final DocumentKind kind) {
        this.kind = kind;
    }

    public StoredFile getFile() {
        return file;
    }

    public void setFile(final StoredFile file) {
        this.file = file;
    }
}
