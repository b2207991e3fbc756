/*
 * Results table for authorization summaries, with columns for consent date, client and consenting
 * user. Selecting a row navigates to the DETAILS anchor with the record id as the "id" parameter.
 * OidcAuthorizationDetailsPage reads that parameter with getRequiredLong, so the parameter name
 * must match on both sides.
 */
package org.alnovel.client.app.access.oidcauthorizations;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;

public class OidcAuthorizationsResults extends DataTable<OidcAuthorizationVO> {

    public OidcAuthorizationsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<OidcAuthorizationVO>() {
            @Override
            protected String resolveHistoryToken(final OidcAuthorizationVO record) {
                // The token carries the record id under "id". Renaming it here without changing
                // the details page would make the required-parameter lookup fail.
                return Pages.token(OidcAuthorizationsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        // The consent date uses a date column, while the client and consenting user are shown as
        // plain properties.
        addColumn(new DateColumn<OidcAuthorizationVO>(AccessKeys.OidcAuthorizations.CONSENT_DATE, OidcAuthorizationVO.CONSENT_DATE));
        addColumn(new PropertyColumn<>(AccessKeys.OidcAuthorizations.CLIENT, OidcAuthorizationVO.CLIENT));
        addColumn(new PropertyColumn<>(AccessKeys.OidcAuthorizations.CONSENT_BY, OidcAuthorizationVO.BASIC_USER));
    }

}
