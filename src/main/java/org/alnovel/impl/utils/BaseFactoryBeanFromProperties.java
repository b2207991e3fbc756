/*
 * Builds a Spring bean whose implementation class is named in the application settings, looked up
 * when the bean is created. The class is loaded, checked against the declared type, instantiated
 * and autowired by the bean handler, which also destroys the instance. Subclasses only supply the
 * class name.
 */
package org.alnovel.impl.utils;

import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AbstractFactoryBean;

/**
 * A factory bean which creates the bean as an instance of the class named in the settings, autowiring it
 */
public abstract class BaseFactoryBeanFromProperties<T> extends AbstractFactoryBean<T> {

    private final Class<T> type;

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private BeanHandler beanHandler;

    public BaseFactoryBeanFromProperties(final Class<T> type) {
        this.type = type;
    }

    @Override
    public Class<?> getObjectType() {
        return type;
    }

    @Override
    protected T createInstance() throws Exception {
        final String className = resolveClassFromProperties(alnovelProperties);
        // The name must be a fully qualified class; an unknown one makes Class.forName throw
        // ClassNotFoundException, failing bean creation.
        final Class<?> implementation = Class.forName(className);
        // Checked before instantiating, so a wrong class fails with a clear message.
        if (!type.isAssignableFrom(implementation)) {
            throw new IllegalStateException("The class " + className + " is not a " + type.getName());
        }
        return beanHandler.autowire(type.cast(ClassHelper.instantiate(implementation)));
    }

    @Override
    protected void destroyInstance(final T instance) throws Exception {
        beanHandler.destroy(instance);
    }

    /**
     * Returns the name of the implementation class, from the settings
     */
    protected abstract String resolveClassFromProperties(AlnovelProperties alnovelProperties);

}
