/*
 * Immutable cache key pairing a configuration id with a method name, compared by value on both
 * parts.
 */
package org.alnovel.impl.system;

import java.io.Serializable;
import java.util.Objects;

/**
 * Key of a value of a configuration accessor: the configuration and the method read
 */
public class ConfigurationAccessorCacheKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long configurationId;
    private final String methodName;

    public ConfigurationAccessorCacheKey(final Long configurationId, final String methodName) {
        this.configurationId = configurationId;
        this.methodName = methodName;
    }

    @Override
    public boolean equals(final Object obj) {
        // The instanceof test also returns false for null.
        if (!(obj instanceof ConfigurationAccessorCacheKey)) {
            return false;
        }
        final ConfigurationAccessorCacheKey other = (ConfigurationAccessorCacheKey) obj;
        // Objects.equals accepts a null id or name, and keys with the same nulls are equal.
        return Objects.equals(configurationId, other.configurationId) && Objects.equals(methodName, other.methodName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(configurationId, methodName);
    }

    @Override
    public String toString() {
        // Configuration 7 with method getName prints as "7.getName".
        return configurationId + "." + methodName;
    }
}
