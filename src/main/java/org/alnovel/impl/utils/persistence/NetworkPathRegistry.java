package org.alnovel.impl.utils.persistence;

import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.Expression;
import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;
import com.querydsl.core.types.PathType;
import com.querydsl.core.types.Predicate;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.jpa.JPAExpressions;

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
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public Predicate restriction(final EntityPath<?> root, final Network network) {
        final Mapping mapping = getMapping(root.getType());
        if (mapping == null || network == null) {
            return null;
        }
        if (mapping.showGlobals && mapping.properties.size() > 1) {
            // A path through another entity joins it, so an entity whose step is null (global too) would be left out: the entities
            // of another network are excluded instead
            final PathBuilder<?> other = new PathBuilder<>(root.getType(), "networkPathOther");
            final PathBuilder<Network> otherNetwork = networkPath(other, mapping);
            return JPAExpressions.selectOne().from(other).where(other.eq((Expression) root), otherNetwork.isNotNull(), otherNetwork.ne(network)).notExists();
        }
        final PathBuilder<Network> networkPath = networkPath(new PathBuilder<>(root.getType(), root.getMetadata()), mapping);
        return mapping.showGlobals ? networkPath.isNull().or(networkPath.eq(network)) : networkPath.eq(network);
    }

    private PathBuilder<Network> networkPath(final PathBuilder<?> root, final Mapping mapping) {
        PathBuilder<?> path = root;
        for (final String property : mapping.properties) {
            path = path.get(property);
        }
        return new PathBuilder<>(Network.class, path.getMetadata());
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
