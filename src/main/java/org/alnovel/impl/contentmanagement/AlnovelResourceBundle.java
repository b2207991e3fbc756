package org.alnovel.impl.contentmanagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Module;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Resource bundle implementation for Alnovel parsing the mapping properties.
 */
public class AlnovelResourceBundle extends ResourceBundle {

    private final AlnovelResourceBundle parent;
    private final long languageId;
    private final BuiltinLanguage template;
    /**
     * Provides the customized translations. May be null
     */
    private final TranslationHandler translationHandler;

    // The original resource bundles per module
    private Map<Module, ResourceBundle> internalMap = new HashMap<Module, ResourceBundle>();

    /**
     * Constructor.
     *
     * @param parent             The parent bundle
     * @param languageId         The language id
     * @param template           The template for this language
     * @param translationHandler the custom translation manager
     */
    public AlnovelResourceBundle(final AlnovelResourceBundle parent, final long languageId, final BuiltinLanguage template, final TranslationHandler translationHandler) {
        this.parent = parent;
        this.languageId = languageId;
        this.template = template;
        this.translationHandler = translationHandler;
    }

    /**
     * Bundle keys are stored without the module prefix. getOriginalValue strips "module." before
     * reading from these bundles.
     */
    public void addResourceBundle(Module mod, ResourceBundle rb) {
        internalMap.put(mod, rb);
    }

    /**
     * Return the values of the specified submodules
     */
    public Map<String, String> getBySubmodule(Set<Submodule> submodules) {
        // Keys with no value anywhere (MissingResourceException) are skipped, so the result may
        // hold fewer keys than the submodules define.
        KeyAccessor accessor = getKeyAccessor(false);
        Map<String, String> result = new HashMap<String, String>();
        for (Submodule submodule : submodules) {
            List<MessageKey> messageKeys = TranslationMapping.getMessageKeys(submodule);
            for (MessageKey messageKey : messageKeys) {
                String key = messageKey.fullKey();
                try {
                    result.put(key, accessor.get(key));
                } catch (MissingResourceException e) {
                    // No match
                }
            }
        }
        return result;
    }

    /**
     * Returns a Map containing all customized values for this bundle's language
     *
     * @return a Map containing all customized values, or an empty map when there is no translation handler
     */
    public Map<String, String> getCustomizedKeys() {
        if (translationHandler == null) {
            return Collections.emptyMap();
        }

        return translationHandler.getCustomizedKeys(languageId);
    }

    @Override
    public Enumeration<String> getKeys() {
        return new KeyEnumeration();
    }

    public long getLanguageId() {
        return this.languageId;
    }

    /**
     * Return the values (original or customized) of the given keys
     */
    public Map<String, String> getMultiple(Set<String> keys, boolean onlyCustomized) {
        // A null or empty key set gives an empty map. Null values are filtered out before
        // collecting because Collectors.toMap rejects null values.
        if (CollectionHelper.isEmpty(keys)) {
            return Collections.emptyMap();
        }
        KeyAccessor accessor = getKeyAccessor(onlyCustomized);
        return keys.stream()
                .map(k -> {
                    String value;
                    try {
                        value = accessor.get(k);
                    } catch (MissingResourceException e) {
                        // No match
                        value = null;
                    }
                    return Pair.create(k, value);
                })
                .filter(p -> p.getSecond() != null)
                .collect(Collectors.toMap(p -> p.getFirst(), p -> p.getSecond()));
    }

    /**
     * Get the original text (ignoring customized and parent bundles) for the specified key (it should be in {module}.{submodule}.{field} format)
     */
    public String getOriginalValue(String key) {
        // Splits "module.submodule.field" at the first dot, e.g. "m.sub.field" reads "sub.field"
        // from module m's bundle. A key with no dot or an unknown module name returns null.
        int firstdotindex = key.indexOf(".");
        Module module;
        try {
            module = Module.valueOf(key.substring(0, firstdotindex));
        } catch (Exception e) {
            return null;
        }
        String submoduleAndKey = key.substring(firstdotindex + 1);
        return internalMap.get(module).getString(submoduleAndKey);
    }

    public AlnovelResourceBundle getParent() {
        return this.parent;
    }

    public BuiltinLanguage getTemplate() {
        return this.template;
    }

    /**
     * Returns true if the key contains a customized value (properties file is excluded)
     */
    public boolean isCustomized(final String key) {
        // Checks only this bundle's own customizations, not those of its parents.
        return getCustomizedKeys().containsKey(key);
    }

    /**
     * Return a value for the specified key
     *
     * @param key           The message key
     * @param messageFormat The formatting mode of the returned message. If null, {@link MessageFormat#PLAIN} is assumed
     * @param arguments     Arguments for replacing "{0}", "{1}", etc
     * @return the formatted message
     */
    public String message(final String key, final MessageFormat messageFormat, final Object... arguments) {
        // Formatting runs before arguments are inserted, so argument values are never stripped of
        // markup or converted to br tags. A key found nowhere throws MissingResourceException from
        // getString.
        String message = getString(key);
        message = formatMessage(message, messageFormat);
        message = processArguments(message, arguments);
        return message;
    }

