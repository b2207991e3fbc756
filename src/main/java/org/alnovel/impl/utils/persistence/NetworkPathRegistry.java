package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathType;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.PathBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.alnovel.entities.system.Network;
import org.springframework.stereotype.Component;

/**
 * Holds, for each entity type, the path from the entity to its network. Services register them, and queries restricted to a network use
 * them.
 */
@Component
public class NetworkPathRegistry {

    /**
     * A registered path: the property names from the root entity to the network, and whether entities without network are shown
     */
    private static class Mapping {
        private final List<String> properties;
        private final boolean showGlobals;

        private Mapping(final List<String> properties, final boolean showGlobals) {
            this.properties = properties;
            this.showGlobals = showGlobals;
        }
    }

    private final Map<Class<?>, Mapping> mappings = new ConcurrentHashMap<>();

    /**
     * Returns the predicate which restricts the given query root to the given network, or null when the root type has no registered path
     */
    public Predicate restriction(final EntityPath<?> root, final Network network) {
        final Mapping mapping = getMapping(root.getType());
        if (mapping == null || network == null) {
            return null;
        }
        PathBuilder<?> path = new PathBuilder<>(root.getType(), root.getMetadata());
        for (final String property : mapping.properties) {
            path = path.get(property);
        }
        final PathBuilder<Network> networkPath = new PathBuilder<>(Network.class, path.getMetadata());
        return mapping.showGlobals ? networkPath.isNull().or(networkPath.eq(network)) : networkPath.eq(network);
    }

    /**
     * Registers the path to the network of the entity at the root of the given path. Entities without network are not shown in network
     * queries.
     */
    public void register(final EntityPath<Network> networkPath) {
        register(networkPath, false);
    }

    /**
     * Registers the path to the network of the entity at the root of the given path
     * @param showGlobals Whether entities without network (global) are shown in network queries as well
     */
    public void register(final EntityPath<Network> networkPath, final boolean showGlobals) {
        final List<String> properties = new ArrayList<>();
        Path<?> path = networkPath;
        while (path.getMetadata().getParent() != null) {
            final PathMetadata metadata = path.getMetadata();
            if (metadata.getPathType() != PathType.PROPERTY) {
                throw new IllegalArgumentException("Only property paths can be registered as network paths: " + networkPath);
            }
            properties.add(metadata.getName());
            path = metadata.getParent();
        }
        Collections.reverse(properties);
        mappings.put(path.getType(), new Mapping(properties, showGlobals));
    }

    /**
     * Returns whether entities of the given type without network are shown in network queries
     */
    public boolean showGlobals(final Class<?> type) {
        final Mapping mapping = getMapping(type);
        return mapping != null && mapping.showGlobals;
    }

    /**
     * Returns the mapping of the given type, or of its nearest registered superclass
     */
    private Mapping getMapping(final Class<?> type) {
        Class<?> current = type;
        while (current != null && current != Object.class) {
            final Mapping mapping = mappings.get(current);
            if (mapping != null) {
                return mapping;
            }
            current = current.getSuperclass();
        }
        return null;
    }

}
