/*
 * Results table for general references with removal support inherited from DataTableWithRemove.
 * Each row shows the reference date, a profile link to the related user and a star rating for its
 * level. Selecting a row navigates to that reference's details page by id. The removal column
 * itself is wired up by the caller through initializeRemove.
 */
package org.alnovel.client.app.users.references;

import com.google.gwt.user.client.ui.Widget;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;

public class GeneralReferencesResults extends DataTableWithRemove<GeneralReferenceEntryVO> {

    public GeneralReferencesResults(Long ownerId, boolean editable) {
        // NavigateOnRecordSelected turns the resolved history token into navigation, so this only
        // builds the token for the REFERENCE_DETAILS anchor with the record's id.
        setRecordSelectedListener(new NavigateOnRecordSelected<GeneralReferenceEntryVO>() {
            @Override
            protected String resolveHistoryToken(GeneralReferenceEntryVO record) {
                return Pages.token(ReferencesPageAnchor.REFERENCE_DETAILS, "id", record.getId());
            }
        });
        // The date column gets a message key and a property name, while the widget columns below
        // receive already-translated header text.
        addColumn(new PropertyColumn<GeneralReferenceEntryVO>(UsersKeys.References.DATE, GeneralReferenceEntryVO.DATE));
        addColumn(new WidgetColumn<GeneralReferenceEntryVO>(message(GeneralKeys.Ui.NAME)) {
            @Override
            public Widget resolveWidget(GeneralReferenceEntryVO record, int index, boolean last) {
                // A new profile link widget is created for each rendered row.
                return new ProfileLink(record.getRelatedUser());
            }
        });
        addColumn(new WidgetColumn<GeneralReferenceEntryVO>(message(UsersKeys.References.LEVEL)) {
            @Override
            public Widget resolveWidget(GeneralReferenceEntryVO row, int index, boolean last) {
                // The star widget is built straight from the row's level.
                return new StarsRating(row.getLevel());
            }
        });
    }
}
