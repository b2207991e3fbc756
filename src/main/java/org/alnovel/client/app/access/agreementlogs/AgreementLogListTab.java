/*
 * Second tab of the agreement log list, added only when optional agreements exist. It renders the
 * log the page has already loaded, with the accepted column shown, instead of fetching it.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.ui.ListPageTab;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.UserAgreementsData;

/**
 * Tab of the page used to list agreement logs
 */
public class AgreementLogListTab extends ListPageTab<AgreementLogVO> {

    private UserAgreementsData data;

    public AgreementLogListTab(UserAgreementsData data) {
        // "log" is the identifier handed to the base tab.
        super("log");
        this.data = data;
    }

    @Override
    public boolean shouldInitiallyUpdate() {
        return false;
    }

    @Override
    protected void initialize() {
        AgreementLogResults results = new AgreementLogResults(true);
        results.render(data.getLog());
        initResults(results);
    }

    /**
     * The callback is never invoked; the rows come from render in initialize.
     */
    @Override
    protected void onSearch(RpcCallback<Iterable<AgreementLogVO>> callback) {
        // Do nothing -> no search filter for this tab
    }

}
