/*
 * Shows which transfer status flows a product exposes, as a dropdown table with one row per flow
 * and VISIBLE and EDITABLE columns. Before values load, the rules it registers tie EDITABLE to
 * VISIBLE. The same two column values are counted for the collapsed summary, and getViewInstance
 * gives a read-only copy of the field.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductTransferStatusFlowDTO;

public class ProductTransferStatusFlowsField extends
		AbstractDropdownTableField<ProductTransferStatusFlowDTO> {

	public ProductTransferStatusFlowsField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<ProductTransferStatusFlowDTO> getBooleanRuledTable() {
		// Rows are keyed by the FLOW column, and the boolean columns are VISIBLE then EDITABLE,
		// from getColumns.
		BooleanRuledTable<ProductTransferStatusFlowDTO> t = new BooleanRuledTable<ProductTransferStatusFlowDTO>(
				ProductTransferStatusFlowDTO.FLOW, getColumns(), true) {

					@Override
					protected void onBeforeSetValue(
							RuledStore<ProductTransferStatusFlowDTO> store) {
						// VISIBLE = false is paired with EDITABLE = false, and VISIBLE = true with
						// EDITABLE = true, so these are the only rules in this table.
						store.addEnableRule(
								ProductTransferStatusFlowDTO.VISIBLE, false,
								ProductTransferStatusFlowDTO.EDITABLE, false,
								false);
						store.addEnableRule(
								ProductTransferStatusFlowDTO.VISIBLE, true,
								ProductTransferStatusFlowDTO.EDITABLE, true,
								false);
					}

					@Override
					protected String resolveColumnLabel(
							Property<?, ? super ProductTransferStatusFlowDTO> col) {
						if (col.equals(ProductTransferStatusFlowDTO.FLOW)) {
							return Translation
									.message(UsersKeys.Products.TRANSFER_STATUS_FLOWS_FLOW);
						} else if (col
								.equals(ProductTransferStatusFlowDTO.VISIBLE)) {
							// The VISIBLE and EDITABLE columns reuse the profile-field view and
							// edit label keys instead of keys specific to flows. A column without
							// a branch here reaches the IllegalStateException.
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_VIEW);
						} else if (col
								.equals(ProductTransferStatusFlowDTO.EDITABLE)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_EDIT);
						} else {
							throw new IllegalStateException();
						}
					}

					@Override
					protected String resolveDisplay(
							Map<Property<Boolean, ? super ProductTransferStatusFlowDTO>, Integer> counters,
							Map<Property<Boolean, ? super ProductTransferStatusFlowDTO>, Integer> masterCounters) {
						// Two arguments are passed, the VISIBLE count then the EDITABLE count.
						// masterCounters is not used.
						return Translation
								.message(
										UsersKeys.Products.TRANSFER_STATUS_FLOWS_DISPLAY,
										counters.get(ProductTransferStatusFlowDTO.VISIBLE),
										counters.get(ProductTransferStatusFlowDTO.EDITABLE));
					}
				};
		return t;
	}

	@Override
	protected AbstractDropdownTableField<ProductTransferStatusFlowDTO> getViewInstance() {
		// The copy keeps the label but always has readOnly set to true.
		return new ProductTransferStatusFlowsField(getLabel(), true);
	}

	/**
	 * A new two-entry list is built on each call, so callers cannot alter the columns of later
	 * calls.
	 */
	private List<Property<Boolean, ? super ProductTransferStatusFlowDTO>> getColumns() {
		List<Property<Boolean, ? super ProductTransferStatusFlowDTO>> columns = new ArrayList<Property<Boolean, ? super ProductTransferStatusFlowDTO>>();
		columns.add(ProductTransferStatusFlowDTO.VISIBLE);
		columns.add(ProductTransferStatusFlowDTO.EDITABLE);
		return columns;
	}

}
