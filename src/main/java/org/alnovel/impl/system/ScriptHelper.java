package org.alnovel.impl.system;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.entities.system.CustomField;
import org.springframework.context.ApplicationContext;

/**
 * Helper methods available to scripts.
 */
public interface ScriptHelper {

    /**
     * Adds a listener that will run the given action after the current
     * transaction is committed
     */
    void addOnCommit(Runnable runnable);

    /**
     * Adds a listener that will run the given action after the current
     * transaction is committed.
     */
    void addOnCommitTransactional(Runnable runnable);

    /**
     * Adds a listener that will run the given action when the current
     * transaction is rolled back
     */
    void addOnRollback(Runnable runnable);

    /**
     * Adds a listener that will run the given action when the current
     * transaction is rolled back
     */
    void addOnRollbackTransactional(Runnable runnable);

    /**
     * Returns a spring bean of the given type
     */
    public <T> T bean(Class<T> requiredType);

    /**
     * Returns a spring bean given its name
     */
    public Object bean(String name);

    /**
     * Returns the application context
     */
    public ApplicationContext getApplicationContext();

    /**
     * Returns a map of beans by their name/id
     */
    Map<String, Object> getBeanMap();

    /**
     * Masks the given id
     */
    Long maskId(Object idOrEntity);

    /**
     * Processes the elements of the given {@link Iterable} with the given
     * processor
     */
    <T> long processBatch(final Iterable<T> iterable, final Consumer<T> processor);

    /**
     * Processes the elements of the given {@link Iterator} with the given
     * processor
     */
    <T> long processBatch(final Iterator<T> iterator, final Consumer<T> processor);

    /**
     * Returns the internal entity id from the public / masked one
     */
    Long unmaskId(Object maskedId);

    /**
     * Returns a wrapper for the given entity
     */
    Map<String, Object> wrap(final Object entity);

    /**
     * Returns a wrapper for the given entity, using the given custom fields
     */
    Map<String, Object> wrap(final Object entity, final Collection<? extends CustomField<?, ?, ?>> customFields);

}
