package org.alnovel.impl.contentmanagement;

import java.util.Map;
import java.util.ResourceBundle;

import org.alnovel.entities.system.Language;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;

/**
 * Gives the texts of message keys. The texts shipped with the application are resource bundles, one per built-in language and
 * module, whose keys are SUBMODULE.key; each language may customize them, and a language inherits the texts of its parent.
 */
public interface TranslationHandler {

    /**
     * Returns the resource bundle shipped with the application of the given module, with the keys of its sub-modules, as in
     * SUBMODULE.key. A language without its own bundle gets the English one.
     */
    ResourceBundle getBuiltinResourceBundle(BuiltinLanguage language, Module module);

    /**
     * Returns the customized texts of the language with the given id, by full key, as in MODULE.SUBMODULE.key
     */
    Map<String, String> getCustomizedKeys(long languageId);

    /**
     * Returns the resource bundle of the given language, with its customized texts, those of its parents, and the built-in ones
     */
    AlnovelResourceBundle getResourceBundle(Language language);

    /**
     * Returns the text of the key in the given language, in the given format, with the arguments replacing {0}, {1} and so on
     */
    String message(MessageFormat format, Language language, MessageKey key, Object... arguments);

    /**
     * Returns the plain text of the key in the language of the session
     */
    String message(MessageFormat format, MessageKey key, Object... arguments);

    /**
     * Returns the plain text of the key in the given language
     */
    String message(Language language, MessageKey key, Object... arguments);

    /**
     * Returns the plain text of the key in the language of the session
     */
    String message(MessageKey key, Object... arguments);

    /**
     * Forgets the customized texts read so far, so that they are read again
     */
    void clearCache();
}
