package org.alnovel.client.utils;

/**
 * Callback notified when the user confirms a notification. Cancelling calls
 * {@link #onFailure(Throwable)} with a null cause, which does nothing by default.
 */
@FunctionalInterface
public interface NotificationCallback extends RpcCallback<Void> {

    @Override
    default void onFailure(final Throwable caught) {
        if (caught != null) {
            RpcCallback.defaultFailureAction(caught);
        }
    }
}
