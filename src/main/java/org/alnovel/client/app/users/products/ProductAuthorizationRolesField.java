/*
 * Edits permissions per authorization role as a dropdown table, with one row per role and VIEW and
 * MANAGE checkbox columns. The table is an anonymous BooleanRuledTable subclass that registers the
 * VIEW-to-MANAGE enable rules, resolves column labels, and builds the summary text from per-column
 * counts. A read-only copy of the field is used for viewing.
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
import org.alnovel.model.users.products.AdminProductAuthorizationRoleDTO;

public class ProductAuthorizationRolesField extends AbstractDropdownTableField<AdminProductAuthorizationRoleDTO> {

	public ProductAuthorizationRolesField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<AdminProductAuthorizationRoleDTO> getBooleanRuledTable() {
		// AUTHORIZATION_ROLE is the property shown for each row. The checkbox columns come from
		// getColumns at construction time, so an override of getColumns decides which columns this
		// table has.
		BooleanRuledTable<AdminProductAuthorizationRoleDTO> t = new BooleanRuledTable<AdminProductAuthorizationRoleDTO>(AdminProductAuthorizationRoleDTO.AUTHORIZATION_ROLE, getColumns(), true) {
			@Override
			protected void onBeforeSetValue(RuledStore<AdminProductAuthorizationRoleDTO> store) {
				// Disable manage when view is disabled
				store.addEnableRule(AdminProductAuthorizationRoleDTO.VIEW, false, AdminProductAuthorizationRoleDTO.MANAGE, false, false);
				// This rule pairs with the one above: checking VIEW enables MANAGE again.
				store.addEnableRule(AdminProductAuthorizationRoleDTO.VIEW, true, AdminProductAuthorizationRoleDTO.MANAGE, true, false);
			}

			@Override
			protected String resolveColumnLabel(Property<?, ? super AdminProductAuthorizationRoleDTO> col) {
				if (col.equals(AdminProductAuthorizationRoleDTO.AUTHORIZATION_ROLE)) {
					return Translation.message(UsersKeys.Products.AUTHORIZATION_ROLE);
				} else if (col.equals(AdminProductAuthorizationRoleDTO.VIEW)) {
					return Translation.message(UsersKeys.Products.GENERAL_VIEW);
				} else if (col.equals(AdminProductAuthorizationRoleDTO.MANAGE)) {
					return Translation.message(UsersKeys.Products.GENERAL_MANAGE);
				} else {
					// Any column other than the row property, VIEW or MANAGE throws. A column
					// added in getColumns therefore needs its own branch here.
					throw new IllegalStateException();
				}
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>, Integer> counters, Map<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>, Integer> masterCounters) {
				// Only the counts of VIEW and MANAGE reach the message, in that order.
				return Translation.message(UsersKeys.Products.AUTHORIZATION_ROLE_DISPLAY, counters.get(AdminProductAuthorizationRoleDTO.VIEW), counters.get(AdminProductAuthorizationRoleDTO.MANAGE));
			}
		};
		return t;
	}

	/**
	 * The list order is the column order, and the method is protected so subclasses can change it.
	 * Each column returned must also have a label branch in resolveColumnLabel.
	 */
	protected List<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>> getColumns() {
		List<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>> columns = new ArrayList<Property<Boolean, ? super AdminProductAuthorizationRoleDTO>>();
		columns.add(AdminProductAuthorizationRoleDTO.VIEW);
		columns.add(AdminProductAuthorizationRoleDTO.MANAGE);
		return columns;
	}

	@Override
	protected AbstractDropdownTableField<AdminProductAuthorizationRoleDTO> getViewInstance() {
		return new ProductAuthorizationRolesField(getLabel(), true);
	}

}
