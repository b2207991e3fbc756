/*
 * Wraps an IdentityProviderDTO as EntityData and adds a callback URL and a provider type beside
 * it. This type is a separate field from the DTO's own type, and this class does not keep the two
 * in step.
 */
package org.alnovel.model.access.identityproviders;

import org.alnovel.model.EntityData;

public class IdentityProviderData extends EntityData<IdentityProviderDTO> {

    private static final long serialVersionUID = 1L;

    private String callbackUrl;
    private IdentityProviderType type;

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(final String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public IdentityProviderType getType() {
        return type;
    }

    public void setType(final IdentityProviderType type) {
        this.type = type;
    }

}
