/*
 * Details page for creating or editing an identity provider. For a new record, the required "type"
 * parameter gives the provider type passed to the service. Once the data is loaded, initialize
 * picks the form from that type's protocol. Translations for identity providers, vouchers and
 * entity logs are requested together as one aggregate.
 */
package org.alnovel.client.app.access.identityproviders;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.identityproviders.IdentityProviderDTO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.IdentityProviderRpcService;
import org.alnovel.utils.Submodule;

/**
 * {@link DetailsPage} for identity provider
 */
public class IdentityProviderDetailsPage extends DetailsPage<IdentityProviderDTO, IdentityProviderData, IdentityProviderType> {

    private IdentityProviderRpcService identityProviderService = IdentityProviderRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.IDENTITY_PROVIDERS, BankingSubmodule.VOUCHERS, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected IdentityProviderType getDataParamsForNew() {
        // The list page's add-new actions push this "type" parameter with the chosen
        // IdentityProviderType.
        return parameters.getRequiredEnum("type", IdentityProviderType.class);
    }

    @Override
    protected CRUDRpcService<IdentityProviderDTO, IdentityProviderData, IdentityProviderType> getService() {
        // The raw cast lets the identity provider service be returned where the generic CRUD
        // service type is expected.
        return (CRUDRpcService) identityProviderService;
    }

    @Override
    protected void initialize() {
        IdentityProviderForm form = null;
        // Only the OAUTH and OIDC protocols get a form; any other protocol leaves form null, and
        // initForm is not called.
        switch (data.getType().getProtocol()) {
            case OAUTH:
                form = new OAuthIdentityProviderForm(data);
            break;
            case OIDC:
                form = new OidcIdentityProviderForm(data);
            break;
        }
        if (form != null) {
            initForm(form);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.IdentityProviders.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.IdentityProviders.HEADING_NEW);
    }

}
