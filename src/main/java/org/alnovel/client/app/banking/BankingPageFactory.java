/*
 * Builds banking pages on demand. It downloads the code for a group of submodules through
 * GWT.runAsync, then calls instantiate with the submodule, the page token, the callback and every
 * instantiator in that group. There are three groups: accounts with transactions, authorizations
 * and transfers; vouchers alone; and the configuration submodules. Any other submodule gets a null
 * page at once, with no download.
 */
package org.alnovel.client.app.banking;

import com.google.gwt.core.client.GWT;

import org.alnovel.client.app.AbstractPageFactory;
import org.alnovel.client.app.AbstractRunAsyncCallback;
import org.alnovel.client.app.banking.accounts.AccountsPageInstantiator;
import org.alnovel.client.app.banking.accounttypes.AccountTypesPageInstantiator;
import org.alnovel.client.app.banking.authorizationlevels.AuthorizationLevelsPageInstantiator;
import org.alnovel.client.app.banking.authorizations.AuthorizationsPageInstantiator;
import org.alnovel.client.app.banking.currencies.CurrenciesPageInstantiator;
import org.alnovel.client.app.banking.transactionfields.TransactionFieldsPageInstantiator;
import org.alnovel.client.app.banking.transactions.TransactionsPageInstantiator;
import org.alnovel.client.app.banking.transfers.TransfersPageInstantiator;
import org.alnovel.client.app.banking.transfertypes.TransferTypesPageInstantiator;
import org.alnovel.client.app.banking.voucherconfigurations.VoucherConfigurationsPageInstantiator;
import org.alnovel.client.app.banking.vouchers.VouchersPageInstantiator;
import org.alnovel.client.ui.PageLoadedCallback;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Factory for banking pages. Each group of submodules is a GWT code split point, whose
 * instantiators are downloaded on first use.
 */
public class BankingPageFactory extends AbstractPageFactory<BankingSubmodule> {

    public BankingPageFactory() {
        super(BankingSubmodule.class);
    }

    @Override
    protected void build(final BankingSubmodule submodule, final String pageToken, final PageLoadedCallback callback) {
        // Each case group shares one split point, so the whole group's instantiators are passed
        // together whichever of its submodules was requested.
        switch (submodule) {
            case ACCOUNTS:
            case TRANSACTIONS:
            case AUTHORIZATIONS:
            case TRANSFERS:
                // The class literal names the GWT split point, so the instantiators referenced
                // only inside this callback are loaded with that fragment.
                GWT.runAsync(AccountsPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        // Runs only after the fragment has loaded, so instance() first touches
                        // each instantiator class here and its singleton is created then.
                        instantiate(submodule, pageToken, callback,
                                AccountsPageInstantiator.instance(), TransactionsPageInstantiator.instance(), AuthorizationsPageInstantiator.instance(),
                                TransfersPageInstantiator.instance());
                    }
                });
                break;
            case VOUCHERS:
                // Vouchers have a split point of their own, separate from voucher configurations,
                // which load with the configuration group.
                GWT.runAsync(VouchersPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                VouchersPageInstantiator.instance());
                    }
                });
                break;
            case ACCOUNT_TYPES:
            case AUTHORIZATION_LEVELS:
            case CURRENCIES:
            case TRANSFER_TYPES:
            case VOUCHER_CONFIGURATIONS:
            case TRANSACTION_FIELDS:
                // All six configuration submodules share the split point named by the account
                // types instantiator, and each request passes all six instantiators.
                GWT.runAsync(AccountTypesPageInstantiator.class, new AbstractRunAsyncCallback() {
                    @Override
                    public void onSuccess() {
                        instantiate(submodule, pageToken, callback,
                                AccountTypesPageInstantiator.instance(), AuthorizationLevelsPageInstantiator.instance(), CurrenciesPageInstantiator.instance(),
                                TransferTypesPageInstantiator.instance(), VoucherConfigurationsPageInstantiator.instance(), TransactionFieldsPageInstantiator.instance());
                    }
                });
                break;
            default:
                // The other submodules have no pages
                callback.onPageLoaded(null);
                break;
        }
    }
}
