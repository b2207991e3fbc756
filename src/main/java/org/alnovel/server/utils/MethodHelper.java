/*
 * Finds a method by name and by the runtime types of the arguments, then calls it through
 * reflection. invoke decides between a static and an instance call, findMethod returns the first
 * candidate, and matches checks the name, the static flag, the parameter count and the argument
 * types. A method that cannot be found raises IllegalArgumentException, and exceptions thrown
 * inside the called method are unwrapped before being rethrown.
 */
package org.alnovel.server.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.apache.commons.lang3.ClassUtils;

/**
 * Helper methods for reflective method invocation
 */
public final class MethodHelper {

    /**
     * Invokes the method with the given name and arguments. When the target is a {@link Class} the
     * static method of that class is invoked, otherwise the public method of the target object.
     * Exceptions thrown by the method are rethrown as they are when unchecked, and wrapped in an
     * {@link IllegalStateException} otherwise.
     */
    @SuppressWarnings("unchecked")
    public static <T> T invoke(final Object target, final String name, final Object... args) {
        // A Class target always means a static call on that class, so the instance methods of
        // Class itself are never chosen.
        final boolean isStatic = target instanceof Class;
        final Class<?> type = isStatic ? (Class<?>) target : target.getClass();
        // A null varargs array is treated as a call with no arguments.
        final Object[] arguments = args == null ? new Object[0] : args;
        final Method method = findMethod(type, name, isStatic, arguments);
        if (method == null) {
            throw new IllegalArgumentException("No method " + name + " with " + arguments.length + " argument(s) in " + type.getName());
        }
        try {
            // Needed because the declared-method search can return a non-public method.
            method.setAccessible(true);
            // Static methods are invoked with a null receiver.
            return (T) method.invoke(isStatic ? null : target, arguments);
        } catch (final InvocationTargetException e) {
            final Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            } else if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(final Class<?> type, final String name, final boolean isStatic, final Object[] args) {
        // Public methods, inherited ones included, are searched first. With several matching
        // overloads, the first one in the array returned by getMethods wins, and that order is not
        // specified.
        for (final Method method : type.getMethods()) {
            if (matches(method, name, isStatic, args)) {
                return method;
            }
        }
        // Falls back to the methods declared in each class up the superclass chain, which also
        // reaches private and protected ones.
        Class<?> current = type;
        while (current != null) {
            for (final Method method : current.getDeclaredMethods()) {
                if (matches(method, name, isStatic, args)) {
                    return method;
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    private static boolean matches(final Method method, final String name, final boolean isStatic, final Object[] args) {
        // Both the name and the static flag must agree; an instance method never matches a static
        // call.
        if (!method.getName().equals(name) || Modifier.isStatic(method.getModifiers()) != isStatic) {
            return false;
        }
        final Class<?>[] parameterTypes = method.getParameterTypes();
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            // Autoboxing is enabled, so an Integer argument matches an int parameter. A null
            // argument is accepted for any parameter type.
            if (args[i] != null && !ClassUtils.isAssignable(args[i].getClass(), parameterTypes[i], true)) {
                return false;
            }
        }
        return true;
    }

    private MethodHelper() {
    }
}
