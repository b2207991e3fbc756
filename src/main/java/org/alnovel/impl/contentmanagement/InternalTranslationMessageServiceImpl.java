/*
 * Looks up message texts in the resource bundle for the language of the current configuration,
 * either by explicit keys or by submodules. The resulting map is then wrapped in a
 * TranslationsData.
 */
package org.alnovel.impl.contentmanagement;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.utils.Submodule;
import org.springframework.stereotype.Service;

/**
 * Serves the texts of message keys in the language of the session
 */
@Service
public class InternalTranslationMessageServiceImpl extends BaseServiceImpl implements InternalTranslationMessageServiceLocal {

    @Override
    public TranslationsData getByKeys(final Set<String> keys, final boolean includeOriginals) {
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle(getConfiguration().getLanguage());
        // The flag is inverted before the call, so includeOriginals true passes false to
        // getMultiple.
        return toData(bundle.getMultiple(keys, !includeOriginals));
    }

    @Override
    public TranslationsData getBySubmodules(final Set<Submodule> submodules) {
        // Each submodule is expanded with Submodules.flatten into an insertion-ordered set, which
        // drops submodules reached twice and keeps the first-seen order. A null argument leaves
        // the set empty, so the bundle is queried with no submodules.
        final Set<Submodule> all = new LinkedHashSet<>();
        if (submodules != null) {
            submodules.forEach(s -> all.addAll(Submodules.flatten(s)));
        }
        final AlnovelResourceBundle bundle = translationHandler.getResourceBundle(getConfiguration().getLanguage());
        return toData(bundle.getBySubmodule(all));
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
    }

    private TranslationsData toData(final Map<String, String> translations) {
        final TranslationsData data = new TranslationsData();
        // Copies into a LinkedHashMap, which keeps the order in which the bundle's map iterates.
        data.setTranslations(new LinkedHashMap<>(translations));
        return data;
    }
}
