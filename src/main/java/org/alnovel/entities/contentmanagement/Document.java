/*
 * Root of a single-table document hierarchy. Every subclass is stored in the documents table, and
 * the subclass column tells which class a row is. That column is also read into discriminator.
 * getNature instead reads the class annotation, so it works before a row exists. Each document has
 * an optional category and holds its network directly.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.documents.DocumentNature;

/**
 * A document: a shared one, uploaded or generated from a page, or an individual one of a user
 */
@Entity
@Table(name = "documents")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class Document extends NamedEntity implements DefinesNetwork {

    private static final long serialVersionUID = -60889251148095021L;

    /**
     * Read-only second mapping of the discriminator column. It is not insertable or updatable,
     * because the persistence provider writes that column from the class. It stays null on a
     * document not loaded from the database, and setDiscriminator changes only the object, never
     * the column.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private DocumentNature discriminator;

    @Column(name = "description")
    private String description;

    /**
     * Mapped to the enabled column. As a primitive it starts false on a new document.
     */
    @Column(name = "enabled")
    private boolean enable;

    @ManyToOne
    @JoinColumn(name = "category_id")
    private DocumentCategory category;

    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    public DocumentCategory getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public DocumentNature getDiscriminator() {
        return discriminator;
    }

    /**
     * Returns the nature of this document: the discriminator value of its class, also before it is stored
     */
    public DocumentNature getNature() {
        // Reads the concrete class's DiscriminatorValue and looks up the DocumentNature constant
        // with that exact name. For example, DynamicDocument gives DYNAMIC and then
        // valueOf("DYNAMIC"). A class without the annotation causes a NullPointerException. A
        // value that names no constant causes an IllegalArgumentException.
        return DocumentNature.valueOf(getClass().getAnnotation(DiscriminatorValue.class).value());
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCategory(final DocumentCategory category) {
        this.category = category;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setDiscriminator(final DocumentNature discriminator) {
        this.discriminator = discriminator;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    @Override
    public void setNetwork(final Network network) {
        this.network = network;
    }
}
