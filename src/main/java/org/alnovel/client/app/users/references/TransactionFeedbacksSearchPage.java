/*
 * Search page for the transaction feedback of one owner: the logged user on the "my feedback"
 * anchor, otherwise the user given by the userId parameter. Nothing is built until the search data
 * arrives from the RPC service; its callback stores the data and calls initialize, which creates
 * the filters, a statistics table and the results table. Each search also requests statistics for
 * the same owner and reference type and refreshes the table. Clicking a level in that table
 * narrows the shared query and reruns the search.
 */
package org.alnovel.client.app.users.references;

import java.util.Collections;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.TransactionFeedbackEntryVO;
import org.alnovel.model.users.references.TransactionFeedbackQuery;
import org.alnovel.model.users.references.TransactionFeedbackSearchData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.TransactionFeedbackRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list and search the feedbacks.
 */
public class TransactionFeedbacksSearchPage extends SearchPage<TransactionFeedbackQuery, TransactionFeedbackEntryVO> {
    private TransactionFeedbackRpcService transactionFeedbackService = TransactionFeedbackRpcService.get();

    private TransactionFeedbackSearchData data;
    private StatisticsTable statisticsTable;

    private TransactionFeedbacksSearchFilters filters;
    private TransactionFeedbacksResults results;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
        // Components are built in the callback because the filters, statistics table and results
        // all depend on the returned data; until then data and statisticsTable are null.
        transactionFeedbackService.getSearchData(new UserLocatorVO(getOwnerId()), (TransactionFeedbackSearchData result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.HEADING_LIST_TRANSACTION_FEEDBACK));
    }

    @Override
    protected void onSearch(final TransactionFeedbackQuery query, final RpcCallback<Iterable<TransactionFeedbackEntryVO>> callback) {
        // The results and statistics requests are sent independently. The statistics use only
        // owner and reference type, not the level or period filter, so the table still lists every
        // level after one is clicked.
        transactionFeedbackService.search(query, this.<Iterable<TransactionFeedbackEntryVO>> asPageCallback(callback));
        // Statistics
        final ReferenceStatisticsParams params = new ReferenceStatisticsParams();
        params.setOwner(query.getOwner());
        params.setReferenceType(query.getReferenceType());
        transactionFeedbackService.getStatistics(params, (ReferenceStatisticsVO result) -> statisticsTable.update(result));
    }

    private Long getOwnerId() {
        final Long ownerId;
        // The anchor alone decides the owner: on the "my feedback" anchor any userId parameter is
        // ignored.
        if (getPageAnchor() == ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH) {
            // Used to show MY feedbacks
            ownerId = LoggedUser.getUserId();
        } else {
            // Used to show feedbacks concerning a certain user
            ownerId = parameters.getRequiredLong("userId");
        }
        return ownerId;
    }

    private void initialize() {
        final TransactionFeedbackQuery query = data.getQuery();

        filters = new TransactionFeedbacksSearchFilters(query);
        // The action is offered only when the user may comment and is viewing their own feedback;
        // it opens the awaiting-feedback list for that same user id.
        if (data.isCanComment() && LoggedUser.getUserId().equals(getOwnerId())) {
            filters.addAction(message(UsersKeys.References.TRANSACTIONS_AWAITING_FEEDBACK),
                    param -> Navigation.push(ReferencesPageAnchor.TRANSACTION_AWAITING_FEEDBACK_LIST, "userId", getOwnerId()),
                    ActionPanel.Position.LEFT);
        }
        initFilters(filters);

        // The statistics table
        statisticsTable = new StatisticsTable(data.getReferenceLevels()) {
            @Override
            public void onReferenceLevelSelected(final ReferenceLevel referenceLevel, final DatePeriodDTO period) {
                // The query object is the one the filters are bound to. Clicking a level replaces
                // any chosen levels with that single level, sets the period, then reruns the
                // search.
                query.setLevels(Collections.singleton(referenceLevel));
                query.setPeriod(period);
                TransactionFeedbacksSearchPage.this.update();
            }
        };
        add(statisticsTable);

        // The results
        results = new TransactionFeedbacksResults(getOwnerId());
        results.setNoResultsText(message(UsersKeys.References.TRANSACTION_FEEDBACK_EMPTY));
        // Removal is set up only for editors. After each reference type change the remove column
        // is shown only when the type is GIVEN, so switching to any other type hides it.
        if (data.isEditable()) {
            filters.addReferenceTypeHandler(event -> results.setRemoveColumnVisible(query.getReferenceType() == ReferenceType.GIVEN));
            results.initializeRemove((CRUDRpcService) transactionFeedbackService, afterRemoveCallback);
        }

        initResults(results);
    }

}
