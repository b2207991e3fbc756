/*
 * Search page for one user's general references. Setup is asynchronous: initializeComponents
 * fetches the search data for the owner, and only its callback builds the filters, statistics
 * table and results, so those fields stay null until that reply arrives. Each search issues two
 * independent calls: the paged reference search, and a statistics request for the same owner and
 * type that refreshes the table. Clicking a count in the table narrows the query by level and
 * period and reruns the search. Changing the reference type clears that narrowing again.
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
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.DatePeriodDTO;
import org.alnovel.rpc.users.GeneralReferenceRpcService;
import org.alnovel.utils.Submodule;

public class GeneralReferencesSearchPage extends SearchPage<GeneralReferenceQuery, GeneralReferenceEntryVO> {
    private GeneralReferenceRpcService generalReferenceService = GeneralReferenceRpcService.get();
    private GeneralReferenceSearchData data;
    private StatisticsTable statisticsTable;
    private GeneralReferencesSearchFilters filters;
    private GeneralReferencesResults results;

    @Override
    public Submodule requiredTranslation() {
        return UsersSubmodule.REFERENCES;
    }

    @Override
    protected void initializeComponents() {
        // The owner is taken from the page anchor or parameters, and the stored result becomes the
        // source of the initial query and settings.
        generalReferenceService.getSearchData(new UserLocatorVO(getOwnerId()), (RpcCallback<GeneralReferenceSearchData>) (result) -> {
            data = result;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(UsersKeys.References.HEADING_LIST_GENERAL));
    }

    @Override
    protected void onSearch(GeneralReferenceQuery query, RpcCallback<Iterable<GeneralReferenceEntryVO>> callback) {
        // Both calls go out without waiting on each other. The statistics request carries only
        // owner and type, so the table keeps showing counts for the whole type while the results
        // may be narrowed to one level and period.
        generalReferenceService.search(query, asPageCallback(callback));
        ReferenceStatisticsParams params = new ReferenceStatisticsParams();
        params.setOwner(query.getOwner());
        params.setReferenceType(query.getReferenceType());
        generalReferenceService.getStatistics(params, (ReferenceStatisticsVO result) -> {
            // Relies on statisticsTable having been built by initialize before any search runs.
            statisticsTable.update(result);
        });
    }

    private Long getOwnerId() {
        // On the "my references" anchor the owner is the logged-in user; any other anchor needs a
        // "userId" parameter.
        if (getPageAnchor() == ReferencesPageAnchor.MY_REFERENCES_SEARCH) {
            return LoggedUser.getUserId();
        }
        return parameters.getRequiredLong("userId");
    }

    private void initialize() {
        final GeneralReferenceQuery query = data.getQuery();

        // Filters
        filters = new GeneralReferencesSearchFilters(query);
        // The action to set a reference is offered only when the search data allows it and the
        // page isn't showing the logged-in user's own references.
        if (data.isCanSetReference() && !LoggedUser.getUserId().equals(getOwnerId())) {
            filters.addAction(message(UsersKeys.References.GENERAL_SET), (p) -> {
                Navigation.push(ReferencesPageAnchor.REFERENCE_DETAILS, "to", getOwnerId());
            }, ActionPanel.Position.LEFT);
        }
        initFilters(filters);

        // Statistics table
        statisticsTable = new StatisticsTable(data.getReferenceLevels()) {
            @Override
            public void onReferenceLevelSelected(ReferenceLevel referenceLevel, DatePeriodDTO period) {
                query.setLevels(Collections.singleton(referenceLevel));
                query.setPeriod(period);
                GeneralReferencesSearchPage.this.update();
            }
        };
        add(statisticsTable);

        // Results
        results = new GeneralReferencesResults(getOwnerId(), data.isEditable());
        results.setNoResultsText(message(UsersKeys.References.REFERENCES_EMPTY));

        if (data.isEditable()) {
            // The remove column is shown only for GIVEN references. This handler keeps it in step
            // when the type changes, and the call two lines down sets the initial state.
            filters.addReferenceTypeHandler(e -> results.setRemoveColumnVisible(query.getReferenceType() == ReferenceType.GIVEN));
            // afterRemoveCallback comes from the inherited search page and is what runs after a
            // reference is removed.
            results.initializeRemove(generalReferenceService, afterRemoveCallback);
            results.setRemoveColumnVisible(query.getReferenceType() == ReferenceType.GIVEN);
        }
        initResults(results);
    }

}
