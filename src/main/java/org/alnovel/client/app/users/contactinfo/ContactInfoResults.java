/*
 * Shows the contact infos of the given list data in one unpaginated table, and rendering happens
 * in the constructor. Clicking a row navigates to that entry's details page. When the data allows
 * editing, a remove icon column is added, whose listener the page attaches later through
 * setRemoveListener.
 */
package org.alnovel.client.app.users.contactinfo;

import java.util.function.Consumer;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;

/**
 * Table of a user's additional contact information, rendered from the list data. Selecting a row
 * opens it. The remove column exists only when the data allows editing.
 */
public class ContactInfoResults extends DataTable<ContactInfoVO> {

    /**
     * Stays null unless the data allows editing; setRemoveListener relies on that null check.
     */
    private RemoveIconColumn<ContactInfoVO> removeColumn;

    public ContactInfoResults(final ContactInfoListData data) {
        // All rows show on one page, with no pagination.
        setSuppressPagination(true);
        setRecordSelectedListener(new NavigateOnRecordSelected<ContactInfoVO>() {
            @Override
            protected String resolveHistoryToken(final ContactInfoVO record) {
                // Builds a DETAILS token carrying the row's id, so selecting the row with id 5
                // navigates with id 5.
                return Pages.token(ContactInfosPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<ContactInfoVO>(GeneralKeys.Ui.NAME, ContactInfoVO.NAME));
        addColumn(new PropertyColumn<ContactInfoVO>(UsersKeys.ContactInfos.EMAIL, ContactInfoVO.EMAIL));
        addColumn(new PropertyColumn<ContactInfoVO>(UsersKeys.ContactInfos.MOBILE_PHONE, ContactInfoVO.MOBILE_PHONE));
        addColumn(new PropertyColumn<ContactInfoVO>(UsersKeys.ContactInfos.LAND_LINE_PHONE, ContactInfoVO.LAND_LINE_PHONE));
        // The remove column exists only when editing is allowed, so read-only data gets four
        // columns and editable data gets five.
        if (data.isCanEdit()) {
            removeColumn = new RemoveIconColumn<ContactInfoVO>();
            // The listener confirms the removal
            removeColumn.setConfirmationMessage(null);
            addColumn(removeColumn);
        }
        // Rendered once here, from the data as given at construction.
        render(data.getContactInfos());
    }

    /**
     * Does nothing when the data doesn't allow editing
     */
    public void setRemoveListener(final Consumer<ContactInfoVO> removeListener) {
        // With no remove column, the listener is dropped silently instead of causing an error.
        if (removeColumn != null) {
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }
}
