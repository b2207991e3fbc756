package org.alnovel.impl.utils.validation;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;

import java.util.Objects;

/**
 * Reads the property of an entity at the given query path, relative to the path root, such as <code>user.name</code>
 */
public class EntityPropertyAccess extends BasePropertyAccess {

    /**
     * Returns the name of the given path relative to its root, with the property names separated by dots
     */
    public static String nameOf(final Path<?> path) {
        final StringBuilder name = new StringBuilder();
        Path<?> current = path;
        while (current.getMetadata().getParent() != null) {
            final PathMetadata metadata = current.getMetadata();
            name.insert(0, name.length() == 0 ? metadata.getName() : metadata.getName() + ".");
            current = metadata.getParent();
        }
        return name.toString();
    }

    private final String name;

    public EntityPropertyAccess(final Path<?> path) {
        this.name = nameOf(path);
    }

    @Override
    public boolean equals(final Object obj) {
        return obj instanceof EntityPropertyAccess && Objects.equals(name, ((EntityPropertyAccess) obj).name);
    }

    @Override
    public Object get(final Object entity) {
        return PropertyReader.read(entity, name);
    }

    @Override
    public String getPropertyName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

}
