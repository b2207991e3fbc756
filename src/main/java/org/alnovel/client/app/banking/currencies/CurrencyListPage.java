/*
 * Lists the currencies by name and symbol, fetching them through the currency RPC service whenever
 * the list page searches. Selecting a row opens the DETAILS anchor with the currency's id. Only
 * users with the account configuration manage permission get the New action, which opens DETAILS
 * without an id, and the remove support on the table.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.CurrencyRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the currencies
 */
public class CurrencyListPage extends ListPage<CurrencyVO> {

    private CurrencyRpcService currencyService = CurrencyRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.CURRENCIES;
    }

    @Override
    protected void initializeComponents() {
        DataTableWithRemove<CurrencyVO> results = new DataTableWithRemove<>();
        results.setRecordSelectedListener(currency -> Navigation.push(CurrenciesPageAnchor.DETAILS, "id", currency.getId()));
        results.addColumn(new PropertyColumn<CurrencyVO>(GeneralKeys.Ui.NAME, CurrencyVO.NAME));
        results.addColumn(new PropertyColumn<CurrencyVO>(BankingKeys.Currencies.SYMBOL, CurrencyVO.SYMBOL));
        if (LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
            addAction(message(GeneralKeys.Ui.NEW), () -> Navigation.push(CurrenciesPageAnchor.DETAILS));
            // Removal uses the same currency service, and the inherited afterRemoveCallback is
            // handed over to run after a removal.
            results.initializeRemove(currencyService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CURRENCIES));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<CurrencyVO>> callback) {
        // asListCallback adapts the page's iterable callback to what the service's list call
        // takes.
        currencyService.list(asListCallback(callback));
    }
}
