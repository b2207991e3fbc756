/*
 * Adds to a product's saved voucher settings two flags, one for bought and one for redeemed
 * vouchers, each reached through an is/set pair and a static descriptor. The parent's
 * configuration, buy, redeem and refund settings come along through inheritance.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product user voucher that is saved
 */
public class ProductUserVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -1183085802L;

    /**
     * These descriptors are typed to this class as owner, unlike the parent's. Both flags default
     * to false until set.
     */
    public static final BasicProperty<Boolean, ProductUserVoucherDTO> VIEW_BOUGHT = new BasicProperty<>(ProductUserVoucherDTO.class, "viewBought", Boolean.class, ProductUserVoucherDTO::isViewBought, ProductUserVoucherDTO::setViewBought);
    public static final BasicProperty<Boolean, ProductUserVoucherDTO> VIEW_REDEEMED = new BasicProperty<>(ProductUserVoucherDTO.class, "viewRedeemed", Boolean.class, ProductUserVoucherDTO::isViewRedeemed, ProductUserVoucherDTO::setViewRedeemed);

    private boolean viewBought;
    private boolean viewRedeemed;

    public boolean isViewBought() {
        return viewBought;
    }

    public void setViewBought(final boolean viewBought) {
        this.viewBought = viewBought;
    }

    public boolean isViewRedeemed() {
        return viewRedeemed;
    }

    public void setViewRedeemed(final boolean viewRedeemed) {
        this.viewRedeemed = viewRedeemed;
    }

}
