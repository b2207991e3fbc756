package org.alnovel.server.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * Maps {@link BuiltinLanguage}s to {@link Locale}s and back
 */
public final class LocaleHelper {

    /**
     * Returns the locale of the given language
     */
    public static Locale mapLocale(final BuiltinLanguage language) {
        if (language == null) {
            return null;
        }
        return Locale.forLanguageTag(language.getLocale('-'));
    }

    /**
     * Returns the language of the given locale: the one of the same language and country, else the
     * one of the same language without country, else any of the same language, or null
     */
    public static BuiltinLanguage mapLocale(final Locale locale) {
        if (locale == null) {
            return null;
        }
        BuiltinLanguage sameLanguage = null;
        for (final BuiltinLanguage builtin : BuiltinLanguage.values()) {
            if (builtin.getLocale('_').equalsIgnoreCase(locale.toString())) {
                return builtin;
            } else if (builtin.getIsoLanguage().equals(locale.getLanguage()) && (sameLanguage == null || builtin.getLocale('_').equals(builtin.getIsoLanguage()))) {
                sameLanguage = builtin;
            }
        }
        return sameLanguage;
    }

    /**
     * Parses the given locale names, either as language tags (<code>pt-BR</code>) or Java names
     * (<code>pt_BR</code>). Blank names are skipped.
     */
    public static List<Locale> toLocales(final List<String> names) {
        final List<Locale> result = new ArrayList<>();
        if (names != null) {
            for (final String name : names) {
                if (name != null && !name.trim().isEmpty()) {
                    result.add(Locale.forLanguageTag(name.trim().replace('_', '-')));
                }
            }
        }
        return result;
    }

    private LocaleHelper() {
    }
}
