/*
 * Declares operations on a per-token store of session expiration values: reading, setting one or
 * many, and removing given or expired tokens.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Handler to manage session timeouts
 */
public interface SessionTimeoutHandler {
    Long getExpiration(String token);

    void remove(Collection<String> tokens);

    Set<String> removeExpired();

    void set(String token, long timeout);

    void setAll(Map<String, Long> map);

}
