package org.alnovel.client.app;

import com.google.gwt.core.client.RunAsyncCallback;

import org.alnovel.client.utils.ErrorHandler;

/**
 * Callback of a code split point, whose failure to load is shown to the user
 */
public abstract class AbstractRunAsyncCallback implements RunAsyncCallback {

    @Override
    public void onFailure(final Throwable reason) {
        ErrorHandler.handle(reason);
    }
}
