/*
 * Shows, as a tab of an account type's page, a table of the transfer types held by the given
 * account type data, with name and destination columns. Selecting a row navigates to that transfer
 * type's details page by its id. The table is built and filled only when the tab's initialize
 * runs, using the data passed at construction.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.banking.transfertypes.TransferTypesPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.app.Pages;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.EditAccountTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Lists the transfer types from an account type
 */
public class TransferTypesTab extends PageTab {

    private final EditAccountTypeData data;

    public TransferTypesTab(final EditAccountTypeData data) {
        super("transferTypes");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<TransferTypeVO> results = new DataTable<>();
        results.addColumn(new PropertyColumn<>(GeneralKeys.Ui.NAME, NamedEntityVO.NAME));
        results.addColumn(new PropertyColumn<>(BankingKeys.Accounts.TO, TransferTypeVO.TO));
        results.setRecordSelectedListener(new NavigateOnRecordSelected<TransferTypeVO>() {
            @Override
            protected String resolveHistoryToken(final TransferTypeVO record) {
                return Pages.token(TransferTypesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        add(results);
        // Fills the table once, from the transfer types of the data given at construction; nothing
        // in this class renders it again later.
        results.render(data.getTransferTypes());
    }
}
