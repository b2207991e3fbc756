package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.Language;

/**
 * Local interface for the languages of the translations
 */
public interface LanguageServiceLocal {

    /**
     * Returns the language and its ancestors, from the language itself to the root
     */
    List<Language> getHierarchy(Language language);

    /**
     * Creates the languages of the built-in translations that do not exist yet, returning all languages
     */
    List<Language> importBuiltin();

    /**
     * Lists the languages of the current network and the global ones
     */
    List<Language> list();

    /**
     * Lists every language
     */
    List<Language> listAll();
}
