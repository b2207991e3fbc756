/*
 * Checks the built-in resource bundles the translation handler loads. The English bundle of each
 * module must have a text for every message key of its submodules. Each built-in language's bundle
 * must offer exactly the keys of the English one, with the English text where it has none of its
 * own.
 */
package org.alnovel.impl.contentmanagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.alnovel.model.Submodules;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.Submodule;
import org.junit.jupiter.api.Test;

/**
 * The built-in texts serve every message key of every module
 */
public class TranslationHandlerImplTest {

    private final TranslationHandlerImpl handler = new TranslationHandlerImpl();

    @Test
    public void everyKeyHasAnEnglishText() {
        // Missing keys are gathered rather than asserted one by one, so a failure lists all of
        // them at once.
        final List<String> missing = new ArrayList<>();
        for (final Module module : Module.values()) {
            final ResourceBundle bundle = handler.getBuiltinResourceBundle(BuiltinLanguage.EN, module);
            for (final Submodule submodule : Submodules.submodulesOf(module)) {
                for (final MessageKey key : TranslationMapping.getMessageKeys(submodule)) {
                    // Bundle keys are the submodule's name, a dot and the key's own part, as in
                    // "ADVERTISEMENTS." plus the key; the report uses fullKey instead.
                    if (!bundle.containsKey(submodule.name() + "." + key.key())) {
                        missing.add(key.fullKey());
                    }
                }
            }
        }
        assertTrue(missing.isEmpty(), "Keys without text: " + missing);
    }

    @Test
    public void otherLanguagesFallBackToEnglish() {
        final ResourceBundle bundle = handler.getBuiltinResourceBundle(BuiltinLanguage.PT_BR, Module.MARKETPLACE);
        final MessageKey key = MarketplaceKeys.Advertisements.OUT_OF_STOCK;
        // The Portuguese bundle must give exactly the English text for this key.
        assertEquals(handler.getBuiltinResourceBundle(BuiltinLanguage.EN, Module.MARKETPLACE).getString("ADVERTISEMENTS." + key.key()),
                bundle.getString("ADVERTISEMENTS." + key.key()));
        // So do all the languages in every module, loaded before the English texts
        for (final BuiltinLanguage language : BuiltinLanguage.values()) {
            for (final Module module : Module.values()) {
                final ResourceBundle other = handler.getBuiltinResourceBundle(language, module);
                // Equal key sets mean no language adds or lacks a key compared with English.
                assertEquals(handler.getBuiltinResourceBundle(BuiltinLanguage.EN, module).keySet(), other.keySet());
            }
        }
    }
}
