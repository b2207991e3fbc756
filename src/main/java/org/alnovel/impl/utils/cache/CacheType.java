/*
 * Defines the fixed set of cache kinds as named constants, each tying a key type to a value type.
 * Identity rests on the name alone: equality, hashing and ordering all compare names, so a sorted
 * map keyed by type iterates in name order. Every constructed instance is appended to a static
 * registry, which all exposes read-only and deserialization uses to map received instances back to
 * the matching constant.
 */
package org.alnovel.impl.utils.cache;

import com.nimbusds.jose.jwk.JWKSet;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.alnovel.impl.contentmanagement.DataTranslationsCacheKey;
import org.alnovel.impl.system.ChannelConfigurationCacheKey;
import org.alnovel.impl.system.ConfigurationAccessorCacheKey;
import org.alnovel.impl.system.ServiceInterceptorCacheKey;
import org.alnovel.impl.users.GroupsCacheKey;

/**
 * The types of cache, each with its key and value types. Types are compared by name, and created instances are registered.
 */
public final class CacheType<K extends Serializable, V extends Serializable> implements Serializable, Comparable<CacheType<?, ?>> {

    private static final long serialVersionUID = 1L;

    /**
     * Declared before the constants, which the constructor adds to this list
     */
    private static final List<CacheType<?, ?>> ALL = new ArrayList<>();

    /**
     * Each constant registers itself on construction, so all lists them in declaration order;
     * names must differ, since a duplicate would equal an existing type and readResolve would
     * return the first one registered.
     */
    public static final CacheType<ChannelConfigurationCacheKey, AccessorCacheValue> CHANNEL_CONFIGURATION = new CacheType<>("channelConfiguration");
    public static final CacheType<ChannelCacheKey, AccessorCacheValue> CHANNELS = new CacheType<>("channels");
    public static final CacheType<ConfigurationAccessorCacheKey, AccessorCacheValue> CONFIGURATION_ACCESSOR = new CacheType<>("configurationAccessor");
    public static final CacheType<Long, HashMap<String, Long>> CUSTOM_WS = new CacheType<>("customWebServices");
    public static final CacheType<DataTranslationsCacheKey, HashMap<String, String>> DATA_TRANSLATIONS = new CacheType<>("dataTranslations");
    public static final CacheType<ExportFormatCacheKey, AccessorCacheValue> EXPORT_FORMATS = new CacheType<>("exportFormats");
    public static final CacheType<GroupsCacheKey, CollectionAccessorCacheValue> GROUPS = new CacheType<>("groups");
    public static final CacheType<PrincipalTypeCacheKey, AccessorCacheValue> PRINCIPAL_TYPES = new CacheType<>("principalTypes");
    public static final CacheType<Serializable, AccessorCacheValue> PRODUCTS_ACCESSOR = new CacheType<>("productsAccessor");
    public static final CacheType<String, JWKSet> PUBLIC_JWKS = new CacheType<>("publicJwks");
    public static final CacheType<Serializable, Serializable> REQUEST_DATA = new CacheType<>("requestData");
    public static final CacheType<ServiceInterceptorCacheKey, AccessorCacheValue> SERVICE_INTERCEPTORS = new CacheType<>("serviceInterceptors");
    public static final CacheType<TransferTypeCacheKey, AccessorCacheValue> TRANSFER_TYPES = new CacheType<>("transferTypes");

    public static List<CacheType<?, ?>> all() {
        // A read-only view over the live registry, not a copy.
        return Collections.unmodifiableList(ALL);
    }

    private final String name;

    private CacheType(final String name) {
        this.name = name;
        ALL.add(this);
    }

    @Override
    public int compareTo(final CacheType<?, ?> o) {
        // Consistent with equals, so a TreeMap keyed by type treats two instances with the same
        // name as one key.
        return name.compareTo(o.name);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof CacheType && name.equals(((CacheType<?, ?>) obj).name);
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Instances received from other cluster nodes resolve to the registered constant
     */
    private Object readResolve() throws ObjectStreamException {
        // Deserialization does not run the constructor, so the received copy is not in the
        // registry; returning the constant with the same name keeps identity checks working, and
        // an unknown name keeps the received instance.
        for (final CacheType<?, ?> type : ALL) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return this;
    }

}
