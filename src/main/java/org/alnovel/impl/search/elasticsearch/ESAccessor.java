/*
 * Derives the Elasticsearch field names used to index and query custom fields and basic profile
 * fields by joining a base name and a type suffix with '$', and joining a property name and
 * "begin" or "end" with '.' for period ranges. Base names for custom fields combine the field
 * nature and internal name, and the stored-name switch picks the suffix from the field type.
 * Language suffixes come from the analyzers of the configured languages, read through
 * InvocationContext. Subclasses also get handler beans that are looked up on first use and then
 * kept per instance.
 */
package org.alnovel.impl.search.elasticsearch;

import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.alnovel.entities.system.CustomField;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.Property;
import org.alnovel.model.system.fields.HasValueMatch;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.utils.StringHelper;
import org.elasticsearch.script.Script;
import org.elasticsearch.script.ScriptType;

/**
 * Accessor to common indexing resources
 * 
 */
public abstract class ESAccessor {

    /**
     * Name of the document type
     */
    public static final String DOC = "_doc";

    public static final String TYPE_KEYWORD = "keyword";

    public static final String TYPE_FLOAT = "float";

    public static final String NETWORK = "network";

    public static final String CHANNEL = "channel";

    public static final String OTHER_BROKERS = "otherBrokers";

    public static final String OWNER = "owner";

    public static final String BROKER = "broker";

    public static final String GROUP = "group";

    public static final String USER = "user";

    public static final String BEGIN = "begin";

    public static final String END = "end";

    public static final String MIN = "min";

    public static final String MAX = "max";

    public static final String ZIP_PLAIN = "zipPlain";

    public static final String PO_BOX_PLAIN = "poBoxPlain";

    public static final String COUNTRY_NAME = "countryName";

    public static final String DISPLAY_FOR_MANAGERS = "displayForManagers";

    public static final String DISPLAY_FOR_OTHERS = "displayForOthers";

    public static final String HIDE_EMAIL = "hideEmail";

    public static final String HIDDEN_CUSTOM_PROFILE_FIELDS = "hiddenCustomProfileFields";

    public static final String HIDE_PREFERRED_PHONE = "hidePreferredPhone";

    public static final String USER_STATUS = "userStatus";

    public static final String ADDRESSES = "addresses";

    public static final String AD_ADDRESSES = "adAddresses";

    public static final String HAS_PROFILE_IMAGE = "hasProfileImage";

    public static final String NATURE = "nature";

    public static final String STATUS = "status";

    private static final String PUBLIC = "public";

    private static final String PRIVATE = "private";

    private static final String RAW = "raw";

    private static final String KEYWORD = "keyword";

    private static final String INTEGER = "integer";

    private static final String IGNORED = "ignored";

    private static final String ID = "id";

    private static final String DECIMAL = "decimal";

    private static final String DATE = "date";

    private static final String BOOLEAN = "boolean";

    private static final String TEXT = "text";

    /**
     * Uses the given user's configuration through ConfigurationHandler, or the current session's
     * configuration when the user is null. The EnumSet keeps one entry per language, so a default
     * language that is also among the allowed languages appears once.
     */
    public static Set<BuiltinLanguage> allLanguages(final BasicUser user) {
        final ConfigurationAccessor configuration;
        if (user != null) {
            configuration = InvocationContext.bean(ConfigurationHandler.class).getAccessor(user);
        } else {
            configuration = InvocationContext.getSessionData().getConfiguration();
        }
        final Set<BuiltinLanguage> languages = EnumSet.noneOf(BuiltinLanguage.class);
        languages.add(configuration.getLanguage().getTemplate());
        configuration.getAllowedLanguages().stream().map(Language::getTemplate).forEach(languages::add);
        return languages;
    }

    /**
     * @return The base name for custom fields or profile fields, or null if not
     *         a custom field or basic profile field.
     */
    public static String baseName(final HasValueMatch field) {
        // A custom field's base name is its camelized nature name, then "Field$", then its
        // internal name, so a field with internal name "color" gets "<nature>Field$color".
        if (field instanceof CustomField) {
            final CustomField<?, ?, ?> custom = (CustomField<?, ?, ?>) field;
            return StringHelper.camelize(custom.getNature().name()) + "Field$" + custom.getInternalName();
        } else if (field instanceof BasicProfileField) {
            // Basic profile fields have no nature prefix and reuse their stored name as base, so
            // IMAGE yields HAS_PROFILE_IMAGE here.
            return storedFieldName((BasicProfileField) field);
        } else {
            return null;
        }
    }

