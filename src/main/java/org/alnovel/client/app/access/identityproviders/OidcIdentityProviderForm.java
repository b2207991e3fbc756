/*
 * Extends the OAuth identity provider form with a required discovery URL field, which is added
 * only when the provider data has the OIDC type; other types keep only the fields the parent form
 * builds.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.OidcIdentityProviderDTO;

public class OidcIdentityProviderForm extends OAuthIdentityProviderForm {
    private UrlField discoveryUrl;

    public OidcIdentityProviderForm(IdentityProviderData data) {
        super(data);

        // For any other type discoveryUrl stays null, so code that reads it must allow for that.
        if (data.getType() == IdentityProviderType.OIDC) {
            discoveryUrl = bind(OidcIdentityProviderDTO.DISCOVERY_URL, new UrlField(message(AccessKeys.IdentityProviders.DISCOVERY_URL)));
            discoveryUrl.setRequired(true);
            add(discoveryUrl);
        }
    }
}
