package org.alnovel.bootstrap;

import java.lang.reflect.Constructor;

import org.alnovel.server.utils.ClassHelper;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Creates objects which are not beans of the context, but have their dependencies injected and their lifecycle methods run like beans
 */
@Component
public class BeanHandler {

    @Autowired
    private ApplicationContext applicationContext;

    /**
     * Injects the dependencies of the given object and runs its initialization methods, returning it
     */
    @SuppressWarnings("unchecked")
    public <T> T autowire(final T bean) {
        final AutowireCapableBeanFactory factory = applicationContext.getAutowireCapableBeanFactory();
        factory.autowireBean(bean);
        return (T) factory.initializeBean(bean, bean.getClass().getName());
    }

    /**
     * Creates an instance of the given type, with its no-argument constructor, and autowires it
     */
    public <T> T autowire(final Class<T> type) {
        return autowire(instantiate(type));
    }

    /**
     * Creates an instance of the given type with the constructor which accepts the given arguments, and autowires it
     */
    public <T> T autowireWithArgs(final Class<T> type, final Object... args) {
        for (final Constructor<?> constructor : type.getDeclaredConstructors()) {
            final Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length != args.length) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < args.length && matches; i++) {
                matches = args[i] == null ? !parameterTypes[i].isPrimitive() : ClassUtils.isAssignableValue(parameterTypes[i], args[i]);
            }
            if (matches) {
                return autowire(type.cast(BeanUtils.instantiateClass(constructor, args)));
            }
        }
        throw new IllegalArgumentException("No constructor of " + type.getName() + " accepts the given arguments");
    }

    /**
     * Runs the destruction methods of the given object
     */
    public void destroy(final Object bean) {
        if (bean != null) {
            applicationContext.getAutowireCapableBeanFactory().destroyBean(bean);
        }
    }

    /**
     * Creates an instance of the given type, with its no-argument constructor
     */
    public <T> T instantiate(final Class<T> type) {
        return ClassHelper.instantiate(type);
    }

}
