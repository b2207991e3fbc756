package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product broker voucher that is saved
 */
public class ProductBrokerVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -887462795L;

    public static final BasicProperty<Boolean, ProductBrokerVoucherDTO> VIEW_BOUGHT = new BasicProperty<>(ProductBrokerVoucherDTO.class, "viewBought", Boolean.class, ProductBrokerVoucherDTO::isViewBought, ProductBrokerVoucherDTO::setViewBought);
    public static final BasicProperty<Boolean, ProductBrokerVoucherDTO> VIEW_REDEEMED = new BasicProperty<>(ProductBrokerVoucherDTO.class, "viewRedeemed", Boolean.class, ProductBrokerVoucherDTO::isViewRedeemed, ProductBrokerVoucherDTO::setViewRedeemed);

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
