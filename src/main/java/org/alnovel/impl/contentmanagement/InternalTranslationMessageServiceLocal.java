package org.alnovel.impl.contentmanagement;

import java.util.Set;

import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.services.contentmanagement.TranslationMessageService;

/**
 * Local interface of the service that serves the texts of message keys in the language of the session
 */
public interface InternalTranslationMessageServiceLocal extends TranslationMessageService {

    /**
     * Returns the texts of the given full keys, possibly only those not customized
     */
    TranslationsData getByKeys(Set<String> keys, boolean includeOriginals);
}
