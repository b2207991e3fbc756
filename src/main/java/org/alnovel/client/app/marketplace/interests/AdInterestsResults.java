/*
 * Table of advertisement interests with name, category and keywords columns, plus the remove
 * support inherited from DataTableWithRemove. Selecting a row navigates to the interest's details.
 */
package org.alnovel.client.app.marketplace.interests;

import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.interests.AdInterestVO;

/**
 * Table of advertisement interests. Selecting a row opens the interest's details.
 */
public class AdInterestsResults extends DataTableWithRemove<AdInterestVO> {

    public AdInterestsResults() {
        setRecordSelectedListener(new NavigateOnRecordSelected<AdInterestVO>() {
            @Override
            protected String resolveHistoryToken(final AdInterestVO record) {
                // The history token points at InterestsPageAnchor.DETAILS and carries the interest
                // id in the "id" parameter.
                return Pages.token(InterestsPageAnchor.DETAILS, "id", record.getId());
            }
        });
        addColumn(new PropertyColumn<AdInterestVO>(GeneralKeys.Ui.NAME, AdInterestVO.NAME));
        addColumn(new PropertyColumn<AdInterestVO>(MarketplaceKeys.Advertisements.CATEGORY, AdInterestVO.CATEGORY));
        addColumn(new PropertyColumn<AdInterestVO>(GeneralKeys.Ui.KEYWORDS, AdInterestVO.KEYWORDS));
    }
}
