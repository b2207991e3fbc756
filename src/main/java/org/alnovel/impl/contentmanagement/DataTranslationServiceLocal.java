package org.alnovel.impl.contentmanagement;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.translations.DataTranslationDTO;
import org.alnovel.model.contentmanagement.translations.DataTranslationData;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.languages.LanguageVO;

/**
 * Local interface of the service of the translations of entity properties
 */
public interface DataTranslationServiceLocal {

    /**
     * Returns the translations, in the given language, of the properties of the entities of a type
     */
    DataTranslationData getData(LanguageVO language, DataTranslationType type) throws FrameworkException;

    /**
     * Saves the given translations in the given language
     */
    void translate(LanguageVO language, List<DataTranslationDTO> translations) throws FrameworkException;
}
