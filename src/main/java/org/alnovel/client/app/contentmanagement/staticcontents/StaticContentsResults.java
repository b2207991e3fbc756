/*
 * Table of the static contents of one configuration. Selecting a row navigates to the details
 * page, identified by the configuration id and the row's nature. One column shows the translated
 * type derived from each nature, and the other shows the nature property itself.
 */
package org.alnovel.client.app.contentmanagement.staticcontents;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentVO;

public class StaticContentsResults extends DataTable<StaticContentVO> {

    public StaticContentsResults(final Long configurationId) {
        setRecordSelectedListener(new NavigateOnRecordSelected<StaticContentVO>() {
            @Override
            protected String resolveHistoryToken(StaticContentVO record) {
                Parameters params = new Parameters();
                // Every row shares the configurationId captured from the constructor, so the
                // nature is what tells rows apart in the token.
                params.add("configurationId", configurationId);
                params.add("nature", record.getNature());
                return Pages.token(StaticContentsPageAnchor.DETAILS, params);
            }
        });

        addColumn(new TextColumn<StaticContentVO>(ContentManagementKeys.StaticContents.TYPE) {
            @Override
            public String resolveText(StaticContentVO record, int index, boolean last) {
                // The text comes from the message of the nature's type, so natures of the same
                // type show the same text in this column.
                return StaticContentsResults.this.message(record.getNature().type().getMessageKey());
            }
        });
        
        addColumn(new PropertyColumn<StaticContentVO>(ContentManagementKeys.StaticContents.NATURE, StaticContentVO.NATURE));
    }

}
