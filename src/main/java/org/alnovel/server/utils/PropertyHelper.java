package org.alnovel.server.utils;

import java.beans.Introspector;
import java.lang.reflect.Method;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.PathMetadata;

import org.alnovel.model.Property;

/**
 * Resolves property names
 */
public final class PropertyHelper {

    /**
     * Returns the property name of the given object: a string is the name itself, a getter or
     * setter method gives its bean property, a model {@link Property} its name, and a Querydsl
     * {@link Path} its dotted path from the root (<code>user.name</code> for
     * <code>$.user().name</code>)
     */
    public static String getPropertyName(final Object property) {
        if (property == null) {
            return null;
        } else if (property instanceof String) {
            return (String) property;
        } else if (property instanceof Method) {
            final String name = ((Method) property).getName();
            for (final String prefix : new String[] { "get", "set", "is" }) {
                if (name.startsWith(prefix) && name.length() > prefix.length()) {
                    return Introspector.decapitalize(name.substring(prefix.length()));
                }
            }
            return name;
        } else if (property instanceof Property) {
            return ((Property<?, ?>) property).getName();
        } else if (property instanceof Path) {
            final StringBuilder sb = new StringBuilder();
            PathMetadata metadata = ((Path<?>) property).getMetadata();
            while (metadata.getParent() != null) {
                sb.insert(0, sb.length() == 0 ? metadata.getName() : metadata.getName() + ".");
                metadata = metadata.getParent().getMetadata();
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Cannot resolve the property name of " + property);
    }

    private PropertyHelper() {
    }
}
