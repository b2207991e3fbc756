/*
 * Returns the identity provider, a request id and a URL together as one result. Each field stays
 * null until its setter runs.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.Bean;

public class IdentityProviderRequestResult extends Bean {

    private static final long serialVersionUID = 1L;

    private IdentityProviderVO identityProvider;
    private String requestId;
    /**
     * A plain String with no format check.
     */
    private String url;

    public IdentityProviderVO getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(final IdentityProviderVO identityProvider) {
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
