/*
 * A search page listing the property logs of one entity. The id and type are required page
 * parameters, and they are set on the query before the filter form is built, so every search is
 * limited to that entity. The type is also given to the results table, which uses it to decide
 * when field names are qualified. Searches are forwarded to the entity log RPC service, wrapped in
 * the page's paging callback.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.system.EntityLogRpcService;
import org.alnovel.utils.Submodule;

public class EntityLogsSearchPage extends SearchPage<EntityPropertyLogQuery, EntityPropertyLogVO> {

    private EntityLogRpcService entityLogService = EntityLogRpcService.get();
    private EntityLogsSearchFilters searchFiltersPanel;
    private EntityLogsResults results;

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.ENTITY_LOGS;
    }

    @Override
    protected void initializeComponents() {
        Long entityId = getParameters().getRequiredLong("id");
        EntityLogType type = getParameters().getRequiredEnum("type", EntityLogType.class);
        EntityPropertyLogQuery query = new EntityPropertyLogQuery();
        query.setEntityId(entityId);
        query.setType(type);
        searchFiltersPanel = new EntityLogsSearchFilters(query);
        initFilters(searchFiltersPanel);
        results = new EntityLogsResults(type);
        initResults(results);

    }

    @Override
    protected void initializeHeading() {
        setHeading(resolvePageHeading());
    }

    @Override
    protected void onSearch(final EntityPropertyLogQuery query, final RpcCallback<Iterable<EntityPropertyLogVO>> callback) {
        entityLogService.search(query, asPageCallback(callback));
    }

    private String resolvePageHeading() {
        EntityLogType type = getParameters().getRequiredEnum("type", EntityLogType.class);
        // The USER type gets its own heading; every other type uses the generic one.
        switch (type) {
            case USER:
                return message(SystemKeys.EntityLogs.HEADING_USER);
            default:
                return message(SystemKeys.EntityLogs.HEADING);
        }
    }
}
