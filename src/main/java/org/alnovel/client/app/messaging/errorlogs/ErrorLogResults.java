/*
 * Table of error-log rows with date, method, channel and logged-user columns, plus a network
 * column only in global mode. Selecting a row navigates to the details page, passing the record's
 * id as the "id" parameter.
 */
package org.alnovel.client.app.messaging.errorlogs;

import org.alnovel.client.Alnovel;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;

public class ErrorLogResults extends DataTable<ErrorLogVO> {

    public ErrorLogResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<ErrorLogVO>() {

            @Override
            protected String resolveHistoryToken(ErrorLogVO record) {
                // For example, a row with id 42 yields the details token with id=42.
                return Pages.token(ErrorLogsPageAnchor.DETAILS, "id", record.getId());
            }
        });

        // The date column
        addColumn(new PropertyColumn<ErrorLogVO>(MessagingKeys.ErrorLogs.DATE, ErrorLogVO.DATE));

        // The network - only in global
        if (Alnovel.getInitializationData().isGlobalMode()) {
            // The network column overrides its text: a row whose network is null or has a null id
            // shows the translated global-network label instead of a name.
            PropertyColumn<ErrorLogVO> column = new PropertyColumn<ErrorLogVO>(MessagingKeys.ErrorLogs.NETWORK, ErrorLogVO.NETWORK) {
                @Override
                public String resolveText(ErrorLogVO row, int index, boolean export) {
                    if (row.getNetwork() != null && row.getNetwork().getId() != null) {
                        return row.getNetwork().getName();
                    }
                    // Qualified with the outer table because this code runs inside the anonymous
                    // column, so the call uses the table's message lookup.
                    return ErrorLogResults.this.message(MessagingKeys.ErrorLogs.GLOBAL_NETWORK);
                }
            };
            addColumn(column);
        }

        // The column order here is the order the columns appear in the table.
        addColumn(new PropertyColumn<ErrorLogVO>(MessagingKeys.ErrorLogs.METHOD, ErrorLogVO.METHOD));
        addColumn(new PropertyColumn<ErrorLogVO>(MessagingKeys.ErrorLogs.CHANNEL, ErrorLogVO.CHANNEL));
        addColumn(new PropertyColumn<ErrorLogVO>(MessagingKeys.ErrorLogs.LOGGED_USER, ErrorLogVO.LOGGED_USER));
    }

}
