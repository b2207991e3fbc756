/*
 * Provides the single instance that builds pages for the transaction fields submodule. LIST
 * becomes a generic custom field list page set up for transaction fields. Every other anchor,
 * which in the enum is only DETAILS, gets a new transaction custom field details page.
 */
package org.alnovel.client.app.banking.transactionfields;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.app.system.fields.CustomFieldListPage;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.banking.TransactionCustomFieldRpcService;

/**
 * Singleton that builds the pages of the TRANSACTION_FIELDS submodule.
 */
public class TransactionFieldsPageInstantiator extends BasePageInstantiator<TransactionFieldsPageAnchor> {

    private static final TransactionFieldsPageInstantiator INSTANCE = new TransactionFieldsPageInstantiator();

    public static TransactionFieldsPageInstantiator instance() {
        return INSTANCE;
    }

    private TransactionFieldsPageInstantiator() {
        super(BankingSubmodule.TRANSACTION_FIELDS, TransactionFieldsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransactionFieldsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                // The list page gets its menu heading key, the DETAILS anchor, the manage
                // permission, and the RPC service both as itself and as a reference to its list
                // method.
                return new CustomFieldListPage(GeneralKeys.Menu.SYSTEM_MANAGEMENT_ACCOUNTS_CUSTOM_FIELDS, TransactionFieldsPageAnchor.DETAILS,
                        Permission.ACCOUNT_CONFIGURATION_MANAGE, TransactionCustomFieldRpcService.get(), TransactionCustomFieldRpcService.get()::list);
            default:
                return new TransactionCustomFieldDetailsPage();
        }
    }
}
