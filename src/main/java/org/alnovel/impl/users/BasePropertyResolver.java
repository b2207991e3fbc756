package org.alnovel.impl.users;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.springframework.beans.BeanUtils;

/**
 * Resolves boolean properties from an entity that relates a product to a key, such as the one that tells what a product allows
 * for each profile field. The booleans of the relationship are read by the names of the given paths.
 *
 * @param <K> The key type
 * @param <R> The relationship entity type
 */
public abstract class BasePropertyResolver<K, R> implements PropertyResolver<K> {

    private Set<BooleanPath> paths;

    @Override
    public String getKeyPropertyName() {
        return getKeyPath().getMetadata().getName();
    }

    @Override
    public synchronized Set<BooleanPath> getPaths() {
        if (paths == null) {
            final Set<BooleanPath> initialized = new LinkedHashSet<>();
            initPaths(initialized);
            paths = Collections.unmodifiableSet(initialized);
        }
        return paths;
    }

    @Override
    public BooleanPropertiesHolder<K> resolve(final Collection<? extends Product> products) {
        final Comparator<K> comparator = getComparator();
        final Map<K, BooleanProperties> map = comparator == null ? new LinkedHashMap<>() : new TreeMap<>(comparator);
        if (products != null) {
            for (final Product product : products) {
                final Collection<R> relationships = getRelationships(product);
                if (relationships == null) {
                    continue;
                }
                for (final R relationship : relationships) {
                    final K key = getKey(relationship);
                    if (key == null) {
                        continue;
                    }
                    BooleanProperties properties = map.get(key);
                    if (properties == null) {
                        properties = new BooleanProperties();
                        map.put(key, properties);
                    }
                    for (final BooleanPath path : getPaths()) {
                        if (isSet(relationship, path)) {
                            properties.set(path);
                        }
                    }
                }
            }
        }
        return new BooleanPropertiesHolderImpl<>(map, getKeyPropertyName());
    }

    /**
     * Returns how keys are sorted, or null to keep them in the order they are found
     */
    protected Comparator<K> getComparator() {
        return null;
    }

    protected abstract K getKey(R relationship);

    protected abstract Path<K> getKeyPath();

    /**
     * Returns the relationships of the given product, or null when the product has none of this kind
     */
    protected abstract Collection<R> getRelationships(Product product);

    protected abstract void initPaths(Set<BooleanPath> paths);

    /**
     * Returns whether the boolean property with the name of the given path is true in the relationship
     */
    protected boolean isSet(final R relationship, final Path<Boolean> path) {
        final PropertyDescriptor descriptor = BeanUtils.getPropertyDescriptor(relationship.getClass(), path.getMetadata().getName());
        final Method getter = descriptor == null ? null : descriptor.getReadMethod();
        if (getter == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(getter.invoke(relationship));
        } catch (final ReflectiveOperationException e) {
            throw new IllegalStateException("Could not read " + path.getMetadata().getName() + " of " + relationship, e);
        }
    }
}