    @Override
    protected Object handleGetObject(String key) {
        // First we check if we have custom translations
        String customizedValue = getCustomizedKeys().get(key);
        if (customizedValue != null) {
            return customizedValue;
        }

        // Delegate to the parent
        if (parent != null) {
            return parent.handleGetObject(key);
        }
        return getOriginalValue(key);
    }

    /**
     * Applies a formatting to a message.
     *
     * @param message    The message
     * @param formatType The format. If null, {@link MessageFormat#PLAIN} is assumed
     * @return the formatted message
     */
    private String formatMessage(String message, MessageFormat formatType) {
        // A null format is treated as PLAIN.
        switch (ObjectHelper.defaultValue(formatType, MessageFormat.PLAIN)) {
            case HTML:
                message = StringHelper.convertNewLineToBr(message);
                break;
            case PLAIN:
                // Only remove markup tags here
                message = StringHelper.removeMarkupTags(message, false);
                break;
            case NEW_LINE_TO_BR:
                // Tags are removed before newlines are converted, so the inserted br tags are
                // kept.
                message = StringHelper.removeMarkupTags(message, false);
                message = StringHelper.convertNewLineToBr(message);
                break;
        }
        return message;
    }

    private KeyAccessor getKeyAccessor(boolean onlyCustomized) {
        // We walk the whole hierarchy of resource bundles
        List<Map<String, String>> allCustomizedKeys = new ArrayList<Map<String, String>>();
        AlnovelResourceBundle currentBundle = this;
        while (currentBundle != null) {
            final Map<String, String> customizedKeys = currentBundle.getCustomizedKeys();
            allCustomizedKeys.add(customizedKeys);
            currentBundle = currentBundle.getParent();
        }
        return new KeyAccessor(allCustomizedKeys, onlyCustomized);
    }

    private String processArguments(String message, final Object... arguments) {
        if (message == null) {
            return null;
        } else if (CollectionHelper.isNotEmpty(arguments)) {
            // Needs an active invocation context, whose configuration-based formatter renders each
            // argument.
            InvocationContext ic = InvocationContext.ensure();
            FormatterImpl formatter = ic.formatter(ic.sessionData().getConfiguration());
            for (int i = 0; i < arguments.length; i++) {
                String arg = formatter.format(arguments[i]);
                // Escape the arg to allow use symbols like $
                arg = arg == null ? null : Matcher.quoteReplacement(arg);
                message = message.replaceAll("\\{" + i + "\\}", arg == null ? "" : arg);
            }
        }
        // Remove the non-specified arguments from the message
        message = message.replaceAll("\\{\\d+\\}", "");
        return message;
    }

    private class KeyAccessor {
        private List<Map<String, String>> allCustomizedKeys;
        private boolean onlyCustomized;

        public KeyAccessor(List<Map<String, String>> allCustomizedKeys, boolean onlyCustomized) {
            this.allCustomizedKeys = allCustomizedKeys;
            this.onlyCustomized = onlyCustomized;
        }

        /**
         * The first non-null customized value wins. Originals, taken from this bundle's own
         * modules, are used only when not limited to customized values.
         */
        private String get(String key) {
            String value = null;
            for (Map<String, String> customizedKeys : allCustomizedKeys) {
                value = customizedKeys.get(key);
                if (value != null) {
                    break;
                }
            }
            if (value == null && !onlyCustomized) {
                value = getOriginalValue(key);
            }
            return value;
        }
    }

    /**
     * Enumerates the keys of all module bundles, prefixed by the module name.
     */
    private class KeyEnumeration implements Enumeration<String> {

        /**
         * Invariant: keys is non-null exactly while another element remains, and hasMoreElements
         * relies on this.
         */
        private Enumeration<String> keys;
        private Iterator<Map.Entry<Module, ResourceBundle>> resourceBundles;
        // Use to track from which resource bundle the key is coming
        private Module currentModule;

        public KeyEnumeration() {
            resourceBundles = internalMap.entrySet().iterator();
            nextResourceBundle();
        }

        @Override
        public boolean hasMoreElements() {
            if (keys != null) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public String nextElement() {
            // To return the keys with module name in front (same as outer class)
            String key = currentModule.name() + "." + keys.nextElement();
            // Keep on iterating
            if (!keys.hasMoreElements()) {
                nextResourceBundle();
            }
            return key;
        }

        /**
         * Recursion skips modules whose bundle has no keys, so keys is never left on an exhausted
         * enumeration.
         */
        private void nextResourceBundle() {
            if (resourceBundles.hasNext()) {
                Map.Entry<Module, ResourceBundle> entry = resourceBundles.next();
                // Because keys are here without modules in front
                currentModule = entry.getKey();
                keys = entry.getValue().getKeys();
                // Go to next resource bundle if there is no keys in current one
                if (!keys.hasMoreElements()) {
                    nextResourceBundle();
                }
            } else {
                currentModule = null;
                keys = null;
            }
        }
    }
}
