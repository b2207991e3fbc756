/*
 * Lists principal types; users holding the system configuration manage permission can also create
 * and remove them. The table hides the remove control on built-in types. The "new" button is a
 * menu with one entry per non-built-in nature, and each entry pushes DETAILS with a "nature"
 * parameter instead of an id. Row clicks push DETAILS with the row's id, and onSearch fills the
 * table through the RPC service's list call.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.access.PrincipalTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the principal types. The built-in ones are neither created nor removed.
 */
public class PrincipalTypeListPage extends ListPage<PrincipalTypeVO> {

    private PrincipalTypeRpcService principalTypeService = PrincipalTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return AccessSubmodule.PRINCIPAL_TYPES;
    }

    @Override
    protected void initializeComponents() {
        // An anonymous subclass decides remove visibility per row from the row's nature alone;
        // index and last are not used.
        DataTableWithRemove<PrincipalTypeVO> results = new DataTableWithRemove<PrincipalTypeVO>() {
            @Override
            protected boolean isRemoveVisible(final PrincipalTypeVO type, final int index, final boolean last) {
                return type.getNature() != PrincipalTypeNature.BUILT_IN;
            }
        };
        results.setRecordSelectedListener(type -> Navigation.push(PrincipalTypesPageAnchor.DETAILS, "id", type.getId()));
        results.addColumn(new PropertyColumn<PrincipalTypeVO>(GeneralKeys.Ui.NAME, PrincipalTypeVO.NAME));
        results.addColumn(new PropertyColumn<PrincipalTypeVO>(GeneralKeys.Ui.INTERNAL_NAME, PrincipalTypeVO.INTERNAL_NAME));
        if (LoggedUser.hasPermission(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // Walks every nature in declaration order and skips BUILT_IN, so with N natures the
            // menu gets N - 1 entries.
            for (PrincipalTypeNature nature : PrincipalTypeNature.values()) {
                if (nature != PrincipalTypeNature.BUILT_IN) {
                    // The lambda captures this iteration's nature, so each entry opens the details
                    // page for its own nature.
                    newButton.addAction(message(nature.getMessageKey()), () -> Navigation.push(PrincipalTypesPageAnchor.DETAILS, "nature", nature));
                }
            }
            addAction(newButton);
            // Removal is wired only here, for managers, and built-in rows still show no remove
            // control.
            results.initializeRemove(principalTypeService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_SYSTEM_SETTINGS_PRINCIPAL_TYPES));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<PrincipalTypeVO>> callback) {
        principalTypeService.list(asListCallback(callback));
    }
}
