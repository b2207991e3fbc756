package org.alnovel.services.access;

import java.io.Serializable;

/**
 * The outcome of a service invocation: either the value it returned or the error it threw.
 */
public class InvocationResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object result;
    private final Throwable throwable;

    /**
     * A successful result with the returned value
     */
    public InvocationResult(final Object result) {
        this.result = result;
        this.throwable = null;
    }

    /**
     * A failed result with the thrown error
     */
    public InvocationResult(final Throwable throwable) {
        this.result = null;
        this.throwable = throwable;
    }

    public Object getResult() {
        return result;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

}
