package org.alnovel.impl.system;

import com.querydsl.core.types.dsl.StringPath;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.ComparatorUtils;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.contentmanagement.BaseHelpContent;
import org.alnovel.entities.contentmanagement.BaseStaticContent;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ConfigurationHandler;
import org.alnovel.impl.contentmanagement.DataTranslationHandler;
import org.alnovel.impl.contentmanagement.StaticContentServiceLocal;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.contentmanagement.staticcontents.HelpContentDefinitionType;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.server.utils.LocaleHelper;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.ApplicationContext;

/**
 * An invocation handler able to obtain the resolved configuration from the inheritance model and return the value for a given property
 */
public class ConfigurationAccessorInvocationHandlerImpl implements InvocationHandler, Serializable {

    private static final long serialVersionUID = 1L;

    private static final String EQUALS = "equals";
    private static final String HASH_CODE = "hashCode";
    private static final String TO_STRING = "toString";
    private static final String GET_CONFIGURATION = "getConfiguration";
    private static final String GET_CHANNEL_CONFIGURATION = "getChannelConfiguration";
    private static final String GET_LOG_CONFIGURATION = "getLogConfiguration";
    private static final String GET_PASSWORDS = "getPasswords";
    private static final String GET_ACCESS_PASSWORDS = "getAccessPasswords";
    private static final String GET_LANGUAGE = "getLanguage";
    private static final String GET_CONFIGURATION_FOR = "getConfigurationFor";
    private static final String GET_NAME_LABEL = "getNameLabel";
    private static final String GET_NAME = "getName";
    private static final String GET_APPLICATION_NAME = "getApplicationName";
    private static final String GET_APPLICATION_USERNAME = "getApplicationUsername";
    private static final String FULL_URL = "fullUrl";
    private static final String FULL_URLS = "fullUrls";

    // Collection properties that are accumulative
    private static final String DEFINED_PROPERTIES = "definedProperties";
    private static final String LOCKED_PROPERTIES = "lockedProperties";
    private static final String CHANNELS = "channels";

    // Properties that are direct (come from standard property access - not the inheritance model)
    private static final List<String> DIRECT_PROPERTIES = Arrays.asList(
            ConfigurationDTO.NAME.getName(),
            ConfigurationDTO.DESCRIPTION.getName(),
            ConfigurationDTO.PATH.getName());

    // All the accumulative property names
    private static final List<String> ACCUMULATIVE_COLLECTIONS = Arrays.asList(
            CHANNELS,
            DEFINED_PROPERTIES,
            LOCKED_PROPERTIES);

    // Properties that must be translated
    private static final Map<String, StringPath> TRANSLATABLE_PROPERTIES = new HashMap<String, StringPath>();
    static {
        TRANSLATABLE_PROPERTIES.put(GET_NAME_LABEL, QConfiguration.configuration.nameLabel);
        TRANSLATABLE_PROPERTIES.put(GET_NAME, QConfiguration.configuration.name);
        TRANSLATABLE_PROPERTIES.put(GET_APPLICATION_NAME, QConfiguration.configuration.applicationName);
        TRANSLATABLE_PROPERTIES.put(GET_APPLICATION_USERNAME, QConfiguration.configuration.applicationUsername);
    }

