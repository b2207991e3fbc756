/*
 * Searches the records of one record type in one of three modes, picked by the page anchor:
 * system-wide, the logged user's own records, or another user's records. On load it reads
 * recordTypeId, resolves the user, fetches the search data and then builds filters and results.
 * The heading is set from the record type's plural name once the search data arrives. Each search
 * goes through RecordRpcService.search.
 */
package org.alnovel.client.app.users.records;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.Submodule;

public class RecordsSearchPage extends SearchPage<RecordQuery, RecordVO> {

    private RecordRpcService recordService = RecordRpcService.get();
    private SearchFiltersForm<RecordQuery> searchFiltersPanel;
    private RecordSearchData data;
    private RecordsResults recordsResults;
    private Long userId;

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(GeneralSubmodule.UI, UsersSubmodule.USERS,
                UsersSubmodule.RECORDS, UsersSubmodule.RECORD_TYPES);
    }

    @Override
    protected void initializeComponents() {
        Long recordTypeId = parameters.getRequiredLong("recordTypeId");
        // The user must be resolved before the call, because the locator is built from it. In
        // system mode it is null.
        userId = getUserId();
        recordService.getSearchData(new RecordTypeVO(recordTypeId), UsersHelper.getLocator(userId), result -> {
            data = result;
            setHeading(data.getType().getPluralName());
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        // Set later, when the data is loaded
    }

    @Override
    protected void initializeMenuToken() {
        // System, my-records and broker views keep this page's own anchor and parameters as the
        // menu token. Any other viewer is placed under the profile menu.
        if (isSystem() || isMy() || LoggedUser.isBroker()) {
            setMenuTokenFromAnchor(getPageAnchor(), parameters);
        } else {
            setMenuTokenFromAnchor(UsersPageAnchor.PROFILE.menuPageAnchor());
        }
    }

    @Override
    protected void onSearch(final RecordQuery query, final RpcCallback<Iterable<RecordVO>> callback) {
        recordService.search(query, asPageCallback(callback));
    }

    private Long getUserId() {
        if (isSystem()) {
            return null;
        }
        // The system anchor returns null above. For any anchor other than the three known ones, an
        // IllegalStateException is thrown.
        Long userId;
        if (isMy()) {
            userId = LoggedUser.getUserId();
        } else if (isUser()) {
            // Read with getLong rather than getRequiredLong, so a missing userId parameter is not
            // rejected here.
            userId = parameters.getLong("userId");
        } else {
            throw new IllegalStateException();
        }
        return userId;

    }

    private void initialize() {
        boolean system = isSystem();

        // Initialize the search filters
        searchFiltersPanel = new RecordSearchFilters(data, userId);
        // The add-new action appears only in system mode, when the data allows creation. It opens
        // the details page for the same record type.
        if (system && data.isCanCreateNew()) {
            searchFiltersPanel.addAction(message(GeneralKeys.Ui.ADD_NEW),
                    param -> Navigation.push(RecordsPageAnchor.DETAILS, "recordTypeId", data.getType().getId()),
                    ActionPanel.Position.LEFT);
        }
        initFilters(searchFiltersPanel);

        // Initialize the results
        recordsResults = new RecordsResults(data, userId);
        if (data.isCanRemove()) {
            // The remove action is wired only when the search data permits removal.
            recordsResults.initializeRemove((CRUDRpcService) recordService, afterRemoveCallback);
        }
        // Each export format downloads from records/export/ plus the format's internal name,
        // sending the query held in the loaded search data.
        recordsResults.setExportFormats(data.getExportFormats(),
                exportFormat -> ContentHelper.download("records/export/" + exportFormat.getInternalName(), "query", data.getQuery()));
        initResults(recordsResults);
    }

    private boolean isMy() {
        if (getPageAnchor() == RecordsPageAnchor.MY_SEARCH) {
            return true;
        }
        return false;
    }

    private boolean isSystem() {
        if (getPageAnchor() == RecordsPageAnchor.SYSTEM_SEARCH) {
            return true;
        }
        return false;
    }

    private boolean isUser() {
        if (getPageAnchor() == RecordsPageAnchor.USER_SEARCH) {
            return true;
        }
        return false;
    }

}
