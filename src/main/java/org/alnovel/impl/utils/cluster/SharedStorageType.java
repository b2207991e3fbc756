package org.alnovel.impl.utils.cluster;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Type for defining the shared storage keys, whose values are visible to all cluster nodes. Created instances are automatically
 * registered.
 */
public final class SharedStorageType<K extends Serializable, V extends Serializable> extends StorageType<K, V> {

    /**
     * Declared before the constants, which the constructor adds to this list
     */
    private static final List<SharedStorageType<?, ?>> ALL = new ArrayList<>();

    public static List<SharedStorageType<?, ?>> all() {
        return Collections.unmodifiableList(ALL);
    }

    public static final SharedStorageType<Long, String> BACKGROUND_TASKS = new SharedStorageType<>("BACKGROUND_TASKS", 1, TimeUnit.DAYS);
    public static final SharedStorageType<String, HashMap<String, Object>> IDP_REQUESTS = new SharedStorageType<>("IDP_REQUESTS", 1, TimeUnit.HOURS);
    public static final SharedStorageType<String, Long> SESSION_TIMEOUTS = new SharedStorageType<>("SESSION_TIMEOUTS", 365, TimeUnit.DAYS);
    public static final SharedStorageType<String, String> PIN_CREATION_TOKENS = new SharedStorageType<>("PIN_CREATION_TOKENS", 1, TimeUnit.HOURS);

    private SharedStorageType(final String name, final long ttl, final TimeUnit ttlUnit) {
        super(name, ttl, ttlUnit);
        ALL.add(this);
    }

}