    public static String booleanSuffix(final String name) {
        return suffix(name, BOOLEAN);
    }

    public static String dateSuffix(final String name) {
        return suffix(name, DATE);
    }

    public static String decimalSuffix(final String name) {
        return suffix(name, DECIMAL);
    }

    /**
     * @return The keyword field name for this custom field, which can be used
     *         in "exact" matches.
     */
    public static String exactMatchFieldName(final CustomField<?, ?, ?> field) {
        // String-typed fields match exactly on the keyword sub-field ("<base>$keyword"), while
        // their stored and sort name uses "$raw". Other types match on their typed stored name,
        // such as "<base>$integer".
        if (field.getType().isString()) {
            return keywordSuffix(baseName(field));
        } else {
            return storedFieldName(field);
        }
    }

    /**
     * @return the field name that can be used in exact matches, or null if not
     *         a custom field or basic profile field
     */
    public static String exactMatchFieldName(final HasValueMatch field) {
        // For basic profile fields the exact-match name and the stored name are the same.
        if (field instanceof BasicProfileField) {
            return storedFieldName((BasicProfileField) field);
        } else if (field instanceof CustomField) {
            return exactMatchFieldName((CustomField<?, ?, ?>) field);
        } else {
            return null;
        }
    }

    public static String idSuffix(final String name) {
        return suffix(name, ID);
    }

    public static String ignoredSuffix(final String name) {
        return suffix(name, IGNORED);
    }

    public static String integerSuffix(final String name) {
        return suffix(name, INTEGER);
    }

    public static String keywordSuffix(final String name) {
        return suffix(name, KEYWORD);
    }

    /**
     * Returns the field name suffixes for each language
     */
    public static Set<String> languageSuffixes(final BasicUser user) {
        // Each language contributes its analyzer name as a suffix, and languages without an
        // analyzer are dropped by the nonNull filter. The generic "text" suffix is always added,
        // so the set is never empty.
        final Set<String> suffixes = allLanguages(user).stream().map(BuiltinLanguage::getElasticsearchAnalyzer).filter(Objects::nonNull)
                .collect(Collectors.toSet());
        suffixes.add(TEXT);
        return suffixes;
    }

    /**
     * @return A new script instance with the given code and params
     */
    public static Script newScript(final CharSequence code, final Map<String, Object> params) {
        // Builds an inline script in the painless language, and the code sequence is turned into a
        // String first.
        return new Script(ScriptType.INLINE, "painless", code.toString(), params);
    }

    public static String periodBegin(final Property<?, ?> property) {
        return periodBegin(property.getName());
    }

    /**
     * Period values are nested objects, so the begin bound is addressed with a dot, not '$':
     * "validity" gives "validity.begin".
     */
    public static String periodBegin(final String name) {
        return name + "." + BEGIN;
    }

    public static String periodEnd(final Property<?, ?> property) {
        return periodEnd(property.getName());
    }

    /**
     * Same rule for the end bound: "validity" gives "validity.end".
     */
    public static String periodEnd(final String name) {
        return name + "." + END;
    }

    public static String privateSuffix(final String name) {
        return suffix(name, PRIVATE);
    }

    public static String publicSuffix(final String name) {
        return suffix(name, PUBLIC);
    }

    public static String rawSuffix(final String name) {
        return suffix(name, RAW);
    }

    /**
     * @return The field name used for sorting the given field
     */
    public static String sortFieldName(final BasicProfileField field) {
        // Full name sorts on its "$raw" sub-field (camelized name + "$raw"), while every other
        // basic field sorts on its stored name.
        if (field == BasicProfileField.FULL_NAME) {
            return rawSuffix(StringHelper.camelize(field.name()));
        } else {
            return storedFieldName(field);
        }
    }

