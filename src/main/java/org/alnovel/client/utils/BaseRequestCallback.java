package org.alnovel.client.utils;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.Response;
import com.google.gwt.user.client.rpc.StatusCodeException;

import org.alnovel.client.Alnovel;

/**
 * A {@link RequestCallback} which calls {@link #onSuccess(Request, Response)} for a 200 response,
 * and hands other statuses and errors to the {@link ErrorHandler}
 */
public abstract class BaseRequestCallback implements RequestCallback {

    @Override
    public void onError(final Request request, final Throwable exception) {
        ErrorHandler.handle(exception);
    }

    @Override
    public void onResponseReceived(final Request request, final Response response) {
        final int status = response.getStatusCode();
        if (status == Response.SC_OK) {
            onSuccess(request, response);
        } else if (status >= 400 && isJsonObject(response.getText())) {
            // The server describes its errors as JSON
            Alnovel.handleError(response.getText(), null);
        } else {
            onError(request, new StatusCodeException(status, response.getText()));
        }
    }

    /**
     * Called when the response has the status 200
     */
    protected abstract void onSuccess(Request request, Response response);

    private static boolean isJsonObject(final String text) {
        return text != null && text.trim().startsWith("{");
    }
}
