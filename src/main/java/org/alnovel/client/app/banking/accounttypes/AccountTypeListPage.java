/*
 * Lists every account type with its name and currency. Clicking a row opens the type's details
 * page. Users with ACCOUNT_CONFIGURATION_MANAGE also get a "new" button with one action per
 * account type nature, and row removal through the account type service.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTableWithRemove;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.AccountTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page used to list the account types, grouped by currency
 */
public class AccountTypeListPage extends ListPage<AccountTypeWithCurrencyVO> {

    /**
     * The service comes from the AccountTypeRpcService.get() accessor.
     */
    private AccountTypeRpcService accountTypeService = AccountTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return BankingSubmodule.ACCOUNT_TYPES;
    }

    @Override
    protected void initializeComponents() {
        DataTableWithRemove<AccountTypeWithCurrencyVO> results = new DataTableWithRemove<>();
        // Existing types open DETAILS by "id"; new ones open the same anchor with "nature"
        // instead.
        results.setRecordSelectedListener(type -> Navigation.push(AccountTypesPageAnchor.DETAILS, "id", type.getId()));
        results.addColumn(new PropertyColumn<AccountTypeWithCurrencyVO>(GeneralKeys.Ui.NAME, AccountTypeWithCurrencyVO.NAME));
        results.addColumn(new PropertyColumn<AccountTypeWithCurrencyVO>(BankingKeys.AccountTypes.CURRENCY, AccountTypeWithCurrencyVO.CURRENCY));
        // The permission is checked once, when the components are built. Without it there is no
        // create button and no remove action.
        if (LoggedUser.hasPermission(Permission.ACCOUNT_CONFIGURATION_MANAGE)) {
            MultiActionButton newButton = new MultiActionButton(message(GeneralKeys.Ui.NEW));
            // One menu action is added for each AccountTypeNature constant, so a new constant adds
            // an entry automatically.
            for (AccountTypeNature nature : AccountTypeNature.values()) {
                newButton.addAction(message(nature.getMessageKey()), () -> Navigation.push(AccountTypesPageAnchor.DETAILS, "nature", nature));
            }
            addAction(newButton);
            // afterRemoveCallback comes from the base page.
            results.initializeRemove(accountTypeService, afterRemoveCallback);
        }
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_TYPES));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<AccountTypeWithCurrencyVO>> callback) {
        // An empty query searches all account types; the paged result is adapted by
        // asPageCallback.
        accountTypeService.search(new AccountTypeQuery(), asPageCallback(callback));
    }
}