    /**
     * Each call builds a new handler on the context class loader. The caches come from the shared
     * CacheHandler and are keyed by configuration id, so accessors for the same configuration
     * share cached values whatever their locales.
     */
    public static ConfigurationAccessor newAccessor(final ApplicationContext applicationContext, final Long configurationId, final List<String> locales) {
        return (ConfigurationAccessor) Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), new Class<?>[] { ConfigurationAccessor.class }, new ConfigurationAccessorInvocationHandlerImpl(applicationContext, configurationId, locales));
    }

    private final ApplicationContext applicationContext;
    private final Long configurationId;
    private final List<String> locales;
    private final Cache<ConfigurationAccessorCacheKey, AccessorCacheValue> cache;
    private final Cache<ChannelConfigurationCacheKey, AccessorCacheValue> channelConfigurationCache;
    private final DataTranslationHandler dataTranslationHandler;

    /**
     * Beans are looked up once here; every later read goes through these caches or the entity
     * manager.
     */
    private ConfigurationAccessorInvocationHandlerImpl(final ApplicationContext applicationContext, final Long configurationId, final List<String> locales) {
        this.applicationContext = applicationContext;
        this.configurationId = configurationId;
        this.locales = locales;
        CacheHandler cacheHandler = applicationContext.getBean(CacheHandler.class);
        cache = cacheHandler.getCache(CacheType.CONFIGURATION_ACCESSOR);
        channelConfigurationCache = cacheHandler.getCache(CacheType.CHANNEL_CONFIGURATION);
        dataTranslationHandler = applicationContext.getBean(DataTranslationHandler.class);
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {
        // Dispatch order matters: the named methods below skip the general cache, then
        // translatable getters are resolved, and only the rest are cached per method name.
        String methodName = method.getName();

        // Some methods, when delegated, can result in the same key if they return collections
        // For example: getChannels() -> [] and getChannelConfigurations() -> [] are the same key
        // We must have something unique for each possible value of this object, such as the
        // configuration id

        switch (methodName) {

        // Don't cache 'equals', 'hashCode' nor 'toString'
        case EQUALS:
            // Answered by the handler itself and never cached.
            return proxy == args[0];
        case HASH_CODE:
            return hashCode();
        case TO_STRING:
            return toString();

        // Looked up on every call and never stored in the accessor cache.
        case GET_CONFIGURATION:
            return getConfiguration();

        case GET_CONFIGURATION_FOR:
            String property = (String) args[0];
            // The property name is part of the key; without it every property would share one
            // entry for this configuration.
            ConfigurationAccessorCacheKey defKey = new ConfigurationAccessorCacheKey(configurationId, "getConfigurationFor_" + property);
            AccessorCacheValue defCacheValue = cache.get(defKey, () -> {
                return AccessorCacheValue.create(getConfigurationFor(property));
            });
            return defCacheValue.unwrap(applicationContext);

        case GET_LANGUAGE:
            return getLanguage();

        case GET_CHANNEL_CONFIGURATION:
            // The channel must be non-null. It is keyed by channel id and configuration id in a
            // cache separate from the method cache, since the method name alone cannot tell
            // channels apart.
            final Channel channel = (Channel) args[0];
            ChannelConfigurationCacheKey key = new ChannelConfigurationCacheKey(channel.getId(), configurationId);
            AccessorCacheValue cacheValue = this.channelConfigurationCache.get(key, () -> {
                return AccessorCacheValue.create(getChannelConfiguration(channel));
            });
            return cacheValue.unwrap(applicationContext);
        }

        // Matched by method name, not property name. These values are never cached here.
        if (TRANSLATABLE_PROPERTIES.containsKey(methodName)) {
            // Get the value from the details property
            String propertyName = PropertyHelper.getPropertyName(method);
            Configuration configuration;
            if (DIRECT_PROPERTIES.contains(propertyName)) {
                configuration = getConfiguration();
            } else {
                // Goes through the proxy so the getConfigurationFor lookup is cached. It throws
                // IllegalArgumentException when the property is not configurable.
                configuration = ((ConfigurationAccessor) proxy).getConfigurationFor(PropertyHelper.getPropertyName(method));
            }
            return dataTranslationHandler.getValue(configuration, TRANSLATABLE_PROPERTIES.get(methodName));
        }

        // The cache key consists in the invoked method and the configuration id - it is needed to handle the case where we obtain
        // a collection from a method that may produce the same result for many different properties
        ConfigurationAccessorCacheKey key = new ConfigurationAccessorCacheKey(configurationId, methodName);

        AccessorCacheValue cacheValue = cache.get(key, () -> {
            Object result;
            // These three are computed specially but are still cached under their method name.
            if (GET_LOG_CONFIGURATION.equals(methodName)) {
                result = getLogConfiguration(proxy);
            } else if (GET_PASSWORDS.equals(methodName)) {
                result = getPasswords(false);
            } else if (GET_ACCESS_PASSWORDS.equals(methodName)) {
                result = getPasswords(true);
            } else {
                result = getValue(method);
            }
            return AccessorCacheValue.create(result);
        });
        return cacheValue.unwrap(applicationContext);
    }

    @Override
    public String toString() {
        return "ConfigurationAccessor#" + this.configurationId;
    }

    /**
     * Only the user search in menu mode has a fallback; every other property stays null when
     * nothing in the hierarchy supplies it.
     */
    private Object getDefaultValue(final String property) {
        if (ConfigurationDTO.USER_SEARCH_IN_MENU_MODE.getName().equals(property)) {
            return UserSearchInMenuMode.ALL_IN_USER_SEARCH;
        }
        return null;
    }

    /**
     * Union of the property over this configuration and all its parents, so duplicates across
     * levels collapse. A List return type gets a list, sorted when the elements allow it; any
     * other type gets a HashSet.
     */
    private Collection<?> getAccumulativeCollection(final String property, final Class<?> returnType) {
        Set<Object> set = new HashSet<Object>();
        Configuration configuration = getConfiguration();
        while (configuration != null) {
            BeanWrapper wrapped = InvocationContext.wrap(configuration);
            Collection<Object> value = (Collection<Object>) wrapped.getPropertyValue(property);
            if (value != null) {
                // A lock only counts at a level that also defines the property, so a lock without
                // a definition is dropped.
                if (LOCKED_PROPERTIES.equals(property)) {
                    // Only consider the locked properties actually defined
                    value = new HashSet<Object>(value);
                    value.retainAll((Collection<Object>) wrapped.getPropertyValue(DEFINED_PROPERTIES));
                }
                set.addAll(value);
            }
            configuration = configuration.getParent();
        }
        if (List.class.isAssignableFrom(returnType)) {
            List<Object> list = new ArrayList<Object>();
            list.addAll(set);
            try {
                // The elements may not be comparable, in which case the list is left unsorted
                Collections.sort((List) list);
            } catch (Exception e) {
            }
            return list;
        }
        return set;
    }

    /**
     * An ancestor that defines and locks the channel wins over anything nearer, and if that one is
     * disabled the channel has no configuration at all. Otherwise the first defined one in
     * ancestor list order is used. Returns null when none is defined.
     */
    private ChannelConfiguration getChannelConfiguration(final Channel channel) {
        Configuration configuration = getConfiguration();
        // Find the first one that have a defined and locked channel configuration
        List<Configuration> hierarchy = applicationContext.getBean(ConfigurationHandler.class).getAncestors(configuration);
        int size = hierarchy.size();
        // With a single entry there is no ancestor that could lock.
        if (size > 1) {
            // Scans from the end of the list and stops on reaching this configuration, so its own
            // lock is never taken as a master.
            ListIterator<Configuration> it = hierarchy.listIterator(size);

            while (it.hasPrevious()) {
                Configuration current = it.previous();
                ChannelConfiguration channelConfiguration = current.getChannelConfiguration(channel);
                // Checked before the lock test, so this configuration's own setting is handled
                // only by the loop below.
                if (current.equals(configuration)) {
                    break;
                }
                if (channelConfiguration != null && channelConfiguration.isDefined() && channelConfiguration.isLocked()) {
                    // Found the top-most configuration where the channel configuration is defined and locked
                    // Return it only if it is enabled
                    if (channelConfiguration.isEnabled()) {
                        return channelConfiguration;
                    } else {
                        return null;
                    }
                }
            }
        }
        // Now return the first one is defined
        for (Configuration current : hierarchy) {
            ChannelConfiguration channelConfiguration = current.getChannelConfiguration(channel);
            if (channelConfiguration != null && channelConfiguration.isDefined()) {
                return channelConfiguration;
            }

        }
        return null;
    }

    private Configuration getConfiguration() {
        return applicationContext.getBean(RawEntityManagerHandler.class).find(Configuration.class, configurationId);
    }

    @SuppressWarnings("deprecation")
    private Configuration getConfigurationFor(final String property) {
        // Blank or null property names are rejected up front.
        if (StringUtils.isBlank(property)) {
            throw new IllegalArgumentException("Configuration property can not be null");
        }
        // Non-configurable properties throw instead of returning null; null is returned only when
        // getDefined finds nothing.
        Set<String> configurableProperties = applicationContext.getBean(ConfigurationHandler.class).getConfigurableProperties();
        boolean isDefinedProperty = configurableProperties.contains(property);
        if (isDefinedProperty) {
            // Configurable properties can only be obtained from the defined ones
            Pair<Configuration, Object> pair = getDefined(property);
            return pair == null ? null : pair.getFirst();
        } else {
            // We only know the configuration from the configurable properties
            throw new IllegalArgumentException("Invalid property: " + property + ". The configuration can be obtained only from configurable properties");
        }
    }

    /**
     * Returns the configuration supplying the value, paired with the value. A locked definition
     * found while scanning from the end of the ancestor list becomes the new starting point, so
     * configurations below that master cannot override it.
     */
    private Pair<Configuration, Object> getDefined(final String property) {
        Configuration configuration = getConfiguration();

        // Check if one of the 'parents' have this property defined and locked.
        // If so, then this will be the 'master' configuration that locks this property.
        // Only the -children- can actually define, but not override master-defined
        List<Configuration> hierarchy = applicationContext.getBean(ConfigurationHandler.class).getAncestors(configuration);
        ListIterator<Configuration> it = hierarchy.listIterator(hierarchy.size());
        while (it.hasPrevious()) {
            Configuration current = it.previous();
            // Both sets must hold the property; a lock on an undefined property is ignored.
            boolean isLocked = current.getDefinedProperties().contains(property) && current.getLockedProperties().contains(property);
            if (isLocked) {
                // We found the master - let's forget the current configuration and iterate further using the master
                configuration = current;
                // The ancestors are reloaded from the master, which drops every configuration
                // below it.
                hierarchy = applicationContext.getBean(ConfigurationHandler.class).getAncestors(configuration);
                break;
            }
        }

        // Get the top-most configuration that have this property defined.
        for (Configuration current : hierarchy) {
            // A configuration without a parent always answers, so null is returned only if no
            // parentless configuration is in the list.
            boolean isSystemDefault = current.getParent() == null;
            boolean isDefined = current.getDefinedProperties().contains(property);
            if (isSystemDefault || isDefined) {
                // Found it
                return Pair.create(current, InvocationContext.wrap(current).getPropertyValue(property));
            }
        }
        // No current configuration defines this property
        return null;
    }

    /**
     * Used for non-configurable properties: walks from this configuration up through its parents
     * and returns the first value that counts as set.
     */
    private Object getFirstAvailable(final String property) {
        // Find the first ancestor (starting by me) that has this property defined
        Configuration configuration = getConfiguration();
        while (configuration != null) {
            Object value = InvocationContext.wrap(configuration).getPropertyValue(property);
            boolean useValue = false;
            if (value instanceof BaseHelpContent) {
                BaseHelpContent helpContent = (BaseHelpContent) value;
                // An original help content always counts as set and gets its text loaded from the
                // original help for its nature; this changes the entity that was read.
                if (HelpContentDefinitionType.ORIGINAL == helpContent.getDefinitionType()) {
                    useValue = true;
                    StaticContentServiceLocal staticContentService = applicationContext.getBean(StaticContentServiceLocal.class);
                    String content = staticContentService.readOriginalHelp(helpContent.getNature());
                    helpContent.setOriginalContent(content);
                } else {
                    useValue = ((BaseHelpContent) value).isCustomized();
                }
            } else if (value instanceof BaseStaticContent) {
                // Static content counts only when customized, so uncustomized content falls
                // through to the parent.
                useValue = ((BaseStaticContent) value).isCustomized();
            } else {
                // Empty values are treated like null and inherit from the parent.
                useValue = ObjectHelper.isNotEmpty(value);
            }
            if (useValue) {
                // Use this value
                return value;
            }
            configuration = configuration.getParent();
        }
        return null;
    }

    /**
     * Called if a fixed value (from a non-stored property) must be used
     */
    private Object getFixedValue(final String property) {
        // A null return means no fixed value applies, and getValue goes on to the stored value.
        // The checks below read other properties through getValue.
        if (ConfigurationDTO.EMAIL_VALIDATION.getName().equals(property)) {
            // If no email is required, email validation does not apply
            Object emailRequired = getValue(ConfigurationDTO.EMAIL_REQUIRED.getName(), ConfigurationDTO.EMAIL_REQUIRED.getType());
            // Only an explicit FALSE empties the set; a null flag keeps the stored value.
            if (Boolean.FALSE.equals(emailRequired)) {
                return Collections.emptySet();
            }
        } else if (ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU.getName().equals(property)) {
            // If no specific groups configuration applies, return an empty list
            Object searchInMenuMode = getValue(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE.getName(), ConfigurationDTO.USER_SEARCH_IN_MENU_MODE.getType());
            if (!UserSearchInMenuMode.SPECIFIC_GROUPS.equals(searchInMenuMode)) {
                return Collections.emptySet();
            }
        }
        return null;
    }

    /**
     * Builds the root URL, an optional network segment and the path, with slashes trimmed at each
     * joint. Example: root "R/", network internal name "n" and path "/shop/" give "R/n/shop". With
     * useDefault on the default network the result is "R/shop".
     */
    private String getFullUrl(final boolean useDefault) {
        Configuration configuration = getConfiguration();
        // Return the root URL followed by the network internal name and the configuration path
        String rootUrl = StringUtils.removeEnd(StringHelper.trimToNull((String) getValue(ConfigurationDTO.ROOT_URL.getName(), String.class)), "/");
        String globalRootUrl = StringUtils.removeEnd(getGlobalDefault().getRootUrl(), "/");
        // Compared with the root URL of the configuration that has no parent.
        boolean customRootUrl = !ObjectHelper.equalsOrBothNull(rootUrl, globalRootUrl);
        String path = StringUtils.removeEnd(StringHelper.removeStart(StringHelper.trimToNull(configuration.getPath()), "/"), "/");
        StringBuilder url = new StringBuilder();
        url.append(rootUrl);
        // If a custom root URL is used, DON'T add the network name, UNLESS this is the global default configuration
        if (!customRootUrl || (configuration.isGlobal() && configuration.isDefaultConfig())) {
            Network network = configuration.getNetwork();
            if (network == null) {
                // Configurations without a network get the fixed "global" segment.
                url.append('/').append("global");
            } else {
                boolean isDefault = useDefault && network.isDefaultNetwork();
                if (!isDefault) {
                    url.append('/').append(network.getInternalName());
                }
            }
        }
        if (path != null) {
            url.append('/').append(path);
        }
        return url.toString();
    }

    /**
     * Insertion order puts the default-network form first; the set holds a single entry when both
     * forms match.
     */
    private Set<String> getFullUrls() {
        Set<String> fullUrls = new LinkedHashSet<String>();
        fullUrls.add(getFullUrl(true));
        fullUrls.add(getFullUrl(false));
        return fullUrls;
    }

    /**
     * Follows parents up to the configuration that has no parent.
     */
    private Configuration getGlobalDefault() {
        Configuration configuration = getConfiguration();
        while (configuration.getParent() != null) {
            configuration = configuration.getParent();
        }
        return configuration;
    }

    private Language getLanguage() {
        // getValue returns a new HashSet for Set types, so adding the default language does not
        // change the stored collection.
        Set<Language> allowedLanguages = (Set<Language>) getValue(ConfigurationDTO.ALLOWED_LANGUAGES.getName(), HashSet.class);
        Language defaultLanguage = (Language) getValue(ConfigurationDTO.DEFAULT_LANGUAGE.getName(), Language.class);
        if (defaultLanguage != null) {
            allowedLanguages.add(defaultLanguage);
        }
        if (allowedLanguages.isEmpty()) {
            // We always must have at least one language.
            LanguageServiceLocal langService = InvocationContext.bean(LanguageServiceLocal.class);
            List<Language> allLanguages = langService.listAll();
            if (allLanguages.isEmpty()) {
                throw new IllegalStateException("No languages found!");
            }
            // There is no default language yet. Let's try to use the english language
            for (Language language : allLanguages) {
                if (language.getTemplate() == BuiltinLanguage.EN) {
                    return language;
                }
            }
            // No English - so use the first one
            return CollectionHelper.first(allLanguages);
        } else {
            // Optimization: if we have exactly one possible language, just return it
            if (allowedLanguages.size() == 1) {
                return CollectionHelper.first(allowedLanguages);
            }
        }

        // The first requested locale that maps to a builtin language present in the allowed set
        // wins; later locales are tried only when earlier ones give no match.
        List<Locale> locales = LocaleHelper.toLocales(this.locales);
        outerloop: for (Locale locale : locales) {
            BuiltinLanguage builtinLanguage = LocaleHelper.mapLocale(locale);
            if (builtinLanguage != null) {
                for (Language language : allowedLanguages) {
                    if (language.getTemplate().equals(builtinLanguage)) {
                        // We found the matching language
                        return language;
                    }
                }
                // No match could be found for this locale.
                // Try the next locale in the list
                continue outerloop;
            }
            // No match could be found for this locale.
            // Try the next locale in the list
        }

        // We couldn't find a solution using the locales, just return the default language
        return (Language) getValue(ConfigurationDTO.DEFAULT_LANGUAGE.getName(), Language.class);
    }

    /**
     * Fills every LogConfiguration bean property from the configuration property of the same name.
     * A property that cannot be read or set keeps its default.
     */
    private LogConfiguration getLogConfiguration(final Object proxy) {
        BeanWrapper config = new BeanWrapperImpl(LogConfiguration.class);
        for (PropertyDescriptor property : config.getPropertyDescriptors()) {
            try {
                String name = property.getName();
                Object value = getValue(name, property.getPropertyType());
                config.setPropertyValue(name, value);
            } catch (Exception e) {
                // Ignore invalid properties (such as the getClass())
            }
        }
        return (LogConfiguration) config.getWrappedInstance();
    }

    /**
     * Collects the access and secondary passwords of every enabled channel, plus the confirmation
     * password unless accessOnly, without duplicates and in natural order. No channels gives an
     * empty list.
     */
    private List<PasswordType> getPasswords(final boolean accessOnly) {
        // The channel list is already filtered to channels whose resolved configuration is
        // enabled.
        List<Channel> channels = (List<Channel>) getValue(CHANNELS, List.class);
        if (CollectionHelper.isEmpty(channels)) {
            return Collections.emptyList();
        }
        Set<PasswordType> result = new HashSet<PasswordType>();
        for (Channel channel : channels) {
            ChannelConfiguration channelConfiguration = getChannelConfiguration(channel);
            if (channelConfiguration != null) {
                if (channelConfiguration.getAccessPassword() != null) {
                    result.add(channelConfiguration.getAccessPassword());
                }
                if (channelConfiguration.getSecondaryPassword() != null) {
                    result.add(channelConfiguration.getSecondaryPassword());
                }
                if (!accessOnly && channelConfiguration.getConfirmationPassword() != null) {
                    result.add(channelConfiguration.getConfirmationPassword());
                }
            }
        }
        List<PasswordType> list = new ArrayList<PasswordType>(result);
        Collections.sort(list, ComparatorUtils.<PasswordType> naturalComparator());
        return list;
    }

    private Object getValue(final Method method) {
        String property = PropertyHelper.getPropertyName(method);
        Class<?> returnType = method.getReturnType();
        return getValue(property, returnType);
    }

    @SuppressWarnings("unchecked")
    private Object getValue(final String property, final Class<?> returnType) {
        Object fixedValue = null;
        if (ACCUMULATIVE_COLLECTIONS.contains(property)) {
            // Accumulative collection
            Collection<?> result = (Collection<?>) getAccumulativeCollection(property, returnType);
            // The cast needs a List result, so channels must be requested with a List return type.
            if (CHANNELS.equals(property)) {
                // Remove any channel that is not enabled - e.g. is not defined or it is defined and disabled
                ((List<Channel>) result).removeIf(channel -> {
                    ChannelConfiguration channelConfiguration = getChannelConfiguration(channel);
                    return channelConfiguration == null || !channelConfiguration.isEnabled();
                });
            }
            return result;
        } else if (DIRECT_PROPERTIES.contains(property)) {
            // Just get the value
            return InvocationContext.wrap(getConfiguration()).getPropertyValue(property);
        } else if (FULL_URL.equals(property)) {
            return getFullUrl(true);
        } else if (FULL_URLS.equals(property)) {
            return getFullUrls();
        } else if ((fixedValue = getFixedValue(property)) != null) {
            // It is a fixed (calculated) value
            return fixedValue;
        } else {
            // Check if currently is defined or locked
            Set<String> configurableProperties = applicationContext.getBean(ConfigurationHandler.class).getConfigurableProperties();
            boolean isDefinedProperty = configurableProperties.contains(property);
            if (isDefinedProperty) {
                // Only when locked, the configuration must return the
                // value of itself, not the one it inherits from.
                Pair<Configuration, Object> pair = getDefined(property);
                fixedValue = pair == null ? null : pair.getSecond();
            } else {
                fixedValue = getFirstAvailable(property);
            }
            if (fixedValue == null) {
                // The default is used only when nothing in the hierarchy supplied a value.
                fixedValue = getDefaultValue(property);
            }
            // Null collections become empty. Set types get a new HashSet and other collections get
            // a sorted copy.
            if (Collection.class.isAssignableFrom(returnType)) {
                Collection<Object> collection = CollectionHelper.orEmpty((Collection<Object>) fixedValue);
                if (Set.class.isAssignableFrom(returnType)) {
                    return new HashSet<Object>(collection);
                } else {
                    return CollectionHelper.sort(collection);
                }
            }
            // Non-collection values are converted to the getter's return type.
            return CoercionHelper.coerce(returnType, fixedValue);
        }
    }

}
