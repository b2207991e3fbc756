/*
 * Reads and saves translations of entity properties, stored as DataTranslation rows. Each row is
 * keyed by language, translation type, entity id and property name. getData loads every entity of
 * a type's mapped class in id order and pairs each mapped property's current value with its stored
 * translation. translate creates, updates or deletes rows per submitted value, skipping properties
 * the mapping doesn't know. It then schedules a clear of the translations cache, so cached
 * translations are dropped once the changes are saved.
 */
package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.querydsl.core.types.dsl.PathBuilder;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.contentmanagement.DataTranslation;
import org.alnovel.entities.contentmanagement.QDataTranslation;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.contentmanagement.translations.DataTranslationValueDTO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service for the translations of the properties of entities, such as the names of channels, in each language
 */
@Service
public class DataTranslationServiceImpl extends BaseServiceImpl implements DataTranslationServiceLocal {

    /**
     * Used only to schedule clearing the translations cache after saving.
     */
    @Autowired
    private CacheHandler cacheHandler;
    /**
     * Turns a submitted value into what is stored, according to the property mapping.
     */
    @Autowired
    private RichTextHandler richTextHandler;

    @Override
    public DataTranslationData getData(final LanguageVO languageVO, final DataTranslationType type) throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        // The mapping decides which entity class is loaded and which properties are listed.
        final DataTranslationEntityMapping mapping = DataTranslationMapping.get(type);
        // The path is built dynamically from the mapped class, since the entity type is only known
        // at runtime.
        final PathBuilder<? extends BaseEntity> e = new PathBuilder<>(mapping.getEntityType(), "e");
        // Every entity of the type is listed, ordered by its numeric id, whether or not it has
        // translations.
        final List<? extends BaseEntity> entities = from(e).orderBy(e.getNumber("id", Long.class).asc()).list(e);
        final QDataTranslation t = QDataTranslation.dataTranslation;
        final List<DataTranslationDTO> translations = new ArrayList<>();
        for (final BaseEntity entity : entities) {
            // Fetches the translations of one entity as a map from property name to value, with
            // one query for each entity.
            final Map<String, String> values = from(t).where(t.language().eq(language), t.type.eq(type), t.entityId.eq(entity.getId()))
                    .map(t.propertyName, t.value);
            // The bean wrapper reads the current values by property name, matching the names in
            // the mapping.
            final BeanWrapper bean = InvocationContext.wrap(entity);
            final DataTranslationDTO dto = new DataTranslationDTO();
            dto.setType(type);
            dto.setEntityId(entity.getId());
            // Only named entities get a display name; others get null.
            dto.setName(entity instanceof NamedEntity ? ((NamedEntity) entity).getName() : null);
            final List<DataTranslationValueDTO> valueDTOs = new ArrayList<>();
            for (final DataTranslationPropertyMapping property : mapping.getProperties()) {
                final DataTranslationValueDTO valueDTO = new DataTranslationValueDTO();
                valueDTO.setProperty(property.getName());
                // A property the bean can't read yields a null original value.
                final Object original = bean.isReadableProperty(property.getName()) ? bean.getPropertyValue(property.getName()) : null;
                valueDTO.setOriginalValue(original == null ? null : original.toString());
                // Null when the property has no translation in this language.
                valueDTO.setValue(values.get(property.getName()));
                valueDTOs.add(valueDTO);
            }
            dto.setValues(valueDTOs);
            translations.add(dto);
        }
        final DataTranslationData data = new DataTranslationData();
        // The entity is converted back to a VO for the response.
        data.setLanguage(conversionHandler.convert(LanguageVO.class, language));
        data.setType(type);
        data.setTranslations(translations);
        return data;
    }

    @Override
    public void translate(final LanguageVO languageVO, final List<DataTranslationDTO> translations) throws FrameworkException {
        final Language language = conversionHandler.convert(Language.class, languageVO);
        final QDataTranslation t = QDataTranslation.dataTranslation;
        for (final DataTranslationDTO dto : translations) {
            // The mapping is looked up again for each DTO, since one call can mix types.
            final DataTranslationEntityMapping mapping = DataTranslationMapping.get(dto.getType());
            for (final DataTranslationValueDTO valueDTO : dto.getValues()) {
                // Property names the mapping doesn't know are skipped silently rather than failing
                // the call.
                final DataTranslationPropertyMapping property = mapping.getProperty(valueDTO.getProperty());
                if (property == null) {
                    continue;
                }
                // Finds the single existing row for this language, type, entity and property, or
                // null when there is none.
                DataTranslation translation = from(t).where(t.language().eq(language), t.type.eq(dto.getType()), t.entityId.eq(dto.getEntityId()),
                        t.propertyName.eq(property.getName())).singleResult(t);
                // Blank input becomes null. Other input passes through the rich text handler with
                // the property's mapping, and the result is what gets stored.
                final String value = StringHelper.isBlank(valueDTO.getValue()) ? null : richTextHandler.applyPropertyMapping(property, valueDTO.getValue(), true);
                if (value == null) {
                    // A blank translation is removed, so the original value is used
                    if (translation != null) {
                        entityManagerHandler.remove(translation);
                    }
                    continue;
                }
                // Creates a new row when none exists, with all four key fields set before
                // persisting.
                if (translation == null) {
                    translation = new DataTranslation();
                    translation.setLanguage(language);
                    translation.setType(dto.getType());
                    translation.setEntityId(dto.getEntityId());
                    translation.setPropertyName(property.getName());
                    translation.setValue(value);
                    entityManagerHandler.persist(translation);
                } else {
                    // An existing row only has its value replaced, with no persist call.
                    translation.setValue(value);
                }
            }
        }
        // The cache clear is scheduled once, after every DTO has been processed.
        cacheHandler.scheduleClear(CacheType.DATA_TRANSLATIONS);
    }

    /**
     * Translations register no network path.
     */
    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }
}
