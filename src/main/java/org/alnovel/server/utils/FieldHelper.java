package org.alnovel.server.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Helper methods for reflective access to fields
 */
public final class FieldHelper {

    /**
     * Copies the values of every instance field declared in the class of the source object, and in
     * its superclasses, to the target object, which must be an instance of the same class or of a
     * subclass
     */
    public static void copyFields(final Object source, final Object target) {
        Class<?> type = source.getClass();
        while (type != null && type != Object.class) {
            for (final Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                } catch (final IllegalAccessException e) {
                    throw new IllegalStateException("Error copying field " + field, e);
                }
            }
            type = type.getSuperclass();
        }
    }

    /**
     * Returns the value of the field with the given name in the given object, searching the whole
     * class hierarchy. Throws {@link IllegalArgumentException} when there is no such field.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(final Object object, final String name) {
        final Field field = getField(object.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException("No field " + name + " in " + object.getClass().getName());
        }
        try {
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (final IllegalAccessException e) {
            throw new IllegalStateException("Error reading field " + field, e);
        }
    }

    /**
     * Returns the first field in the class hierarchy which has the given annotation, or null
     */
    public static Field getAnnotatedField(final Class<?> type, final Class<? extends Annotation> annotation) {
        Class<?> current = type;
        while (current != null && current != Object.class) {
            for (final Field field : current.getDeclaredFields()) {
                if (field.isAnnotationPresent(annotation)) {
                    return field;
                }
            }
            current = current.getSuperclass();
        }
        return null;
    }

    private static Field getField(final Class<?> type, final String name) {
        Class<?> current = type;
        while (current != null) {
            try {
                return current.getDeclaredField(name);
            } catch (final NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        return null;
    }

    private FieldHelper() {
    }
}
