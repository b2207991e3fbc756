/*
 * Groups the translations of one entity: its kind, its id and name, and a list of value entries
 * with one DataTranslationValueDTO per translated property. Instances sit in the translations list
 * of DataTranslationData, whose own type field is stored separately from the one here. All fields
 * start null and have descriptors for generic access.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;

/**
 * The translations of the properties of one entity
 */
public class DataTranslationDTO extends Bean {

    private static final long serialVersionUID = 25905384999405461L;

    public static final BasicProperty<DataTranslationType, DataTranslationDTO> TYPE = new BasicProperty<>(DataTranslationDTO.class, "type", DataTranslationType.class, DataTranslationDTO::getType, DataTranslationDTO::setType);
    public static final BasicProperty<Long, DataTranslationDTO> ENTITY_ID = new BasicProperty<>(DataTranslationDTO.class, "entityId", Long.class, DataTranslationDTO::getEntityId, DataTranslationDTO::setEntityId);
    public static final BasicProperty<String, DataTranslationDTO> NAME = new BasicProperty<>(DataTranslationDTO.class, "name", String.class, DataTranslationDTO::getName, DataTranslationDTO::setName);
    /**
     * A list descriptor with DataTranslationValueDTO.class as its element type. The accessors
     * store and return the list reference without copying or wrapping it, so the caller and this
     * object share one list.
     */
    public static final ListProperty<DataTranslationValueDTO, DataTranslationDTO> VALUES = new ListProperty<>(DataTranslationDTO.class, "values", DataTranslationValueDTO.class, DataTranslationDTO::getValues, DataTranslationDTO::setValues);

    private DataTranslationType type;
    /**
     * A boxed Long, so it is null while unset rather than 0. Nothing here checks it against type
     * or name.
     */
    private Long entityId;
    private String name;
    private List<DataTranslationValueDTO> values;

    public Long getEntityId() {
        return entityId;
    }

    public String getName() {
        return name;
    }

    public DataTranslationType getType() {
        return type;
    }

    public List<DataTranslationValueDTO> getValues() {
        return values;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setType(final DataTranslationType type) {
        this.type = type;
    }

    public void setValues(final List<DataTranslationValueDTO> values) {
        this.values = values;
    }
}
