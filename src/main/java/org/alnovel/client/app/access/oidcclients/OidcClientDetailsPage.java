/*
 * Details page for viewing or creating one OIDC client. getService supplies the OIDC client RPC
 * service as the page's CRUD service, and initialize builds an OidcClientForm from the page's
 * data. The heading text differs between an existing client and a new one.
 */
package org.alnovel.client.app.access.oidcclients;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.OidcClientRpcService;
import org.alnovel.utils.Submodule;

public class OidcClientDetailsPage extends DetailsPage<OidcClientDTO, OidcClientData, Void> {
    private OidcClientRpcService oidcClientService = OidcClientRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // Besides the OIDC client texts, the page needs voucher and entity-log translations, so
        // the three submodules are combined into one.
        return Submodules.aggregate(
                AccessSubmodule.OIDC_CLIENTS,
                BankingSubmodule.VOUCHERS,
                SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected Void getDataParamsForNew() {
        // Creating a client needs no extra parameters, so the Void parameter is null.
        return null;
    }

    @Override
    protected CRUDRpcService<OidcClientDTO, OidcClientData, Void> getService() {
        return oidcClientService;
    }

    @Override
    protected void initialize() {
        // data is the page's OidcClientData, which also carries the account and payment options
        // the form lists.
        initForm(new OidcClientForm(data));
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.OidcClients.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.OidcClients.HEADING_NEW);
    }

}
