package org.alnovel.rpc;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.user.client.rpc.StatusCodeException;

import java.util.function.Function;

import org.alnovel.client.utils.AlnovelRequest;
import org.alnovel.client.utils.AlnovelRequestBuilder;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.utils.StringHelper;

/**
 * The base of the proxies that the deferred binding writes for the {@link RpcService} interfaces. Each method posts its
 * arguments, as a JSON array, to <code>rpc/{part}/{interface}/{method}</code> under {@link RpcConfig#getRootPath()}, with the
 * headers of {@link RpcConfig}, and hands the result to the callback. An error comes as a JSON object with the class name of the
 * exception and its state; a response without one fails with a {@link StatusCodeException} of its status.
 */
public abstract class RpcProxy {

    private final String path;

    /**
     * @param path The path of the interface, such as <code>access/LoginRpcService</code>
     */
    protected RpcProxy(final String path) {
        this.path = path;
    }

    /**
     * Returns the error that a failed response describes
     */
    private static Throwable toError(final int status, final String text) {
        if (text != null && text.trim().startsWith("{")) {
            try {
                return JsonHandler.toException(JSONParser.parseStrict(text).isObject());
            } catch (final RuntimeException e) {
                // Not a JSON error: handled by its status
            }
        }
        return new StatusCodeException(status, text);
    }

    /**
     * Calls the given method with the given arguments, as JSON, and passes the result read by the given reader, or the error, to
     * the given callback, or without one, errors to the {@link RpcConfig#getErrorHandler() error handler}
     */
    @SuppressWarnings("unchecked")
    protected AlnovelRequest call(final String method, final String arguments, final RpcCallback<?> callback, final Function<JSONValue, ?> reader) {
        final AlnovelRequestBuilder rb = new AlnovelRequestBuilder(RequestBuilder.POST,
                StringHelper.removeEnd(RpcConfig.getRootPath(), "/") + "/rpc/" + path + "/" + method);
        RpcConfig.applyHeaders(rb);
        rb.setHeader("Content-Type", "application/json; charset=UTF-8");
        rb.setRequestData(arguments);
        rb.setCallback(new RequestCallback() {
            @Override
            public void onError(final Request request, final Throwable exception) {
                fail(callback, exception);
            }

            @Override
            public void onResponseReceived(final Request request, final Response response) {
                if (response.getStatusCode() != Response.SC_OK) {
                    fail(callback, toError(response.getStatusCode(), response.getText()));
                    return;
                }
                final Object result;
                try {
                    final String text = response.getText();
                    result = text == null || text.isEmpty() ? null : reader.apply(JSONParser.parseStrict(text));
                } catch (final RuntimeException e) {
                    fail(callback, e);
                    return;
                }
                if (callback != null) {
                    ((RpcCallback<Object>) callback).onSuccess(result);
                }
            }
        });
        try {
            return rb.sendRequest();
        } catch (final RequestException e) {
            fail(callback, e);
            return null;
        }
    }

    private void fail(final RpcCallback<?> callback, final Throwable error) {
        if (error instanceof LoggedOutException) {
            RpcConfig.setSessionExpired(true);
        }
        if (callback != null) {
            callback.onFailure(error);
        } else if (RpcConfig.getErrorHandler() != null) {
            RpcConfig.getErrorHandler().accept(error);
        }
    }
}
