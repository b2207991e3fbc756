/*
 * Configures the voucher table for user vouchers, adding VIEW_BOUGHT and VIEW_REDEEMED columns on
 * top of the base voucher columns and linking columns through enable rules on the table's store.
 * Labels for the two extra columns are resolved here, and every other column falls through to the
 * base class.
 */
package org.alnovel.client.app.users.products;

import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

/**
 * {@link ProductVoucherField} for user vouchers
 */
public abstract class ProductUserVoucherField<PV extends ProductUserVoucherDTO> extends ProductVoucherField<PV> {
    public ProductUserVoucherField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected void addEnableRules(final RuledStore<PV> store) {
        // Allow view bought vouchers & buy
        store.addEnableRule(ProductUserVoucherDTO.VIEW_BOUGHT, false, ProductVoucherDTO.BUY, false, false);
        store.addEnableRule(ProductUserVoucherDTO.VIEW_BOUGHT, true, ProductVoucherDTO.BUY, true, false);

        // Allow view redeemed vouchers & redeem
        store.addEnableRule(ProductUserVoucherDTO.VIEW_REDEEMED, false, ProductVoucherDTO.REDEEM, false, false);
        store.addEnableRule(ProductUserVoucherDTO.VIEW_REDEEMED, true, ProductVoucherDTO.REDEEM, true, false);

        // Allow to buy & refund
        store.addEnableRule(ProductUserVoucherDTO.BUY, false, ProductVoucherDTO.REFUND, false, false);
        store.addEnableRule(ProductUserVoucherDTO.BUY, true, ProductVoucherDTO.REFUND, true, false);
    }

    @Override
    protected String getColumnLabel(final Property<?, ? super PV> col) {
        if (col.equals(ProductUserVoucherDTO.VIEW_BOUGHT)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_BOUGHT);
        } else if (col.equals(ProductUserVoucherDTO.VIEW_REDEEMED)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_REDEEMED);
        }
        return super.getColumnLabel(col);
    }
}
