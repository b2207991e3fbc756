/*
 * Maps each voucher configuration anchor to a new page through one shared instance, which
 * registers the VOUCHER_CONFIGURATIONS submodule and its anchor enum with the base instantiator.
 * LIST maps to the list page and DETAILS to the details page.
 */
package org.alnovel.client.app.banking.voucherconfigurations;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the VOUCHER_CONFIGURATIONS submodule.
 */
public class VoucherConfigurationsPageInstantiator extends BasePageInstantiator<VoucherConfigurationsPageAnchor> {

    /**
     * Created when the class loads; the private constructor prevents other instances.
     */
    private static final VoucherConfigurationsPageInstantiator INSTANCE = new VoucherConfigurationsPageInstantiator();

    public static VoucherConfigurationsPageInstantiator instance() {
        return INSTANCE;
    }

    private VoucherConfigurationsPageInstantiator() {
        super(BankingSubmodule.VOUCHER_CONFIGURATIONS, VoucherConfigurationsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final VoucherConfigurationsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new VoucherConfigurationListPage();
            case DETAILS:
                return new VoucherConfigurationDetailsPage();
            // Both current anchors have a case, so this branch returns null only for an anchor
            // added without one.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
