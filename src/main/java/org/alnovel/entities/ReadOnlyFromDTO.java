package org.alnovel.entities;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity field that is not copied from its DTO when the entity is saved. When onInsert is false, the field is still
 * copied when the entity is created, and kept from then on.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ReadOnlyFromDTO {

    /**
     * Whether the field is read-only on insert as well
     */
    boolean onInsert() default true;
}
