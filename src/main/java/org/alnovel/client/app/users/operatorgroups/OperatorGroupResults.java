/*
 * Lists operator groups by name in one unpaginated table, with row removal inherited from
 * DataTableWithRemove and navigation to DETAILS on selection.
 */
package org.alnovel.client.app.users.operatorgroups;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.operatorgroups.OperatorGroupVO;

/**
 * Table of a user's operator groups. Selecting a row opens the group.
 */
public class OperatorGroupResults extends DataTableWithRemove<OperatorGroupVO> {

    public OperatorGroupResults() {
        setSuppressPagination(true);
        setRecordSelectedListener(new NavigateOnRecordSelected<OperatorGroupVO>() {
            @Override
            protected String resolveHistoryToken(final OperatorGroupVO record) {
                // For the group with id 7 this yields the DETAILS token with id=7, which the
                // details page reads as an existing group.
                return Pages.token(OperatorGroupsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<OperatorGroupVO>(GeneralKeys.Ui.NAME, OperatorGroupVO.NAME));
    }
}
