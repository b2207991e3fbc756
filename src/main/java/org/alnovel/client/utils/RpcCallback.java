package org.alnovel.client.utils;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.function.Consumer;

/**
 * Callback for the asynchronous calls to the server. Only {@link #onSuccess(Object)} must be
 * implemented: failures go by default to the {@link ErrorHandler}.
 */
@FunctionalInterface
public interface RpcCallback<T> extends AsyncCallback<T> {

    /**
     * Returns a callback that hands the result to the given consumer, and failures to the
     * {@link ErrorHandler}
     */
    static <T> RpcCallback<T> callback(final Consumer<T> onSuccess) {
        return callback(onSuccess, null);
    }

    /**
     * Returns a callback that hands the result to onSuccess and a failure to onFailure. A null
     * onFailure falls back to {@link #defaultFailureAction(Throwable)}.
     */
    static <T> RpcCallback<T> callback(final Consumer<T> onSuccess, final Consumer<Throwable> onFailure) {
        return new RpcCallback<T>() {
            @Override
            public void onFailure(final Throwable caught) {
                if (onFailure == null) {
                    defaultFailureAction(caught);
                } else {
                    onFailure.accept(caught);
                }
            }

            @Override
            public void onSuccess(final T result) {
                if (onSuccess != null) {
                    onSuccess.accept(result);
                }
            }
        };
    }

    /**
     * The action taken on a failure when the callback doesn't handle it: the error is shown
     */
    static void defaultFailureAction(final Throwable caught) {
        ErrorHandler.handle(caught);
    }

    /**
     * Returns a callback that ignores the result, still reporting failures
     */
    static <T> RpcCallback<T> noOpCallback() {
        return result -> {
        };
    }

    @Override
    default void onFailure(final Throwable caught) {
        defaultFailureAction(caught);
    }

    @Override
    void onSuccess(T result);
}
