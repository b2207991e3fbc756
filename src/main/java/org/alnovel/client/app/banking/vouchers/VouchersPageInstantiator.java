/*
 * Maps each vouchers anchor to a new page through one shared instance registered for the VOUCHERS
 * submodule. Several anchors share a page class, which then reads its anchor to decide what to
 * show. The search page covers the general search and the bought and redeemed lists, and the types
 * page covers both buying and generating.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.banking.BankingSubmodule;

/**
 * Singleton that builds the pages of the VOUCHERS submodule.
 */
public class VouchersPageInstantiator extends BasePageInstantiator<VouchersPageAnchor> {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final VouchersPageInstantiator INSTANCE = new VouchersPageInstantiator();

    public static VouchersPageInstantiator instance() {
        return INSTANCE;
    }

    private VouchersPageInstantiator() {
        super(BankingSubmodule.VOUCHERS, VouchersPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final VouchersPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case SEARCH:
            case MY_BOUGHT:
            case MY_REDEEMED:
            case USER_BOUGHT:
            case USER_REDEEMED:
                return new VouchersSearchPage();
            case GENERATE:
                return new GenerateVouchersPage();
            case MY_TYPE_BUY:
            case USER_TYPE_BUY:
            case TYPE_FOR_GENERATE:
                return new VoucherTypesForActionPage();
            case DETAILS:
                return new VoucherDetailsPage();
            case MY_BUY:
            case USER_BUY:
                return new BuyVoucherPage();
            case MY_REDEEM:
            case USER_REDEEM:
                return new RedeemVoucherPage();
            // All fourteen current anchors have a case, so this branch returns null only for an
            // anchor added without one.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
