/*
 * Tab listing one entity's property changes. The constructor fixes the query to the entity id and
 * log type, initialize builds results for that type, and each search sends the same query to the
 * entity log service.
 */
package org.alnovel.client.app.system.entitylogs;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.entitylogs.EntityPropertyLogVO;
import org.alnovel.rpc.system.EntityLogRpcService;

/**
 * Tab of a details page listing the changes made to the entity, newest first as the server
 * returns them
 */
public class EntityLogsTab extends ListPageTab<EntityPropertyLogVO> {

    /**
     * Built once and reused by every search; this class does not change it after construction.
     */
    private EntityPropertyLogQuery query;

    public EntityLogsTab(final Long entityId, final EntityLogType type) {
        // The tab id is the fixed string "history".
        super("history");
        query = new EntityPropertyLogQuery();
        query.setEntityId(entityId);
        query.setType(type);
    }

    @Override
    protected void initialize() {
        initResults(new EntityLogsResults(query.getType()));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<EntityPropertyLogVO>> callback) {
        // asPageCallback turns the paged result into the iterable callback the tab expects.
        EntityLogRpcService.get().search(query, asPageCallback(callback));
    }
}
