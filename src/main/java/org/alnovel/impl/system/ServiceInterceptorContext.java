package org.alnovel.impl.system;

/**
 * The invocation of a service method as seen by the interceptor scripts, which may replace its result or fail it
 */
public interface ServiceInterceptorContext {

    Throwable getError();

    Object[] getParameters();

    Object getResult();

    boolean isSkipInvocation();

    void setError(Throwable error);

    void setResult(Object result);

    void setSkipInvocation(boolean skipInvocation);
}
