/*
 * Resolves translated text for entities by merging stored per-language translations with the
 * entity's own property values. getValues walks the language hierarchy and reads each level
 * through a cache keyed by language id, translation type and entity id, whose loader queries the
 * data translation table. The entity's own values then act as a fallback or remove blank
 * properties, and the rich text mapping is applied to every result. getName and getValue read
 * single properties from that map, and the cache, set in initialize after injection, must exist
 * before any lookup.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.contentmanagement.QDataTranslation;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.NotReadablePropertyException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DataTranslationHandlerImpl extends BaseNetworkedHandlerImpl implements DataTranslationHandler {

    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private LanguageServiceLocal languageService;

    /**
     * Holds one map of property name to translated value per language id, translation type and
     * entity id, filled on demand by doGetValues.
     */
    private Cache<DataTranslationsCacheKey, HashMap<String, String>> cache;

    @Override
    public String getName(final Language language, final NamedEntity entity) throws FrameworkException {
        Map<String, String> values = getValues(language, entity, true);
        return getName(entity, values);
    }

    @Override
    public String getName(final NamedEntity entity) throws FrameworkException {
        final Map<String, String> values = getValues(entity, true);
        return getName(entity, values);
    }

    @Override
    public String getValue(final BaseEntity entity, final StringPath path) throws FrameworkException {
        final Map<String, String> values = getValues(entity, true);
        // getValues gives null for a null or transient entity and for one without a translation
        // type; then the property is read straight from the entity, or null is returned for a null
        // entity.
        if (values == null) {
            // An entity which isn't translated, such as a currency, has its own value
            return entity == null ? null : (String) InvocationContext.wrap(entity).getPropertyValue(PropertyHelper.getPropertyName(path));
        }
        return values.get(PropertyHelper.getPropertyName(path));
    }

    @Override
    public String getValue(final Language language, final BaseEntity entity, final StringPath path) throws FrameworkException {
        final Map<String, String> values = getValues(language, entity, true);
        // Unlike the overload without a language, a null map yields null here, not the entity's
        // own value.
        if (values == null) {
            return null;
        }
        return values.get(PropertyHelper.getPropertyName(path));
    }

    @Override
    public Map<String, String> getValues(final BaseEntity entity, final boolean fallbackToDefault) throws FrameworkException {
        return getValues(getConfiguration().getLanguage(), entity, fallbackToDefault);
    }

    @Override
    public Map<String, String> getValues(final Language language, final BaseEntity entity, final boolean fallbackToDefault) throws FrameworkException {
        // A null or transient entity gets null rather than an empty map, and callers treat null as
        // untranslated.
        if (entity == null || entity.isTransient()) {
            return null;
        }
        final DataTranslationType type = entity.getDataTranslationType();
        if (type == null) {
            return null;
        }
        DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
        Map<String, String> result = new HashMap<>();
        // Fill with the translated values of each language in the hierarchy, later ones overriding previous ones
        List<Language> hierarchy = languageService.getHierarchy(language);
        for (Language current : hierarchy) {
            Map<String, String> currentValues = doGetValues(current, type, entity);
            // putAll copies into this fresh map, so the setValue pass below never changes a cached
            // map.
            result.putAll(currentValues);
        }
        // Fill with the original values
        BeanWrapper bean = InvocationContext.wrap(entity);
        for (DataTranslationPropertyMapping property : mapping.getProperties()) {
            final String name = property.getName();
            String value;
            try {
                value = (String) bean.getPropertyValue(name);
            } catch (NotReadablePropertyException e) {
                // Skip properties that can't be read
                continue;
            }
            // Example: the translations give name "X"; if the entity's own name is "Y", the result
            // keeps "X"; if its own name is blank, name is removed even though it was translated;
            // with no translation, "Y" is added only when fallbackToDefault is true.
            if (StringHelper.isBlank(value)) {
                result.remove(name);
            } else if (!result.containsKey(name) && fallbackToDefault) {
                result.put(name, value);
            }
        }
        // Apply the rich text property mapping to each value
        result.entrySet().forEach(entry -> {
            // Every value, whether translated or original, passes through the rich text mapping of
            // its property.
            entry.setValue(richTextHandler.applyPropertyMapping(mapping.getProperty(entry.getKey()), entry.getValue(), false));
        });
        return result;
    }

    @PostConstruct
    public void initialize() {
        this.cache = cacheHandler.getCache(CacheType.DATA_TRANSLATIONS);
    }

    private Map<String, String> doGetValues(final Language language, final DataTranslationType type, final BaseEntity entity) {
        DataTranslationsCacheKey key = new DataTranslationsCacheKey(language.getId(), type, entity.getId());
        // The supplier reads the rows from the database and is passed to the cache as the loader
        // for this key.
        return cache.get(key, () -> readValues(language, type, entity.getId()));
    }

    private String getName(final NamedEntity entity, final Map<String, String> values) {
        // Prefers the translated name, and falls back to the entity's own name when values is null
        // or has no name entry.
        final String name = values == null ? null : values.get(NamedEntityDTO.NAME.getName());
        return name == null ? entity.getName() : name;
    }

    @SuppressWarnings("unchecked")
    private HashMap<String, String> readValues(final Language language, final DataTranslationType type, final Long entityId) {
        QDataTranslation translation = QDataTranslation.dataTranslation;
        // Null and empty values are filtered out, so a stored empty translation never hides a
        // value from another language in the hierarchy or the original value.
        Map<String, String> map = rawEntityManagerHandler.from(translation)
                .where(
                        translation.type.eq(type),
                        translation.language().eq(language),
                        translation.entityId.eq(entityId),
                        translation.value.isNotNull(),
                        translation.value.isNotEmpty()
                )
                .map(translation.propertyName, translation.value);
        // The cache is typed on HashMap, so any other Map implementation is copied into a HashMap
        // before the cast.
        if (!(map instanceof HashMap)) {
            map = new HashMap<>(map);
        }
        return (HashMap<String, String>) map;
    }
}
