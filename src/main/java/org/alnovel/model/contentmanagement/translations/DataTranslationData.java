/*
 * Top level of a three-level structure for translating entity data. It holds a language and an
 * entity kind, plus a list of DataTranslationDTO with one entry per entity, each entry holding a
 * list of DataTranslationValueDTO with one per property. The type here and the type inside each
 * nested DTO are separate fields, and nothing in this class checks that they agree.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * The translations of the entities of one type in a language
 */
public class DataTranslationData extends Bean {

    private static final long serialVersionUID = -408980237026849522L;

    public static final BasicProperty<LanguageVO, DataTranslationData> LANGUAGE = new BasicProperty<>(DataTranslationData.class, "language", LanguageVO.class, DataTranslationData::getLanguage, DataTranslationData::setLanguage);
    public static final BasicProperty<DataTranslationType, DataTranslationData> TYPE = new BasicProperty<>(DataTranslationData.class, "type", DataTranslationType.class, DataTranslationData::getType, DataTranslationData::setType);
    /**
     * A ListProperty with DataTranslationDTO.class as its element type. The accessors store and
     * return the list reference unchanged, so later edits to the caller's list show here.
     */
    public static final ListProperty<DataTranslationDTO, DataTranslationData> TRANSLATIONS = new ListProperty<>(DataTranslationData.class, "translations", DataTranslationDTO.class, DataTranslationData::getTranslations, DataTranslationData::setTranslations);

    private LanguageVO language;
    private DataTranslationType type;
    private List<DataTranslationDTO> translations;

    public LanguageVO getLanguage() {
        return language;
    }

    public List<DataTranslationDTO> getTranslations() {
        return translations;
    }

    public DataTranslationType getType() {
        return type;
    }

    public void setLanguage(final LanguageVO language) {
        this.language = language;
    }

    public void setTranslations(final List<DataTranslationDTO> translations) {
        this.translations = translations;
    }

    public void setType(final DataTranslationType type) {
        this.type = type;
    }
}
