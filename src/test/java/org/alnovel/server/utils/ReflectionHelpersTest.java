/*
 * Exercises the reflective helpers through small beans and the REST model types.
 * ClassHelper.convert builds beans from maps or from other beans, MethodHelper.invoke calls
 * methods by name, and FieldHelper reads, finds and copies private fields up the class hierarchy.
 * ExceptionHelper unwraps reflective wrappers so that the real error surfaces.
 */
package org.alnovel.server.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.InternalNamedEntity;
import org.alnovel.server.rest.model.VoucherStatusEnum;
import org.junit.jupiter.api.Test;

/**
 * The reflective helpers which services, query types and REST helpers rely on
 */
public class ReflectionHelpersTest {

    /**
     * Holds a private annotated field that Sub inherits, so lookups on Sub have to search the
     * superclass.
     */
    static class Base {
        @Deprecated
        private String owner = "base";
    }

    /**
     * Adds a field of its own so that copyFields has a value to carry besides the inherited one.
     */
    static class Sub extends Base {
        private int count = 2;
    }

    @Test
    public void convertsBeans() {
        final Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", "12");
        map.put("internalName", "dollar");
        // A key with no matching property, here class, doesn't stop the conversion.
        map.put("class", "ignored");
        final InternalNamedEntity fromMap = ClassHelper.convert(map, InternalNamedEntity.class);
        assertEquals("12", fromMap.getId());
        assertEquals("dollar", fromMap.getInternalName());

        // Converting bean to bean carries the properties with the same names.
        final EntityReference reference = ClassHelper.convert(fromMap, EntityReference.class);
        assertEquals("12", reference.getId());
        assertEquals("dollar", reference.getInternalName());
        // A value that is already of the target type comes back as the same object.
        assertSame(reference, ClassHelper.convert(reference, Entity.class));
        assertNull(ClassHelper.convert(null, Entity.class));
    }

    @Test
    public void invokesMethodsAndReadsFields() {
        // Invoked on the Class object, the name resolves to the enum's static values method.
        final VoucherStatusEnum[] values = MethodHelper.invoke(VoucherStatusEnum.class, "values");
        assertEquals(VoucherStatusEnum.values().length, values.length);
        assertEquals("PENDING", MethodHelper.invoke(VoucherStatusEnum.PENDING, "name"));
        // Asking for a method that the object doesn't have throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> MethodHelper.invoke("text", "missing"));

        final Sub sub = new Sub();
        // The field is private and declared in Base, yet it is found and read from the Sub
        // instance.
        assertEquals("base", FieldHelper.get(sub, "owner"));
        assertEquals("owner", FieldHelper.getAnnotatedField(Sub.class, Deprecated.class).getName());
        // null, not an exception, when no field carries the annotation.
        assertNull(FieldHelper.getAnnotatedField(Sub.class, FunctionalInterface.class));
        final Sub copy = new Sub();
        sub.count = 5;
        // The field is set on sub just before the copy, and the copy's value becomes 5.
        FieldHelper.copyFields(sub, copy);
        assertEquals(5, copy.count);
    }

    @Test
    public void rethrowsTheActualError() {
        final IllegalStateException actual = new IllegalStateException("actual");
        final InvocationTargetException wrapped = new InvocationTargetException(actual);
        // The InvocationTargetException is unwrapped, and the runtime cause itself is thrown
        // rather than the given type.
        assertSame(actual, assertThrows(IllegalStateException.class, () -> ExceptionHelper.throwWithType(wrapped, UnsupportedOperationException.class)));
        // findCause walks the cause chain through both wrappers to reach the requested type.
        assertSame(actual, ExceptionHelper.findCause(new RuntimeException(wrapped), IllegalStateException.class));
        final Exception checked = new Exception("checked");
        // A checked exception that isn't of the given type is wrapped in IllegalStateException,
        // with itself as the cause.
        assertSame(checked, assertThrows(IllegalStateException.class, () -> ExceptionHelper.throwWithType(checked, IllegalArgumentException.class)).getCause());
    }
}
