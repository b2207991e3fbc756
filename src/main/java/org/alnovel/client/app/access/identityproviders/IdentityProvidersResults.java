/*
 * Reorderable, removable table of identity providers with a single name column; selecting a row
 * navigates to that provider's details page. IdentityProviderListPage adds the order columns and
 * remove handling only for users who can manage.
 */
package org.alnovel.client.app.access.identityproviders;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * ReOrderableDataTableWithRemove for {@link IdentityProviderVO}
 */
public class IdentityProvidersResults extends ReOrderableDataTableWithRemove<IdentityProviderVO> {

    private Consumer<IdentityProviderVO> navigateListener = new NavigateOnRecordSelected<IdentityProviderVO>() {
        @Override
        protected String resolveHistoryToken(IdentityProviderVO record) {
            // Builds a history token for DETAILS with the record's id as the "id" parameter.
            return Pages.token(IdentityProvidersPageAnchor.DETAILS, "id", record.getId());
        }
    };

    public IdentityProvidersResults(boolean canManage) {
        setRecordSelectedListener(navigateListener);

        PropertyColumn<IdentityProviderVO> name = new PropertyColumn<>(GeneralKeys.Ui.NAME, IdentityProviderVO.NAME);
        // Each provider's name gets its style from the ENABLED property, so disabled providers are
        // styled apart from enabled ones.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<>(IdentityProviderVO.ENABLED));
        addColumn(name);
    }
}
