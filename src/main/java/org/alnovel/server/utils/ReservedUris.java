package org.alnovel.server.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The first path segments that the server itself handles, which therefore cannot be used as
 * configuration paths or root URL segments
 */
public final class ReservedUris {

    private static final Set<String> RESERVED = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
            "api", "consent", "content", "external-redirect-callback", "help", "identity", "pay", "redirect")));

    /**
     * Returns all reserved path segments
     */
    public static Set<String> all() {
        return RESERVED;
    }

    /**
     * Returns whether the given path segment is reserved, ignoring case
     */
    public static boolean isReserved(final String pathPart) {
        return pathPart != null && RESERVED.contains(pathPart.toLowerCase());
    }

    private ReservedUris() {
    }
}
