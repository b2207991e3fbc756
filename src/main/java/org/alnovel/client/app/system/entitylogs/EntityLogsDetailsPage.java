/*
 * Shows the details of one property log entry. It reads the required id and the optional type from
 * the page parameters and loads the entry over RPC. Only in the callback does it build the form
 * and add it, so resolveCurrentForm returns null until the load completes.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.rpc.system.EntityLogRpcService;
import org.alnovel.utils.Submodule;

public class EntityLogsDetailsPage extends Page {

    private EntityLogRpcService entityLogService = EntityLogRpcService.get();
    private EntityLogsForm form;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.ENTITY_LOGS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        Long id = getParameters().getRequiredLong("id");
        final EntityLogType type = getParameters().getEnum("type", EntityLogType.class);
        entityLogService.load(id, entityLog -> {
            // Field names are qualified with the entity name only when a type was passed and it
            // differs from the loaded entry's type.
            form = new EntityLogsForm(entityLog, type != null && entityLog.getEntityLog().getType() != type);
            add(new FormContainer(form));
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(SystemKeys.EntityLogs.HEADING_DETAILS));
    }
}
