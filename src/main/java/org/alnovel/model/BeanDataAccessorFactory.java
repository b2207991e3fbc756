package org.alnovel.model;

import org.alnovel.utils.GwtIncompatible;

/**
 * Reads and writes bean properties by name, for the {@link Property}s declared without accessors. The server uses
 * {@link ReflectionBeanDataAccessorFactory}; the browser client initializes {@link GwtBeanDataAccessorFactory} on start.
 */
public interface BeanDataAccessorFactory {

    /**
     * Holds the factory in use
     */
    final class Instance {

        private static BeanDataAccessorFactory instance;
        /**
         * On the server the reflection-based factory is in use from the start; the browser client has none until initialized
         */
        @GwtIncompatible
        private static final boolean SERVER_DEFAULT = setServerDefault();

        /**
         * Returns the factory in use. Unless another was initialized, it is the reflection-based one of the server.
         */
        public static BeanDataAccessorFactory get() {
            return instance;
        }

        /**
         * Sets the factory to use
         */
        public static void init(final BeanDataAccessorFactory factory) {
            instance = factory;
        }

        @GwtIncompatible
        private static boolean setServerDefault() {
            instance = new ReflectionBeanDataAccessorFactory();
            return true;
        }

        private Instance() {
        }
    }

    /**
     * Returns the value of the named property of the bean
     */
    Object get(Object bean, String property);

    /**
     * Sets the value of the named property of the bean
     */
    void set(Object bean, String property, Object value);
}
