package org.alnovel.model.access.oidcclients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scopes that an OpenID Connect / OAuth2 client may request. A scope is written in requests by
 * its lower-case name, such as account_status, optionally followed by parameters, as in
 * account_status:type=savings or payment:to=john,amount=10,currency=EUR.
 */
public enum Scope {

    OPENID(false),
    PROFILE(true),
    EMAIL(true),
    PHONE(true),
    ADDRESS(true),
    OFFLINE_ACCESS(true),
    PROFILE_READ(false),
    PROFILE_WRITE(false),
    ACCOUNT_STATUS(false),
    ACCOUNT_HISTORY(false),
    PAYMENT(false);

    /**
     * The names of all scopes, as written in requests
     */
    public static final List<String> NAMES;
    static {
        final List<String> names = new ArrayList<>();
        for (final Scope scope : values()) {
            names.add(scope.toString());
        }
        NAMES = Collections.unmodifiableList(names);
    }

    /**
     * Parses a space-separated list of scopes, each one optionally with parameters, returning the
     * parameters of each scope (an empty map for a scope without parameters).
     * @throws IllegalArgumentException When a scope is unknown or a parameter is malformed
     */
    public static Map<Scope, Map<String, String>> parse(final String value) {
        final Map<Scope, Map<String, String>> result = new EnumMap<>(Scope.class);
        if (value == null) {
            return result;
        }
        for (final String part : value.trim().split("\\s+")) {
            if (part.isEmpty()) {
                continue;
            }
            final int colon = part.indexOf(':');
            final String name = colon < 0 ? part : part.substring(0, colon);
            final Scope scope = byName(name);
            final Map<String, String> parameters = new LinkedHashMap<>();
            if (colon >= 0) {
                for (final String parameter : part.substring(colon + 1).split(",")) {
                    final int eq = parameter.indexOf('=');
                    if (eq <= 0) {
                        throw new IllegalArgumentException("Invalid parameter for scope " + name + ": " + parameter);
                    }
                    parameters.put(parameter.substring(0, eq), parameter.substring(eq + 1));
                }
            }
            result.put(scope, parameters);
        }
        return result;
    }

    private static Scope byName(final String name) {
        for (final Scope scope : values()) {
            if (scope.toString().equals(name)) {
                return scope;
            }
        }
        throw new IllegalArgumentException("Invalid scope: " + name);
    }

    private final boolean dependsOnOpenid;

    private Scope(final boolean dependsOnOpenid) {
        this.dependsOnOpenid = dependsOnOpenid;
    }

    /**
     * Returns whether this scope can only be granted together with the openid scope
     */
    public boolean dependsOnOpenid() {
        return dependsOnOpenid;
    }

    /**
     * Returns the name of the scope as written in requests, such as account_status
     */
    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }

}
