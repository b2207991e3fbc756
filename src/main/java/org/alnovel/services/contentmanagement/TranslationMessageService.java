package org.alnovel.services.contentmanagement;

import java.util.Set;

import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Submodule;

/**
 * Service interface for the texts of message keys, in the language of the session
 */
public interface TranslationMessageService extends Service {

    /**
     * Returns the texts of all the keys of the given sub-modules
     */
    @Transaction(TransactionLevel.READ_ONLY)
    TranslationsData getBySubmodules(Set<Submodule> submodules);
}
