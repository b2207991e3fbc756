package org.alnovel.client.app.users.recordsections;

import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.ReOrderableDataTableWithRemove;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.recordsections.RecordSectionVO;

/**
 * Table of the sections of a record type, in their order. The order and remove columns are added
 * by the tab when the record type may be edited.
 */
public class RecordSectionsResults extends ReOrderableDataTableWithRemove<RecordSectionVO> {

    public RecordSectionsResults() {
        setSuppressPagination(true);
        addColumn(new PropertyColumn<RecordSectionVO>(GeneralKeys.Ui.NAME, RecordSectionVO.NAME));
        addColumn(new PropertyColumn<RecordSectionVO>(GeneralKeys.Ui.DESCRIPTION, RecordSectionVO.DESCRIPTION));
    }
}
