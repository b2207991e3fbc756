/*
 * Supplies what the voucher field base needs for a product's member voucher permissions: the
 * columns, their enable rules, labels and the closed-dropdown text. Columns mix member-only
 * properties with redeem, buy and refund from the shared voucher DTO base. A read-only copy with
 * the same label is the view instance.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductMemberVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

/**
 * What the users may do with their own vouchers of each configuration. Everything needs the
 * configuration to be enabled; buying and redeeming need the bought and redeemed vouchers to be
 * seen, and refunding needs buying.
 */
public class ProductMemberVouchersField extends ProductVoucherField<ProductMemberVoucherDTO> {

    public ProductMemberVouchersField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    /**
     * Each pair of rules makes a column follow its controlling column: one rule for the unchecked
     * state and one for the checked state.
     */
    @Override
    protected void addEnableRules(final RuledStore<ProductMemberVoucherDTO> store) {
        // Iterating getColumns ties any column added there to enable without a further change;
        // enable itself is skipped so it never controls itself.
        for (final Property<Boolean, ? super ProductMemberVoucherDTO> column : getColumns()) {
            if (column != ProductMemberVoucherDTO.ENABLE) {
                store.addEnableRule(ProductMemberVoucherDTO.ENABLE, false, column, false, false);
                store.addEnableRule(ProductMemberVoucherDTO.ENABLE, true, column, true, false);
            }
        }
        // These pairs chain the actions: redeem follows view redeemed, buy follows view bought,
        // and refund follows buy, so refund sits two steps behind view bought.
        store.addEnableRule(ProductMemberVoucherDTO.VIEW_REDEEMED, false, ProductVoucherDTO.REDEEM, false, false);
        store.addEnableRule(ProductMemberVoucherDTO.VIEW_REDEEMED, true, ProductVoucherDTO.REDEEM, true, false);
        store.addEnableRule(ProductMemberVoucherDTO.VIEW_BOUGHT, false, ProductVoucherDTO.BUY, false, false);
        store.addEnableRule(ProductMemberVoucherDTO.VIEW_BOUGHT, true, ProductVoucherDTO.BUY, true, false);
        store.addEnableRule(ProductVoucherDTO.BUY, false, ProductVoucherDTO.REFUND, false, false);
        store.addEnableRule(ProductVoucherDTO.BUY, true, ProductVoucherDTO.REFUND, true, false);
    }

    /**
     * Only the three member-only columns are labeled here; every other column, including redeem,
     * buy and refund, is left to the base implementation.
     */
    @Override
    protected String getColumnLabel(final Property<?, ? super ProductMemberVoucherDTO> col) {
        if (col.equals(ProductMemberVoucherDTO.ENABLE)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_ENABLE);
        } else if (col.equals(ProductMemberVoucherDTO.VIEW_BOUGHT)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_BOUGHT);
        } else if (col.equals(ProductMemberVoucherDTO.VIEW_REDEEMED)) {
            return Translation.message(UsersKeys.Products.VOUCHERS_VIEW_REDEEMED);
        }
        return super.getColumnLabel(col);
    }

    /**
     * The list order is the column order of the table: enable first, then each viewing column
     * right before the action it gates.
     */
    @Override
    protected List<Property<Boolean, ? super ProductMemberVoucherDTO>> getColumns() {
        final List<Property<Boolean, ? super ProductMemberVoucherDTO>> columns = new ArrayList<>();
        columns.add(ProductMemberVoucherDTO.ENABLE);
        columns.add(ProductMemberVoucherDTO.VIEW_REDEEMED);
        columns.add(ProductVoucherDTO.REDEEM);
        columns.add(ProductMemberVoucherDTO.VIEW_BOUGHT);
        columns.add(ProductVoucherDTO.BUY);
        columns.add(ProductVoucherDTO.REFUND);
        return columns;
    }

    @Override
    protected AbstractDropdownTableField<ProductMemberVoucherDTO> getViewInstance() {
        return new ProductMemberVouchersField(getLabel(), true);
    }

    /**
     * Passes five counts to the message in a fixed order: view redeemed, redeem, view bought, buy,
     * refund; enable has no place in the text. A column missing from the map gives null for its
     * slot.
     */
    @Override
    protected String resolveDisplayText(final Map<Property<Boolean, ? super ProductMemberVoucherDTO>, Integer> counters) {
        return Translation.message(UsersKeys.Products.VOUCHERS_DISPLAY_BROKER, counters.get(ProductMemberVoucherDTO.VIEW_REDEEMED),
                counters.get(ProductVoucherDTO.REDEEM), counters.get(ProductMemberVoucherDTO.VIEW_BOUGHT), counters.get(ProductVoucherDTO.BUY),
                counters.get(ProductVoucherDTO.REFUND));
    }
}
