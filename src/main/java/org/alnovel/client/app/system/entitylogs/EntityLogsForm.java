/*
 * A read-only form for a single property log entry: date, remote address, who made the change,
 * channel and, depending on the event, the field and its old and new values. The static
 * getFieldName is shared with the results table so that both show field names the same way.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.entitylogs.EntityLogEvent;
import org.alnovel.model.system.entitylogs.EntityLogVO;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.utils.MessageKey;

public class EntityLogsForm extends SimpleForm {

    /**
     * A qualified name has the form "entity name - property name"; otherwise only the property
     * name is used.
     */
    static String getFieldName(final EntityPropertyLogVO entityPropertyLog, final boolean qualified) {
        String name = entityPropertyLog.getName();
        if (qualified) {
            name = new StringBuilder().append(entityPropertyLog.getEntityLog().getName()).append(" - ").append(entityPropertyLog.getName()).toString();
        }
        return name;
    }

    public EntityLogsForm(final EntityPropertyLogVO entityPropertyLog, final boolean qualifyFielName) {
        final EntityLogVO entityLog = entityPropertyLog.getEntityLog();
        final EntityLogEvent event = entityLog.getEvent();
        addValue(SystemKeys.EntityLogs.DATE, entityLog.getDate());
        addValue(SystemKeys.EntityLogs.REMOTE_ADDRESS, entityLog.getRemoteAddress());
        // Creations are labelled "created by"; every other event uses the plain "by" label.
        final MessageKey byKey = event == EntityLogEvent.CREATE ? SystemKeys.EntityLogs.CREATED_BY : SystemKeys.EntityLogs.BY;
        // An entry with no user is shown as done by the system, as text rather than a profile
        // link.
        if (entityLog.getBy() == null) {
            addValue(byKey, message(GeneralKeys.Ui.SYSTEM));
        } else {
            addWidget(byKey, new ProfileLink(entityLog.getBy()));
        }
        addValue(SystemKeys.EntityLogs.CHANNEL, entityLog.getChannel());
        // The field row appears for every non-create event, and for a creation only when
        // qualifying. For a creation it shows the entity name, since no single property changed.
        if (event != EntityLogEvent.CREATE || qualifyFielName) {
            final String fieldValue = event != EntityLogEvent.CREATE ? getFieldName(entityPropertyLog, qualifyFielName) : entityPropertyLog.getEntityLog().getName();
            addValue(SystemKeys.EntityLogs.FIELD, fieldValue);
            // Old and new values exist only for changes, not for creations, so these HTML rows are
            // skipped for creations.
            if (event != EntityLogEvent.CREATE) {
                addHtml(SystemKeys.EntityLogs.OLD_VALUE, entityPropertyLog.getOldValue(), true);
                addHtml(SystemKeys.EntityLogs.NEW_VALUE, entityPropertyLog.getNewValue(), true);
            }
        }
    }
}
