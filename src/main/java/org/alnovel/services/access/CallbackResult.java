package org.alnovel.services.access;

import java.io.Serializable;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;

/**
 * The outcome of a callback from an identity provider, and whether the request it answered was
 * finished and removed with it.
 */
public class CallbackResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private final IdentityProviderCallbackResult result;
    private final boolean requestDestroyed;
    private String redirectUrl;

    public CallbackResult(final IdentityProviderCallbackResult result, final boolean requestDestroyed) {
        this.result = result;
        this.requestDestroyed = requestDestroyed;
    }

    public IdentityProviderCallbackResult getResult() {
        return result;
    }

    /**
     * The URL to which the browser is sent after the callback, such as the mobile application's link, or null
     */
    public String getRedirectUrl() {
        return redirectUrl;
    }

    public boolean isRequestDestroyed() {
        return requestDestroyed;
    }

    public void setRedirectUrl(final String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

}
