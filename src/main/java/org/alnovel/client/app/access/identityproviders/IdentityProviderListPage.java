/*
 * Lists identity providers and, for users with SYSTEM_CONFIGURATION_MANAGE, adds creation,
 * reordering and removal. The add-new button has one action per provider type, each navigating to
 * the details page with that type. The details page reads it as its required "type" parameter.
 * Reordering saves the whole current order of ids at once, and removal goes through the table with
 * afterRemoveCallback.
 */
package org.alnovel.client.app.access.identityproviders;

import java.util.List;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.IdentityProviderRpcService;
import org.alnovel.utils.Submodule;

/**
 * {@link ListPage} for {@link IdentityProviderVO}
 */
public class IdentityProviderListPage extends ListPage<IdentityProviderVO> {

    private IdentityProviderRpcService identityProviderService = IdentityProviderRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.IDENTITY_PROVIDERS;
    }

    @Override
    protected void initializeComponents() {
        // Without the permission the table is built read-only, and no add action, order columns or
        // remove handling are added.
        boolean canManage = LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE);
        IdentityProvidersResults results = new IdentityProvidersResults(canManage);
        if (canManage) {
            MultiActionButton addNew = new MultiActionButton(message(GeneralKeys.Ui.ADD_NEW));
            for (IdentityProviderType type : IdentityProviderType.values()) {
                // Each lambda captures its own loop variable, so every action opens the details
                // page for its own type.
                addNew.addAction(message(type.getMessageKey()), () -> Navigation.push(IdentityProvidersPageAnchor.DETAILS, "type", type));
            }
            addAction(addNew);

            results.addOrderColumns();
            // The positions passed to the listener are not used; saveOrder reads the table's
            // records instead.
            results.addOrderListener((object, oldPosition, newPosition) -> saveOrder());
            results.initializeRemove((CRUDRpcService) identityProviderService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(AccessKeys.IdentityProviders.HEADING_LIST));
    }

    @Override
    protected void onSearch(RpcCallback<Iterable<IdentityProviderVO>> callback) {
        identityProviderService.list(asListCallback(callback));
    }

    private void saveOrder() {
        // Ids follow the table's record order; for example, records A, B, C shown as B, A, C send
        // the ids of B, A and C in that order.
        List<Long> ids = EntityVO.getIds(getResults().getRecords());
        // The silent callback means nothing on this page reacts to the save result.
        identityProviderService.saveOrder(ids, SilentAsyncCallback.instance());
    }
}
