/*
 * Form for OAuth identity providers that appends a required client id and client secret after the
 * common fields added by IdentityProviderForm.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.OAuthIdentityProviderDTO;

/**
 * {@link IdentityProviderForm} for OAuth
 */
public class OAuthIdentityProviderForm extends IdentityProviderForm {

    /**
     * Bound in a field initializer, but added only after super(data) has added the common fields,
     * so it appears after them.
     */
    private TextField clientId = bind(OAuthIdentityProviderDTO.CLIENT_ID, new TextField(message(AccessKeys.IdentityProviders.CLIENT_ID)));
    private TextField clientSecret;

    public OAuthIdentityProviderForm(IdentityProviderData data) {
        super(data);

        clientId.setRequired(true);
        add(clientId);

        // Marked required like the client id.
        clientSecret = bind(OAuthIdentityProviderDTO.CLIENT_SECRET, new TextField(message(AccessKeys.IdentityProviders.CLIENT_SECRET)));
        clientSecret.setRequired(true);
        add(clientSecret);
    }
}
