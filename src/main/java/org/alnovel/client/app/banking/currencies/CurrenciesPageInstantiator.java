/*
 * Provides the single instance that builds currency pages for the CURRENCIES submodule: the LIST
 * anchor yields a new currency list page and DETAILS a new currency details page.
 */
package org.alnovel.client.app.banking.currencies;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the CURRENCIES submodule.
 */
public class CurrenciesPageInstantiator extends BasePageInstantiator<CurrenciesPageAnchor> {

    private static final CurrenciesPageInstantiator INSTANCE = new CurrenciesPageInstantiator();

    public static CurrenciesPageInstantiator instance() {
        return INSTANCE;
    }

    private CurrenciesPageInstantiator() {
        super(BankingSubmodule.CURRENCIES, CurrenciesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final CurrenciesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new CurrencyListPage();
            case DETAILS:
                return new CurrencyDetailsPage();
            // Every current constant has a case, so null is reached only if an anchor without one
            // is added to the enum.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
