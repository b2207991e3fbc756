/*
 * A tab that shows the fees of a user account type in a one-column table of names, drawn from the
 * data given at construction. Rows open the fee's details page through a history token built from
 * its id.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.accountfees.AccountFeesPageAnchor;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DisabledPropertyStyleNameResolver;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.model.NamedEntityVO;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeData;
import org.alnovel.model.general.GeneralKeys;

/**
 * Lists the fees charged on the accounts of a user account type
 */
public class AccountFeesTab extends PageTab {

    /**
     * Read only when the tab initializes, so fees are rendered as they were when the tab was
     * built.
     */
    private final UserAccountTypeData data;

    public AccountFeesTab(final UserAccountTypeData data) {
        // "accountFees" is the id this tab passes to PageTab.
        super("accountFees");
        this.data = data;
    }

    @Override
    protected void initialize() {
        final DataTable<AccountFeeVO> results = new DataTable<>();
        final PropertyColumn<AccountFeeVO> name = new PropertyColumn<>(GeneralKeys.Ui.NAME, NamedEntityVO.NAME);
        // Fee names are styled by their ENABLED property through
        // DisabledPropertyStyleNameResolver.
        name.setStyleNameResolver(new DisabledPropertyStyleNameResolver<>(AccountFeeVO.ENABLED));
        results.addColumn(name);
        results.setRecordSelectedListener(new NavigateOnRecordSelected<AccountFeeVO>() {
            @Override
            protected String resolveHistoryToken(final AccountFeeVO record) {
                // Builds the token for AccountFeesPageAnchor.DETAILS with the fee id as "id".
                return Pages.token(AccountFeesPageAnchor.DETAILS, "id", record.getId());
            }
        });
        add(results);
        // Rendered once from the constructor data; the table does not reload on its own.
        results.render(data.getAccountFees());
    }
}
