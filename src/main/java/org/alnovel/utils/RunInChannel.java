package org.alnovel.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.alnovel.model.access.channels.BuiltInChannel;

/**
 * Marks a service method that always runs in a session of the given channel, whatever the caller's channel
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunInChannel {

    BuiltInChannel value();
}
