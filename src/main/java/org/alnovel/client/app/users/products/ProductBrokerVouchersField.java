/*
 * Configures voucher permissions for broker products on top of the user voucher field. Five
 * columns pair view-redeemed with redeem and view-bought with buy, followed by refund. A
 * broker-specific summary text is built from their counts. No enable rules are added here, so any
 * rules come from the parent.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductBrokerVoucherDTO;
import org.alnovel.model.users.products.ProductUserVoucherDTO;
import org.alnovel.model.users.products.ProductVoucherDTO;

public class ProductBrokerVouchersField extends ProductUserVoucherField<ProductBrokerVoucherDTO> {
	public ProductBrokerVouchersField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected List<Property<Boolean, ? super ProductBrokerVoucherDTO>> getColumns() {
		// A fresh list replaces the parent's columns. The order is VIEW_REDEEMED, REDEEM,
		// VIEW_BOUGHT, BUY, REFUND.
		List<Property<Boolean, ? super ProductBrokerVoucherDTO>> columns = new ArrayList<Property<Boolean, ? super ProductBrokerVoucherDTO>>();
		columns.add(ProductUserVoucherDTO.VIEW_REDEEMED);
		columns.add(ProductVoucherDTO.REDEEM);
		columns.add(ProductUserVoucherDTO.VIEW_BOUGHT);
		columns.add(ProductVoucherDTO.BUY);
		columns.add(ProductVoucherDTO.REFUND);
		return columns;
	}

	@Override
	protected AbstractDropdownTableField<ProductBrokerVoucherDTO> getViewInstance() {
		// The read-only view copy is this subclass, so it shows the same five columns.
		return new ProductBrokerVouchersField(getLabel(), true);
	}

	@Override
	protected String resolveDisplayText(Map<Property<Boolean, ? super ProductBrokerVoucherDTO>, Integer> counters) {
		// The counters are passed in the same order as the columns, and the message placeholders
		// must match that order.
		return Translation.message(UsersKeys.Products.VOUCHERS_DISPLAY_BROKER, counters.get(ProductUserVoucherDTO.VIEW_REDEEMED), counters.get(ProductVoucherDTO.REDEEM), counters.get(ProductUserVoucherDTO.VIEW_BOUGHT), counters.get(ProductVoucherDTO.BUY), counters.get(ProductVoucherDTO.REFUND));
	}

}
