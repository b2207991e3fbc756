/*
 * Resolves message keys to texts using three caches. builtinBundles holds the shipped property
 * files by bundle name; it is filled on first use and is never emptied. customizedKeys and bundles
 * hold data per language id and are emptied by clearCache. For a language, getResourceBundle
 * builds a chain of AlnovelResourceBundle from the root of the language hierarchy down, loading
 * each link with the built-in bundles of its template for every module. The message methods use
 * the session language when none is given, fall back to the English shipped texts when there is no
 * language, and return the full key when a text cannot be found.
 */
package org.alnovel.impl.contentmanagement;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.entities.contentmanagement.QTranslationMessage;
import org.alnovel.entities.system.Language;
import org.alnovel.impl.BaseGlobalHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link TranslationHandler}. The built-in texts are the files translations/translation-MODULE.properties for
 * English and translations/translation-MODULE_language.properties for the others, in UTF-8, read once. The customized texts are the translation messages of each
 * language, cached, with the bundle of each language, until {@link #clearCache()}.
 */
@Component
public class TranslationHandlerImpl extends BaseGlobalHandlerImpl implements TranslationHandler {

    /**
     * A bundle with no keys, used as the last fallback for English: when an English file is
     * missing, every lookup in it throws MissingResourceException, which the message methods turn
     * into the full key.
     */
    private static final ResourceBundle EMPTY = new ListResourceBundle() {
        @Override
        protected Object[][] getContents() {
            return new Object[0][];
        }
    };

    @Autowired
    private RawEntityManagerHandler rawEntityManagerHandler;
    @Autowired
    private LanguageServiceLocal languageService;

    /**
     * Keyed by bundle name, as in translation-MODULE or translation-MODULE_LOCALE. clearCache
     * leaves this map alone.
     */
    private final Map<String, ResourceBundle> builtinBundles = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, String>> customizedKeys = new ConcurrentHashMap<>();
    private final Map<Long, AlnovelResourceBundle> bundles = new ConcurrentHashMap<>();

    @Override
    public void clearCache() {
        customizedKeys.clear();
        bundles.clear();
    }

    @Override
    public ResourceBundle getBuiltinResourceBundle(final BuiltinLanguage language, final Module module) {
        final BuiltinLanguage lang = language == null ? BuiltinLanguage.EN : language;
        // The English fallback is fetched before computeIfAbsent rather than inside its function,
        // because a ConcurrentHashMap must not be updated again from within computeIfAbsent on the
        // same map. As a result, the English bundle of the module is loaded even when the language
        // has its own file.
        final ResourceBundle fallback = lang == BuiltinLanguage.EN ? EMPTY : getBuiltinResourceBundle(BuiltinLanguage.EN, module);
        // For a non-English language the key adds an underscore and the locale joined by
        // underscores. When that file is missing, the English bundle is cached under this key, so
        // the file is looked for only once.
        return builtinBundles.computeIfAbsent("translation-" + module.name() + (lang == BuiltinLanguage.EN ? "" : "_" + lang.getLocale('_')), k -> {
            final ResourceBundle bundle = readBundle(k);
            if (bundle != null) {
                return bundle;
            }
            return fallback;
        });
    }

    @Override
    public Map<String, String> getCustomizedKeys(final long languageId) {
        // Read once per language id until clearCache, and an empty map is cached as well.
        return customizedKeys.computeIfAbsent(languageId, this::readCustomizedKeys);
    }

    @Override
    public AlnovelResourceBundle getResourceBundle(final Language language) {
        return bundles.computeIfAbsent(language.getId(), id -> newResourceBundle(language));
    }

    private AlnovelResourceBundle newResourceBundle(final Language language) {
        AlnovelResourceBundle bundle = null;
        // The hierarchy starts at the root language, so each bundle has the one of its parent as parent
        final List<Language> hierarchy = languageService.getHierarchy(language);
        for (final Language current : hierarchy) {
            // Each language of the hierarchy gets a bundle whose parent is the one built just
            // before it, so the result is the bundle of the given language, and lookups fall back
            // through its ancestors to the root. With an empty hierarchy the result is null, and
            // computeIfAbsent then caches nothing.
            bundle = new AlnovelResourceBundle(bundle, current.getId(), current.getTemplate(), this);
            for (final Module module : Module.values()) {
                // Each link receives the built-in texts of its own template language for every
                // module.
                bundle.addResourceBundle(module, getBuiltinResourceBundle(current.getTemplate(), module));
            }
        }
        return bundle;
    }

    @Override
    public String message(final Language language, final MessageKey key, final Object... arguments) {
        return message(MessageFormat.PLAIN, language, key, arguments);
    }

    @Override
    public String message(final MessageFormat format, final Language language, final MessageKey key, final Object... arguments) {
        // Without a language only the English shipped texts are used, and customizations play no
        // part.
        if (language == null) {
            return builtinMessage(format, key, arguments);
        }
        try {
            return getResourceBundle(language).message(key.fullKey(), format, arguments);
        } catch (final MissingResourceException e) {
            // A key missing from the whole chain is shown as its full key, as in
            // MODULE.SUBMODULE.key, instead of failing.
            return key.fullKey();
        }
    }

    @Override
    public String message(final MessageFormat format, final MessageKey key, final Object... arguments) {
        return message(format, sessionLanguage(), key, arguments);
    }

    @Override
    public String message(final MessageKey key, final Object... arguments) {
        // The session language may be null, which leads to the English built-in text.
        return message(MessageFormat.PLAIN, sessionLanguage(), key, arguments);
    }

    /**
     * The English text, when there is no language, with the arguments in their plain form
     */
    private String builtinMessage(final MessageFormat format, final MessageKey key, final Object... arguments) {
        String message;
        try {
            // Built-in bundles hold keys without the module, so the lookup uses SUBMODULE.key in
            // the bundle of the key's module.
            final ResourceBundle bundle = getBuiltinResourceBundle(BuiltinLanguage.EN, key.submodule().module());
            message = bundle.getString(key.submodule().name() + "." + key.key());
        } catch (final MissingResourceException e) {
            return key.fullKey();
        }
        if (arguments != null) {
            // Placeholders are replaced by index, with null arguments as empty text, and any left
            // over are then removed; for example, "Found {0} of {1}" with the single argument 3
            // gives "Found 3 of ".
            for (int i = 0; i < arguments.length; i++) {
                message = message.replace("{" + i + "}", arguments[i] == null ? "" : String.valueOf(arguments[i]));
            }
        }
        return message.replaceAll("\\{\\d+\\}", "");
    }

    private ResourceBundle readBundle(final String name) {
        try (InputStream in = TranslationHandlerImpl.class.getResourceAsStream("/translations/" + name + ".properties")) {
            // Null tells getBuiltinResourceBundle that the file is missing, so that it caches the
            // English fallback instead.
            if (in == null) {
                return null;
            }
            return new PropertyResourceBundle(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Map<String, String> readCustomizedKeys(final Long languageId) {
        final QTranslationMessage m = QTranslationMessage.translationMessage;
        // Only messages with a non-null value are in the map. The result is read-only, or an empty
        // map when the query gives null.
        final Map<String, String> map = rawEntityManagerHandler.from(m).where(m.language().id.eq(languageId), m.value.isNotNull()).map(m.key, m.value);
        return map == null ? Collections.emptyMap() : Collections.unmodifiableMap(map);
    }

    private Language sessionLanguage() {
        final SessionData sessionData = InvocationContext.getSessionData();
        // Gives null when there is no session or the session has no configuration, which sends
        // message to the English built-in texts.
        return sessionData == null || sessionData.getConfiguration() == null ? null : sessionData.getConfiguration().getLanguage();
    }
}
