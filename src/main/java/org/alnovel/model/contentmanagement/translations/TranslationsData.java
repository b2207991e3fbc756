/*
 * Wraps a single map from full message key to translated text, with a descriptor typed as
 * Map<String, String>.
 */
package org.alnovel.model.contentmanagement.translations;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The translated texts of message keys, by full key
 */
public class TranslationsData extends Bean {

    private static final long serialVersionUID = -379547109377345250L;

    /**
     * Java has no Map<String, String>.class literal, so the raw Map.class is cast through Class<?>
     * to the generic type. Because generics are erased, that cast cannot be checked at runtime,
     * which is why the unchecked warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<String, String>, TranslationsData> TRANSLATIONS = new BasicProperty<>(TranslationsData.class, "translations", (Class<Map<String, String>>) (Class<?>) Map.class, TranslationsData::getTranslations, TranslationsData::setTranslations);

    private Map<String, String> translations;

    public Map<String, String> getTranslations() {
        return translations;
    }

    public void setTranslations(final Map<String, String> translations) {
        this.translations = translations;
    }
}
