/*
 * Builds the page for each transfer types anchor through one shared instance, which registers the
 * TRANSFER_TYPES submodule and its anchor enum with the base instantiator. DETAILS gets a new
 * details page on each call.
 */
package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the TRANSFER_TYPES submodule.
 */
public class TransferTypesPageInstantiator extends BasePageInstantiator<TransferTypesPageAnchor> {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final TransferTypesPageInstantiator INSTANCE = new TransferTypesPageInstantiator();

    public static TransferTypesPageInstantiator instance() {
        return INSTANCE;
    }

    private TransferTypesPageInstantiator() {
        super(BankingSubmodule.TRANSFER_TYPES, TransferTypesPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final TransferTypesPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case DETAILS:
                return new TransferTypeDetailsPage();
            default:
                // The other anchors have no page
                return null;
        }
    }
}
