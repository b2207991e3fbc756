/*
 * A single shared instance maps each account types anchor to a new page: LIST to the list page and
 * DETAILS to the details page. The constructor registers the submodule and anchor type with the
 * base instantiator.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the ACCOUNT_TYPES submodule.
 */
public class AccountTypesPageInstantiator extends BasePageInstantiator<AccountTypesPageAnchor> {

    /**
     * Built eagerly, and reachable only through instance() because the constructor is private.
     */
    private static final AccountTypesPageInstantiator INSTANCE = new AccountTypesPageInstantiator();

    public static AccountTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private AccountTypesPageInstantiator() {
        super(BankingSubmodule.ACCOUNT_TYPES, AccountTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AccountTypesPageAnchor pageAnchor) {
        // A new page is created on each call; nothing is cached here.
        switch (pageAnchor) {
            case LIST:
                return new AccountTypeListPage();
            case DETAILS:
                return new AccountTypeDetailsPage();
            // Null is returned for any anchor without a case.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
