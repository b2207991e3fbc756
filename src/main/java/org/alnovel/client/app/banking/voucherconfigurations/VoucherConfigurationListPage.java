/*
 * Lists voucher configurations in two steps. initializeComponents first fetches the list data, and
 * only when it arrives does initialize build the results table; onSearch loads the rows. Selecting
 * a row opens the details anchor with the configuration's id. The new button opens the same anchor
 * with a currencyId instead, with one action per offered currency.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.VoucherConfigurationRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the voucher configurations. New ones are created in the currencies that the list data offers, which are
 * given only to those who manage the account configuration.
 */
public class VoucherConfigurationListPage extends ListPage<VoucherConfigurationDetailedVO> {

    private VoucherConfigurationRpcService voucherConfigurationService = VoucherConfigurationRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.VOUCHER_CONFIGURATIONS;
    }

    @Override
    protected void initializeComponents() {
        // The table is built in the callback, so the results don't exist until the list data
        // returns.
        voucherConfigurationService.getListData(RpcCallback.callback(this::initialize));
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_VOUCHER_CONFIGURATIONS));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<VoucherConfigurationDetailedVO>> callback) {
        voucherConfigurationService.list(asListCallback(callback));
    }

    private void initialize(final VoucherConfigurationListData data) {
        DataTableWithRemove<VoucherConfigurationDetailedVO> results = new DataTableWithRemove<>();
        results.setRecordSelectedListener(configuration -> Navigation.push(VoucherConfigurationsPageAnchor.DETAILS, "id", configuration.getId()));
        results.addColumn(new PropertyColumn<VoucherConfigurationDetailedVO>(GeneralKeys.Ui.NAME, VoucherConfigurationDetailedVO.NAME));
        results.addColumn(new PropertyColumn<VoucherConfigurationDetailedVO>(BankingKeys.VoucherConfigurations.CURRENCY, VoucherConfigurationDetailedVO.CURRENCY));
        // A null currency list gives no new button and no remove action. An empty but non-null
        // list still adds both, with a button that has no actions.
        if (data.getCreateOnCurrencies() != null) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            for (CurrencyVO currency : data.getCreateOnCurrencies()) {
                // Each action captures its own loop variable, so two currencies give two entries,
                // each pushing its own currency id.
                newButton.addAction(currency.getName(), () -> Navigation.push(VoucherConfigurationsPageAnchor.DETAILS, "currencyId", currency.getId()));
            }
            addAction(newButton);
            // Removal is enabled in the same branch as creation, using the list page's callback
            // that runs after a remove.
            results.initializeRemove(voucherConfigurationService, afterRemoveCallback);
        }
        initResults(results);
    }
}
