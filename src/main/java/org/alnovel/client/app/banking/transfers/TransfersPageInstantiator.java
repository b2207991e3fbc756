/*
 * Eager singleton that builds the pages of the transfers submodule.
 */
package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the TRANSFERS submodule.
 */
public class TransfersPageInstantiator extends BasePageInstantiator<TransfersPageAnchor> {

    /**
     * Created when the class loads and shared by every caller.
     */
    private static final TransfersPageInstantiator INSTANCE = new TransfersPageInstantiator();

    public static TransfersPageInstantiator instance() {
        return INSTANCE;
    }

    private TransfersPageInstantiator() {
        super(BankingSubmodule.TRANSFERS, TransfersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransfersPageAnchor pageAnchor) {
        // The anchor is ignored, so every transfer anchor opens the transfer details page.
        return new TransferDetailsPage();
    }
}
