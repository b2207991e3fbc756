package org.alnovel.entities;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * An entity that belongs to a network and has a version, which guards against concurrent modifications
 */
@MappedSuperclass
public abstract class BaseEntity extends NetworkedEntity {

    private static final long serialVersionUID = -6196637417306733593L;

    @Version
    @Column(name = "version")
    private Integer version;

    /**
     * Returns the type of data translation of this entity's translatable properties, or null when it has none
     */
    public DataTranslationType getDataTranslationType() {
        return null;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(final Integer version) {
        this.version = version;
    }
}
