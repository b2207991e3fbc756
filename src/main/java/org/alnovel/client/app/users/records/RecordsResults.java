/*
 * Builds the record table's columns once, from the search data and owner id given to the
 * constructor, and makes each row open its record. The opening anchor and the user column are
 * fixed at construction.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordSearchData;
import org.alnovel.model.users.records.UserRecordVO;

/**
 * Table of records: a column for each custom field shown in lists, or the record display without
 * such fields, then who created it and when. Records of all users show their user too. Selecting
 * a record opens it.
 */
public class RecordsResults extends DataTableWithRemove<RecordVO> {

    public RecordsResults(final RecordSearchData data, final Long userId) {
        // Rows open through VIEW only when the data has a type that uses the view page; with no
        // type, or a type without it, they open DETAILS.
        final RecordsPageAnchor anchor = data.getType() != null && data.getType().isUseViewPage() ? RecordsPageAnchor.VIEW : RecordsPageAnchor.DETAILS;
        setRecordSelectedListener(new NavigateOnRecordSelected<RecordVO>() {
            @Override
            protected String resolveHistoryToken(final RecordVO record) {
                return Pages.token(anchor, "id", record.getId());
            }
        });
        // A user column appears only when no user id is given, the data is of user records, and it
        // has no owner, that is, a search across users.
        if (userId == null && data instanceof UserRecordSearchData && data.getOwner() == null) {
            addColumn(new ProfileLinkColumn<RecordVO>(message(UsersKeys.Records.USER), UserRecordVO.USER));
        }
        // A null or empty list of fields for lists falls back to a single display column, so rows
        // still get a description.
        if (data.getFieldsForList() == null || data.getFieldsForList().isEmpty()) {
            addColumn(new PropertyColumn<RecordVO>(UsersKeys.Records.TYPE, RecordVO.DISPLAY));
        } else {
            for (final CustomFieldDetailedVO field : data.getFieldsForList()) {
                addColumn(new CustomValueColumn<RecordVO>(field, RecordVO.CUSTOM_VALUES));
            }
        }
        addColumn(new ProfileLinkColumn<RecordVO>(message(UsersKeys.Records.CREATED_BY), RecordVO.CREATED_BY));
        addColumn(new DateColumn<RecordVO>(UsersKeys.Records.CREATION_DATE, RecordVO.CREATION_DATE));
    }
}
