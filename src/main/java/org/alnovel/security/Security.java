package org.alnovel.security;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Marks the security aspect of a service: a bean implementing the service interface that checks each call and delegates it to
 * the service implementation. The service invoker calls services through it. On a field, it injects the security aspect of the
 * field's service, rather than the service implementation.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
@Component
@Qualifier
public @interface Security {
}
