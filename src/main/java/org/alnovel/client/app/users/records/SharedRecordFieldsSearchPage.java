/*
 * Searches records through the shared record fields, with no record type or user taken from the
 * page parameters. On load it fetches the shared fields search data, then builds the filters and
 * the results with a null user. The heading and menu token are fixed and do not depend on the
 * data. Searches, removal and export go through RecordRpcService.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.Submodule;

public class SharedRecordFieldsSearchPage extends SearchPage<RecordQuery, RecordVO> {

    private RecordRpcService recordService = RecordRpcService.get();
    private SearchFiltersForm<RecordQuery> searchFiltersPanel;
    private RecordSearchData data;
    private RecordsResults recordsResults;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS, UsersSubmodule.RECORDS, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected void initializeComponents() {
        // The response is typed as SharedRecordFieldsSearchData and stored in the RecordSearchData
        // field, so the same filter and result classes can use it.
        recordService.getSharedFieldsSearchData((SharedRecordFieldsSearchData result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.Records.SHARED_RECORD_FIELDS_SEARCH_HEADING));
    }

    @Override
    protected void initializeMenuToken() {
        setMenuTokenFromAnchor(RecordsPageAnchor.SHARED_FIELDS_SEARCH);
    }

    @Override
    protected void onSearch(final RecordQuery query, final RpcCallback<Iterable<RecordVO>> callback) {
        recordService.search(query, asPageCallback(callback));
    }

    private void initialize() {
        // Initialize the search filters
        searchFiltersPanel = new RecordSearchFilters(data, null);
        initFilters(searchFiltersPanel);

        // Initialize the results
        recordsResults = new RecordsResults(data, null);
        if (data.isCanRemove()) {
            // The remove action is added only when the loaded data allows removal.
            recordsResults.initializeRemove((CRUDRpcService) recordService, afterRemoveCallback);
        }
        // Exports download from records/export/ plus the format's internal name, with the query
        // taken from the loaded data.
        recordsResults.setExportFormats(data.getExportFormats(),
                exportFormat -> ContentHelper.download("records/export/" + exportFormat.getInternalName(), "query", data.getQuery()));
        initResults(recordsResults);
    }

}
