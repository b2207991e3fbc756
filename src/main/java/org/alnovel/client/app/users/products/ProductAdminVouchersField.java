/*
 * Configures voucher permissions for admin products as a boolean table with seven columns. VIEW
 * gates four admin actions through enable rules added on top of the parent's rules. The admin-only
 * columns get their own labels, and the summary text is built from per-column counters. The
 * read-only view copy is the same subclass, so it keeps these columns and rules.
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
import org.alnovel.model.users.products.ProductAdminVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public class ProductAdminVouchersField extends ProductVoucherField<ProductAdminVoucherDTO> {
	public ProductAdminVouchersField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected void addEnableRules(RuledStore<ProductAdminVoucherDTO> store) {
		// The parent's rules are registered first, so the VIEW rules below add to them instead of
		// replacing them.
		super.addEnableRules(store);
		// Each pair ties one column to VIEW, in the same pattern the authorization role table
		// comments as disabling MANAGE when VIEW is off. An unchecked VIEW disables the target
		// column, and a checked VIEW enables it again.
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.GENERATE, false, false);
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.GENERATE, true, false);

		store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.CANCEL, false, false);
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.CANCEL, true, false);

		store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE, false, false);
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE, true, false);

		// REFUND also follows VIEW. BUY and REDEEM get no rule in this override, so they stay
		// independent of VIEW here.
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, false, ProductAdminVoucherDTO.REFUND, false, false);
		store.addEnableRule(ProductAdminVoucherDTO.VIEW, true, ProductAdminVoucherDTO.REFUND, true, false);
	}

	@Override
	protected String getColumnLabel(Property<?, ? super ProductAdminVoucherDTO> col) {
		// VIEW, GENERATE, CANCEL and CHANGE_EXPIRATION_DATE get admin labels. BUY, REFUND and
		// REDEEM fall through to the parent's labels.
		if (col.equals(ProductAdminVoucherDTO.VIEW)) {
			return Translation.message(UsersKeys.Products.GENERAL_VIEW);
		} else if (col.equals(ProductAdminVoucherDTO.GENERATE)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_GENERATE);
		} else if (col.equals(ProductAdminVoucherDTO.CANCEL)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_CANCEL);
		} else if (col.equals(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE)) {
			return Translation.message(UsersKeys.Products.VOUCHERS_CHANGE_EXPIRATION_DATE);
		} else {
			return super.getColumnLabel(col);
		}
	}

	@Override
	protected List<Property<Boolean, ? super ProductAdminVoucherDTO>> getColumns() {
		// A fresh list is built instead of extending the parent's, so this list alone fixes the
		// column order: VIEW, the three admin actions, then BUY, REFUND and REDEEM.
		List<Property<Boolean, ? super ProductAdminVoucherDTO>> columns = new ArrayList<Property<Boolean, ? super ProductAdminVoucherDTO>>();
		columns.add(ProductAdminVoucherDTO.VIEW);
		columns.add(ProductAdminVoucherDTO.GENERATE);
		columns.add(ProductAdminVoucherDTO.CANCEL);
		columns.add(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE);
		columns.add(ProductVoucherDTO.BUY);
		columns.add(ProductVoucherDTO.REFUND);
		columns.add(ProductVoucherDTO.REDEEM);
		return columns;
	}

	@Override
	protected AbstractDropdownTableField<ProductAdminVoucherDTO> getViewInstance() {
		return new ProductAdminVouchersField(getLabel(), true);
	}

	@Override
	protected String resolveDisplayText(Map<Property<Boolean, ? super ProductAdminVoucherDTO>, Integer> counters) {
		// The seven counters are passed as VIEW, GENERATE, CANCEL, REDEEM, BUY,
		// CHANGE_EXPIRATION_DATE, REFUND. This differs from the column order, and the message
		// placeholders must follow this argument order.
		return Translation.message(UsersKeys.Products.VOUCHERS_DISPLAY_ADMIN, counters.get(ProductAdminVoucherDTO.VIEW), counters.get(ProductAdminVoucherDTO.GENERATE), counters.get(ProductAdminVoucherDTO.CANCEL), counters.get(ProductVoucherDTO.REDEEM), counters.get(ProductVoucherDTO.BUY), counters.get(ProductAdminVoucherDTO.CHANGE_EXPIRATION_DATE), counters.get(ProductAdminVoucherDTO.REFUND));
	}

}
