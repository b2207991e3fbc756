/*
 * Holds what a client needs to start an identity provider flow: the provider, a request id and the
 * URL the browser is sent to.
 */
package org.alnovel.server.rest.model;

/**
 * A request of an identity provider: where the browser goes
 */
public class IdentityProviderRequestResult implements RestModel {

    private IdentityProvider identityProvider;
    /**
     * Plain string, the same kind of identifier that IdentityProviderCallbackResult carries later.
     * No link between the two is enforced here.
     */
    private String requestId;
    private String url;

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }
}
