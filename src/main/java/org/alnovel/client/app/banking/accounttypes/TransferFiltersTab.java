/*
 * A tab that lists an account type's transfer filters by name from the data it is given. Rows open
 * the filter's details page through a history token carrying its id.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transferfilters.TransferFiltersPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.transferfilters.TransferFilterVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Lists the transfer filters of an account type
 */
public class TransferFiltersTab extends PageTab {

    /**
     * Read once when the tab initializes; later changes to the filters are not shown.
     */
    private final EditAccountTypeData data;

    public TransferFiltersTab(final EditAccountTypeData data) {
        // "transferFilters" is the id this tab passes to PageTab.
        super("transferFilters");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<TransferFilterVO> results = new DataTable<>();
        results.addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, NamedEntityVO.NAME));
        results.setRecordSelectedListener(new NavigateOnRecordSelected<TransferFilterVO>() {
            @Override
            protected String resolveHistoryToken(final TransferFilterVO record) {
                // Builds the token for TransferFiltersPageAnchor.DETAILS with the filter id as
                // "id".
                return Pages.token(TransferFiltersPageAnchor.DETAILS, "id", record.getId());
            }
        });
        add(results);
        // The filters are rendered once from the constructor data.
        results.render(data.getTransferFilters());
    }
}
