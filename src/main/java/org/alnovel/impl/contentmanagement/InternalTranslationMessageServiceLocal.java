package org.alnovel.impl.contentmanagement;

import java.util.Set;

import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.utils.Submodule;

/**
 * Local interface of the service that serves the texts of message keys in the language of the session
 */
public interface InternalTranslationMessageServiceLocal {

    /**
     * Returns the texts of the given full keys, possibly only those not customized
     */
    TranslationsData getByKeys(Set<String> keys, boolean includeOriginals);

    /**
     * Returns the texts of all the keys of the given sub-modules
     */
    TranslationsData getBySubmodules(Set<Submodule> submodules);
}
