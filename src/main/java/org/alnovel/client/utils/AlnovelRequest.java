package org.alnovel.client.utils;

import com.google.gwt.http.client.Request;

/**
 * A request sent to the server. Pending requests are canceled when the user navigates away, unless
 * they are {@link CancelableOperationsManager#ignore(AlnovelRequest) ignored}.
 */
public class AlnovelRequest {

    private Request request;
    private boolean ignored;

    public AlnovelRequest(final Request request) {
        this.request = request;
    }

    /**
     * Cancels the request if it is still pending
     */
    public void cancel() {
        if (request != null && request.isPending()) {
            request.cancel();
        }
    }

    public Request getRequest() {
        return request;
    }

    public boolean isIgnored() {
        return ignored;
    }

    public boolean isPending() {
        return request != null && request.isPending();
    }

    public void setIgnored(final boolean ignored) {
        this.ignored = ignored;
    }
}
