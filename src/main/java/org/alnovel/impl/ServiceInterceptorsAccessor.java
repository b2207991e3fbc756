package org.alnovel.impl;

/**
 * Runs the interceptors of a service invocation
 */
public interface ServiceInterceptorsAccessor {

    /**
     * Runs after the invocation failed
     */
    void afterError(Throwable error);

    /**
     * Runs after the invocation succeeded
     */
    void afterSuccess(Object result);

    /**
     * Runs before the invocation
     */
    void before();

}
