/*
 * Lists agreements in a results table filled by the agreement RPC service. Users holding
 * USER_CONFIGURATION_MANAGE also get a new action that pushes the details anchor, and removal is
 * wired into the results.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.AgreementRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the agreements
 */
public class AgreementListPage extends ListPage<AgreementVO> {

    private AgreementRpcService agreementService = AgreementRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.AGREEMENTS;
    }

    @Override
    protected void initializeComponents() {
        AgreementResults results = new AgreementResults();
        // Without USER_CONFIGURATION_MANAGE the page is read only: neither the new action nor
        // removal is set up, but the results are still initialized below.
        if (LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE)) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(AgreementsPageAnchor.DETAILS));
            results.initializeRemove(agreementService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_USER_CONFIGURATION_AGREEMENTS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AgreementVO>> callback) {
        // The list call takes no search parameters, so every search returns the full list;
        // asListCallback adapts the page callback for the service call.
        agreementService.list(asListCallback(callback));
    }
}
