package org.alnovel.impl.access;

import java.io.Serializable;
import java.util.Objects;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;

/**
 * Identifies who a session data runs for: a given user, the system in a network, or guests of a
 * configuration. Session data with equal subject ids have the same permissions.
 */
public class SessionDataSubjectId implements Serializable {

    private static final long serialVersionUID = 1L;

    private enum Kind {
        GUEST, SYSTEM, USER
    }

    /**
     * The subject of guests using the given configuration
     */
    public static SessionDataSubjectId guest(final Configuration configuration) {
        return new SessionDataSubjectId(Kind.GUEST, SimpleEntity.getId(configuration));
    }

    /**
     * The subject of the system running in the given network, or globally when null
     */
    public static SessionDataSubjectId system(final Network network) {
        return new SessionDataSubjectId(Kind.SYSTEM, SimpleEntity.getId(network));
    }

    /**
     * The subject of the given logged user
     */
    public static SessionDataSubjectId user(final BasicUser user) {
        return new SessionDataSubjectId(Kind.USER, SimpleEntity.getId(user));
    }

    private final Kind kind;
    private final Long id;

    private SessionDataSubjectId(final Kind kind, final Long id) {
        this.kind = kind;
        this.id = id;
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof SessionDataSubjectId)) {
            return false;
        }
        final SessionDataSubjectId other = (SessionDataSubjectId) obj;
        return kind == other.kind && Objects.equals(id, other.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, id);
    }

    @Override
    public String toString() {
        return kind + (id == null ? "" : "#" + id);
    }

}
