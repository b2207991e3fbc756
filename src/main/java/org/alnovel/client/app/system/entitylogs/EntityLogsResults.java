/*
 * A results table of property log entries for one entity type, with columns for date, author,
 * field, old value and new value. Cells are worked out per row from the entry's event. Creations
 * show "not applicable" in both value columns, and deletions show a "deleted" marker as the new
 * value. Clicking a row navigates to the details page, passing the entry id and this table's type.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.utils.StringHelper;

public class EntityLogsResults extends DataTable<EntityPropertyLogVO> {

    public EntityLogsResults(final EntityLogType type) {
        addColumn(new TextColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.DATE) {
            @Override
            public String resolveText(final EntityPropertyLogVO record, final int index, final boolean header) {
                return ClientFormatter.getInstance().formatAsDate(record.getEntityLog().getDate());
            }
        });

        // The column label is resolved once, when the table is built, rather than for each row.
        addColumn(new ProfileLinkColumn<EntityPropertyLogVO>(message(SystemKeys.EntityLogs.BY)) {
            @Override
            protected BasicUserVO resolveUser(final EntityPropertyLogVO row) {
                BasicUserVO user = row.getEntityLog().getBy();
                // An entry with no author is given a placeholder user whose display text is the
                // system label, so the link column always has a user to render.
                if (user == null) {
                    user = new BasicUserVO();
                    user.setDisplay(EntityLogsResults.this.message(GeneralKeys.Ui.SYSTEM));
                }
                return user;
            }
        });

        addColumn(new TextColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.FIELD) {
            @Override
            public String resolveText(final EntityPropertyLogVO record, final int index, final boolean header) {
                // Names are qualified when the entry's type differs from the table's type, or when
                // the entry is a creation. For example, a creation in a USER table shows "entity
                // name - property name".
                return EntityLogsForm.getFieldName(record, record.getEntityLog().getType() != type || record.getEntityLog().getEvent() == EntityLogEvent.CREATE);
            }
        });

        final PropertyColumn<EntityPropertyLogVO> oldValue = new PropertyColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.OLD_VALUE, EntityPropertyLogVO.OLD_VALUE);
        oldValue.setLabelResolver(new PropertyLabelResolver<EntityPropertyLogVO>(EntityPropertyLogVO.OLD_VALUE) {
            @Override
            public String resolveLabelFor(final EntityPropertyLogVO bean) {
                // Creations have no previous value to show.
                if (bean.getEntityLog().getEvent() == EntityLogEvent.CREATE) {
                    return EntityLogsResults.this.message(SystemKeys.EntityLogs.NOT_APPLICABLE);
                }
                // Markup is stripped before truncating to 15 characters, so HTML values never show
                // tags and can't be cut off inside a tag.
                return StringHelper.truncate(StringHelper.removeMarkupTags(bean.getOldValue()), 15);
            }
        });
        addColumn(oldValue);

        final PropertyColumn<EntityPropertyLogVO> newValue = new PropertyColumn<EntityPropertyLogVO>(SystemKeys.EntityLogs.NEW_VALUE, EntityPropertyLogVO.NEW_VALUE);
        newValue.setLabelResolver(new PropertyLabelResolver<EntityPropertyLogVO>(EntityPropertyLogVO.NEW_VALUE) {
            @Override
            public String resolveLabelFor(final EntityPropertyLogVO bean) {
                if (bean.getEntityLog().getEvent() == EntityLogEvent.CREATE) {
                    return EntityLogsResults.this.message(SystemKeys.EntityLogs.NOT_APPLICABLE);
                }
                // Deleted entries show a marker instead of a new value; their old value still
                // shows in the column to the left.
                if (bean.getEntityLog().getEvent() == EntityLogEvent.DELETE) {
                    return EntityLogsResults.this.message(SystemKeys.EntityLogs.DELETED);
                }
                return StringHelper.truncate(StringHelper.removeMarkupTags(bean.getNewValue()), 15);
            }
        });
        addColumn(newValue);

        setRecordSelectedListener(new NavigateOnRecordSelected<EntityPropertyLogVO>() {
            @Override
            protected String resolveHistoryToken(final EntityPropertyLogVO entityPropertyLog) {
                Parameters params = new Parameters();
                params.add("id", entityPropertyLog.getId());
                // Passing the table's type lets the details page decide qualification against the
                // same type the table used.
                params.add("type", type);
                return Pages.token(EntityLogsPageAnchor.DETAILS, params);
            }
        });
    }
}
