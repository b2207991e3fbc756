package org.alnovel.impl.contentmanagement;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;

/**
 * The properties whose values are translated for a {@link DataTranslationType}
 */
public class DataTranslationEntityMapping {

    private final DataTranslationType type;
    private final Class<? extends BaseEntity> entityType;
    private final Map<String, DataTranslationPropertyMapping> properties = new LinkedHashMap<>();

    public DataTranslationEntityMapping(final DataTranslationType type, final Class<? extends BaseEntity> entityType, final DataTranslationPropertyMapping... properties) {
        this.type = type;
        this.entityType = entityType;
        for (final DataTranslationPropertyMapping property : properties) {
            this.properties.put(property.getName(), property);
        }
    }

    /**
     * Returns the class of the translated entities
     */
    public Class<? extends BaseEntity> getEntityType() {
        return entityType;
    }

    /**
     * Returns the properties, in their order
     */
    public Collection<DataTranslationPropertyMapping> getProperties() {
        return Collections.unmodifiableCollection(properties.values());
    }

    /**
     * Returns the property with the given name, or null
     */
    public DataTranslationPropertyMapping getProperty(final String name) {
        return properties.get(name);
    }

    /**
     * Returns the type of each property, by name, as {@link DataTranslationPropertyMapping#getType()}
     */
    public Map<String, String> getPropertyTypes() {
        final Map<String, String> types = new LinkedHashMap<>();
        properties.values().forEach(p -> types.put(p.getName(), p.getType()));
        return types;
    }

    public DataTranslationType getType() {
        return type;
    }
}
