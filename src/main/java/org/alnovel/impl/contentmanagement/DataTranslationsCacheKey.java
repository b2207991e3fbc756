/*
 * Serializable cache key for the translations of one entity in one language. It combines the
 * language id, the translation type and the entity id. equals and hashCode use the same three
 * fields, so equal keys always hash alike.
 */
package org.alnovel.impl.contentmanagement;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * The key of the cached translations of one entity in one language
 */
public class DataTranslationsCacheKey implements Serializable {

    /**
     * Fixed serialVersionUID, so serialized keys stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 2391725208394421795L;

    private final Long languageId;
    private final DataTranslationType type;
    private final Long entityId;

    public DataTranslationsCacheKey(final Long languageId, final DataTranslationType type, final Long entityId) {
        this.languageId = languageId;
        this.type = type;
        this.entityId = entityId;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses, and it rejects null.
        if (!(obj instanceof DataTranslationsCacheKey)) {
            return false;
        }
        final DataTranslationsCacheKey other = (DataTranslationsCacheKey) obj;
        // The type is compared with == because it is an enum; the ids go through Objects.equals,
        // which allows null.
        return Objects.equals(languageId, other.languageId) && type == other.type && Objects.equals(entityId, other.entityId);
    }

    public Long getEntityId() {
        return entityId;
    }

    public Long getLanguageId() {
        return languageId;
    }

    public DataTranslationType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(languageId, type, entityId);
    }

    @Override
    public String toString() {
        // Prints the three fields joined by colons, for example "3:CHANNEL:42".
        return languageId + ":" + type + ":" + entityId;
    }
}
