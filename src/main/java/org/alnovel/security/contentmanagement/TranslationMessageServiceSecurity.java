package org.alnovel.security.contentmanagement;

import java.util.Set;

import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.contentmanagement.TranslationMessageService;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security layer for the texts of message keys
 */
@Security
public class TranslationMessageServiceSecurity extends BaseServiceSecurity implements TranslationMessageService {

    @Autowired
    private InternalTranslationMessageServiceLocal internalTranslationMessageService;

    @Override
    public TranslationsData getBySubmodules(final Set<Submodule> submodules) {
        // The texts are public: every page, guests' ones included, shows them in the session's language
        return internalTranslationMessageService.getBySubmodules(submodules);
    }
}
