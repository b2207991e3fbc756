/*
 * Table of agreement log rows showing the date, the agreement name reached through the log's
 * content and, optionally, the accepted flag. Pagination is suppressed because callers render the
 * whole log at once. Selecting a row navigates to the DETAILS page for that log's id.
 */
package org.alnovel.client.app.access.agreementlogs;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementVO;

/**
 * The results table for {@link AgreementLogVO}
 */
public class AgreementLogResults extends DataTable<AgreementLogVO> {

    private Consumer<AgreementLogVO> navigateListener = new NavigateOnRecordSelected<AgreementLogVO>() {
        @Override
        protected String resolveHistoryToken(AgreementLogVO record) {
            // Example: a log with id 42 yields a DETAILS token carrying id=42, which
            // AgreementLogDetailsPage reads back with getRequiredLong("id").
            return Pages.token(AgreementLogsPageAnchor.DETAILS, "id", record.getId());
        };
    };

    public AgreementLogResults(boolean showAccepted) {
        setRecordSelectedListener(navigateListener);
        setSuppressPagination(true);

        PropertyColumn<AgreementLogVO> date = new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.DATE, AgreementLogVO.DATE);
        date.setWidth("25%");
        addColumn(date);

        // Resolves the path log → agreement content → agreement → name.
        addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.AGREEMENT_NAME,
                NestedProperty.nested(AgreementLogVO.AGREEMENT_CONTENT, AgreementContentVO.AGREEMENT, AgreementVO.NAME)));

        if (showAccepted) {
            addColumn(new PropertyColumn<AgreementLogVO>(AccessKeys.AgreementLogs.ACCEPTED, AgreementLogVO.ACCEPTED));
        }
    }
};
