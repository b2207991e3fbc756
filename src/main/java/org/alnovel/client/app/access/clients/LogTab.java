/*
 * Tab showing an access client's log as an unpaginated table with date, action, user and remote
 * address columns. Its rows come from the AccessClientData given at construction and are rendered
 * once in initialize. No search or initial update ever fetches them.
 */
package org.alnovel.client.app.access.clients;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.clients.AccessClientData;
import org.alnovel.model.access.clients.AccessClientLogVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Tab listing the log of actions performed on an access client, taken from the loaded data
 */
public class LogTab extends ListPageTab<AccessClientLogVO> {

    /**
     * The data whose logs are rendered; it is set only in the constructor.
     */
    private AccessClientData data;

    public LogTab(final AccessClientData data) {
        super("log");
        this.data = data;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        // Returning false skips an initial update: the table already holds the logs rendered in
        // initialize, and onSearch does nothing.
        return false;
    }

    @Override
    protected void initialize() {
        DataTable<AccessClientLogVO> results = new DataTable<>();
        // All log entries are shown at once because they come from the loaded data, not from a
        // paged query.
        results.setSuppressPagination(true);
        results.addColumn(new TextColumn<AccessClientLogVO>(AccessKeys.AgreementLogs.DATE) {
            @Override
            public String resolveText(final AccessClientLogVO record, final int index, final boolean last) {
                return ClientFormatter.getInstance().format(record.getDate());
            }
        });
        results.addColumn(new TextColumn<AccessClientLogVO>(AccessKeys.Clients.ACTION) {
            @Override
            public String resolveText(final AccessClientLogVO record, final int index, final boolean last) {
                // The action's message key is translated through message, so the column shows the
                // localized text rather than the enum name.
                return message(record.getAction().getMessageKey());
            }
        });
        results.addColumn(new TextColumn<AccessClientLogVO>(GeneralKeys.Ui.USER) {
            @Override
            public String resolveText(final AccessClientLogVO record, final int index, final boolean last) {
                return ClientFormatter.getInstance().format(record.getBy());
            }
        });
        results.addColumn(new TextColumn<AccessClientLogVO>(AccessKeys.AgreementLogs.REMOTE_ADDRESS) {
            @Override
            public String resolveText(final AccessClientLogVO record, final int index, final boolean last) {
                return record.getRemoteAddress();
            }
        });
        // The logs are rendered here, before initResults, straight from the constructor data.
        results.render(data.getLogs());
        initResults(results);
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccessClientLogVO>> callback) {
        // The log comes with the client data: there is nothing to search
    }
}
