/*
 * Holds the state of one intercepted invocation: the parameters given at construction, plus an
 * error, a result and a skip flag that interceptor scripts may set, starting as null, null and
 * false.
 */
package org.alnovel.impl.system;

/**
 * The context of an intercepted invocation, with its parameters
 */
public class ServiceInterceptorContextImpl implements ServiceInterceptorContext {

    /**
     * Kept as passed, without copying, so an element changed through getParameters changes the
     * caller's array.
     */
    private final Object[] parameters;
    private Throwable error;
    private Object result;
    /**
     * Left false unless a script sets it.
     */
    private boolean skipInvocation;

    public ServiceInterceptorContextImpl(final Object[] parameters) {
        this.parameters = parameters;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public Object[] getParameters() {
        return parameters;
    }

    @Override
    public Object getResult() {
        return result;
    }

    @Override
    public boolean isSkipInvocation() {
        return skipInvocation;
    }

    @Override
    public void setError(final Throwable error) {
        this.error = error;
    }

    @Override
    public void setResult(final Object result) {
        this.result = result;
    }

    @Override
    public void setSkipInvocation(final boolean skipInvocation) {
        this.skipInvocation = skipInvocation;
    }
}
