package org.alnovel.impl.users;

import java.util.Collection;
import java.util.Set;

import com.querydsl.core.types.dsl.BooleanPath;
import org.alnovel.entities.users.Product;
import org.alnovel.impl.utils.BooleanPropertiesHolder;

/**
 * Resolves, from a set of products, the boolean properties each key has, such as which actions each profile field allows. A
 * property is set for a key when any product sets it.
 *
 * @param <K> The key type
 */
public interface PropertyResolver<K> {

    /**
     * Returns the name of the property that holds the key in the beans built from the holder
     */
    String getKeyPropertyName();

    /**
     * Returns the boolean properties resolved for each key
     */
    Set<BooleanPath> getPaths();

    /**
     * Returns the boolean properties of each key in the given products
     */
    BooleanPropertiesHolder<K> resolve(Collection<? extends Product> products);
}
