/*
 * Extends the saved voucher settings of its parent with three member-side flags, enable,
 * viewBought and viewRedeemed, each exposed as a property constant tied to its getter and setter.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product member voucher that is saved
 */
public class ProductMemberVoucherDTO extends ProductVoucherDTO {

    private static final long serialVersionUID = -60269217L;

    /**
     * These constants are declared on this subclass and cover only the three fields added here;
     * the parent's fields are not reached through them.
     */
    public static final BasicProperty<Boolean, ProductMemberVoucherDTO> ENABLE = new BasicProperty<>(ProductMemberVoucherDTO.class, "enable", Boolean.class, ProductMemberVoucherDTO::isEnable, ProductMemberVoucherDTO::setEnable);
    public static final BasicProperty<Boolean, ProductMemberVoucherDTO> VIEW_BOUGHT = new BasicProperty<>(ProductMemberVoucherDTO.class, "viewBought", Boolean.class, ProductMemberVoucherDTO::isViewBought, ProductMemberVoucherDTO::setViewBought);
    public static final BasicProperty<Boolean, ProductMemberVoucherDTO> VIEW_REDEEMED = new BasicProperty<>(ProductMemberVoucherDTO.class, "viewRedeemed", Boolean.class, ProductMemberVoucherDTO::isViewRedeemed, ProductMemberVoucherDTO::setViewRedeemed);

    /**
     * All three default to false, so a fresh instance grants none of them until a setter is
     * called.
     */
    private boolean enable;
    private boolean viewBought;
    private boolean viewRedeemed;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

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
