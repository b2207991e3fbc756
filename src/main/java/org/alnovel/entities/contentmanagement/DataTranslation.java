/*
 * Stores one translated value of one property of another entity, in one language. The target row
 * is found through the type, the property name and a raw entity id. No foreign key links them, so
 * this mapping never checks that the id exists. The network comes from the language.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * The translation, in a language, of a property of an entity, such as the name of a channel
 */
@Entity
@Table(name = "data_translations")
public class DataTranslation extends BaseEntity {

    private static final long serialVersionUID = -530563305248509866L;

    @ManyToOne
    @JoinColumn(name = "language_id", nullable = false)
    private Language language;

    /**
     * Stored as the constant's name, up to 40 characters. Renaming a constant breaks rows already
     * stored.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", length = 40, nullable = false)
    private DataTranslationType type;

    @Column(name = "property_name", nullable = false)
    private String propertyName;

    /**
     * Plain id of the translated row. The type says which kind of entity it belongs to.
     */
    @Column(name = "entity_id", nullable = false)
    private Long entityId;

    /**
     * Large object column, so long translated texts fit. It may be null.
     */
    @Lob
    @Column(name = "value")
    private String value;

    public Long getEntityId() {
        return entityId;
    }

    public Language getLanguage() {
        return language;
    }

    @Override
    public Network getNetwork() {
        // Returns null when no language is set.
        return language == null ? null : language.getNetwork();
    }

    public String getPropertyName() {
        return propertyName;
    }

    public DataTranslationType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setLanguage(final Language language) {
        this.language = language;
    }

    public void setPropertyName(final String propertyName) {
        this.propertyName = propertyName;
    }

    public void setType(final DataTranslationType type) {
        this.type = type;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
