package org.alnovel.client.utils;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;

/**
 * A {@link RequestBuilder} whose requests are tracked by the {@link CancelableOperationsManager},
 * so they are canceled when the user leaves the page
 */
public class AlnovelRequestBuilder extends RequestBuilder {

    public AlnovelRequestBuilder(final Method httpMethod, final String url) {
        super(httpMethod, url);
    }

    /**
     * Sends the request with the data and callback set on this builder
     */
    public AlnovelRequest sendRequest() throws RequestException {
        return sendTracked(getRequestData(), getCallback());
    }

    @Override
    public Request sendRequest(final String requestData, final RequestCallback callback) throws RequestException {
        return sendTracked(requestData, callback).getRequest();
    }

    /**
     * Sends the request, returning it as the {@link AlnovelRequest} that is canceled on navigation
     */
    public AlnovelRequest sendTracked(final String requestData, final RequestCallback callback) throws RequestException {
        return CancelableOperationsManager.track(new AlnovelRequest(super.sendRequest(requestData, callback)));
    }
}
