package org.alnovel.impl.users;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a getter of a product accessor whose value is the combination of a property of each product
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Property {

    /**
     * How the values of the products are combined
     */
    PropertyAccess access();

    /**
     * The name of the product property, by default the name of the getter without get or is
     */
    String name() default "";
}