    /**
     * @return null if the field is not a custom field or basic profile field
     */
    public static String sortFieldName(final HasValueMatch field) {
        // Custom fields sort on their typed stored name, so a string custom field sorts on "$raw"
        // rather than the keyword used for exact matches.
        if (field instanceof BasicProfileField) {
            return sortFieldName((BasicProfileField) field);
        } else if (field instanceof CustomField) {
            return storedFieldName(field);
        } else {
            return null;
        }
    }

    /**
     * The field name used to store the value of the given basic profile field
     */
    public static String storedFieldName(final BasicProfileField field) {
        // IMAGE is stored under HAS_PROFILE_IMAGE instead of its camelized enum name.
        if (field == BasicProfileField.IMAGE) {
            return HAS_PROFILE_IMAGE;
        }
        return StringHelper.camelize(field.name());
    }

    /**
     * The field name used to store the value of the given field
     */
    public static String storedFieldName(final CustomField<?, ?, ?> field) {
        final String name = baseName(field);
        // Text-like types map to "$raw", selection and linked-entity types to "$id", dynamic
        // selection to "$keyword", and numeric, date and boolean types to their own suffix. For
        // example, an integer field with base B becomes "B$integer". Any other type returns null,
        // which callers must handle.
        switch (field.getType()) {
            case STRING:
            case TEXT:
            case RICH_TEXT:
            case URL:
                return rawSuffix(name);
            case SINGLE_SELECTION:
            case MULTI_SELECTION:
            case LINKED_ENTITY:
                return idSuffix(name);
            case DYNAMIC_SELECTION:
                return keywordSuffix(name);
            case INTEGER:
                return integerSuffix(name);
            case DECIMAL:
                return decimalSuffix(name);
            case DATE:
                return dateSuffix(name);
            case BOOLEAN:
                return booleanSuffix(name);
            default:
                return null;
        }
    }

    /**
     * Returns null for any HasValueMatch that is neither a basic profile field nor a custom field.
     */
    public static String storedFieldName(final HasValueMatch field) {
        if (field instanceof BasicProfileField) {
            return storedFieldName((BasicProfileField) field);
        } else if (field instanceof CustomField) {
            return storedFieldName((CustomField<?, ?, ?>) field);
        } else {
            return null;
        }
    }

    /**
     * The field name used to store the value of the given field
     */
    public static String storedFieldName(final UserCustomField field) {
        // The cast only selects the CustomField overload, so user custom fields follow the same
        // type switch.
        return storedFieldName((CustomField<?, ?, ?>) field);
    }

    /**
     * Because a custom field base already contains '$', its full name has two:
     * "<nature>Field$color$raw".
     */
    public static String suffix(final String name, final String suffix) {
        return name + '$' + suffix;
    }

    public static String textSuffix(final String name) {
        return suffix(name, TEXT);
    }

    /**
     * Each handler field stays null until its accessor method first runs, and the bean is then
     * kept for this instance.
     */
    private ConversionHandler _conversionHandler;

    private EntityManagerHandler _entityManagerHandler;

    private CustomFieldValueHandler _customFieldValueHandler;

    private ProfileFieldHandler _profileFieldHandler;

    private GroupsHandler _groupsHandler;

    /**
     * Looks up the bean from InvocationContext on the first call and returns the cached instance
     * afterwards; the other accessors below work the same way.
     */
    protected ConversionHandler conversionHandler() {
        if (_conversionHandler == null) {
            _conversionHandler = InvocationContext.bean(ConversionHandler.class);
        }
        return _conversionHandler;
    }

    protected CustomFieldValueHandler customFieldValueHandler() {
        if (_customFieldValueHandler == null) {
            _customFieldValueHandler = InvocationContext.bean(CustomFieldValueHandler.class);
        }
        return _customFieldValueHandler;
    }

    protected EntityManagerHandler entityManagerHandler() {
        if (_entityManagerHandler == null) {
            _entityManagerHandler = InvocationContext.bean(EntityManagerHandler.class);
        }
        return _entityManagerHandler;
    }

    protected GroupsHandler groupsHandler() {
        if (_groupsHandler == null) {
            _groupsHandler = InvocationContext.bean(GroupsHandler.class);
        }
        return _groupsHandler;
    }

    protected ProfileFieldHandler profileFieldHandler() {
        if (_profileFieldHandler == null) {
            _profileFieldHandler = InvocationContext.bean(ProfileFieldHandler.class);
        }
        return _profileFieldHandler;
    }
}
