/*
 * Edits which dashboard actions a product offers, with one row per dashboard action and two
 * checkbox columns, ENABLED and ENABLED_BY_DEFAULT. The anonymous table subclass makes
 * ENABLED_BY_DEFAULT follow ENABLED through enable rules, labels the header and both columns, and
 * builds the summary text from their counts. Row labels come from a label resolver over the
 * DASHBOARD_ACTION property.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.ui.widgets.PropertyLabelResolver;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductDashboardActionDTO;

public class ProductDashboardActionField extends AbstractDropdownTableField<ProductDashboardActionDTO> {

	public ProductDashboardActionField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<ProductDashboardActionDTO> getBooleanRuledTable() {
		// Here the row property is wrapped in a PropertyLabelResolver, rather than passing the
		// property straight to the table as the authorization role field does.
		PropertyLabelResolver<ProductDashboardActionDTO> labelResolver = new PropertyLabelResolver<>(ProductDashboardActionDTO.DASHBOARD_ACTION);
		BooleanRuledTable<ProductDashboardActionDTO> table = new BooleanRuledTable<ProductDashboardActionDTO>(labelResolver, getColumns(), true) {
			@Override
			protected void onBeforeSetValue(RuledStore<ProductDashboardActionDTO> store) {
				// ENABLED_BY_DEFAULT can only be changed while ENABLED is checked. The second rule
				// disables it again when ENABLED is unchecked.
				store.addEnableRule(ProductDashboardActionDTO.ENABLED, true, ProductDashboardActionDTO.ENABLED_BY_DEFAULT, true, false);
				store.addEnableRule(ProductDashboardActionDTO.ENABLED, false, ProductDashboardActionDTO.ENABLED_BY_DEFAULT, false, false);
			}

			@Override
			protected String resolveColumnLabel(Property<?, ? super ProductDashboardActionDTO> col) {
				// A null column is answered with the dashboard action heading. Only ENABLED and
				// ENABLED_BY_DEFAULT are labelled otherwise, and any other property throws
				// IllegalArgumentException.
				if (col == null) {
					return Translation.message(GeneralKeys.Ui.DASHBOARD_ACTION);
				} else if (col.equals(ProductDashboardActionDTO.ENABLED)) {
					return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_ENABLED);
				} else if (col.equals(ProductDashboardActionDTO.ENABLED_BY_DEFAULT)) {
					return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_ENABLED_BY_DEFAULT);
				}
				throw new IllegalArgumentException();
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super ProductDashboardActionDTO>, Integer> counters, Map<Property<Boolean, ? super ProductDashboardActionDTO>, Integer> masterCounters) {
				// The counts are passed as ENABLED, then ENABLED_BY_DEFAULT, matching the message
				// placeholders.
				return Translation.message(UsersKeys.Products.DASHBOARD_ACTIONS_DISPLAY, counters.get(ProductDashboardActionDTO.ENABLED), counters.get(ProductDashboardActionDTO.ENABLED_BY_DEFAULT));
			}
		};
		return table;
	}

	@Override
	protected AbstractDropdownTableField<ProductDashboardActionDTO> getViewInstance() {
		return new ProductDashboardActionField(getLabel(), true);
	}

	/**
	 * This method is private, so subclasses cannot change the two columns. A new column would also
	 * need a branch in resolveColumnLabel, or it would throw.
	 */
	private List<Property<Boolean, ? super ProductDashboardActionDTO>> getColumns() {
		List<Property<Boolean, ? super ProductDashboardActionDTO>> result = new ArrayList<Property<Boolean, ? super ProductDashboardActionDTO>>();
		result.add(ProductDashboardActionDTO.ENABLED);
		result.add(ProductDashboardActionDTO.ENABLED_BY_DEFAULT);
		return result;
	}
}
