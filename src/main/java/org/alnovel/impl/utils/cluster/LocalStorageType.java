/*
 * Defines storage keys for data held on each node, each with a one day time to live, and registers
 * every instance in a static list that all() exposes read-only.
 */
package org.alnovel.impl.utils.cluster;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.alnovel.impl.access.IdentityProviderClient;
import org.pac4j.core.client.IndirectClient;

/**
 * Type for defining the local storage keys. Created instances are automatically registered.
 */
public final class LocalStorageType<K, V> extends StorageType<K, V> {

    /**
     * Declared before the constants because static fields initialize in textual order; otherwise
     * the constructors would add to a null list.
     */
    private static final List<LocalStorageType<?, ?>> ALL = new ArrayList<>();

    public static List<LocalStorageType<?, ?>> all() {
        return Collections.unmodifiableList(ALL);
    }

    public static final LocalStorageType<IdentityProviderClient, IndirectClient<?>> PAC4J_CLIENTS = new LocalStorageType<>("PAC4J_CLIENTS", 1, TimeUnit.DAYS);
    public static final LocalStorageType<String, FirebaseApp> FIREBASE_INSTANCES = new LocalStorageType<>("FIREBASE_INSTANCES", 1, TimeUnit.DAYS);

    private LocalStorageType(final String name, final long ttl, final TimeUnit ttlUnit) {
        super(name, ttl, ttlUnit);
        ALL.add(this);
    }

}
