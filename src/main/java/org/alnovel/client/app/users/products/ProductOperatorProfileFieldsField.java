/*
 * Shows a product's operator profile-field settings as a dropdown table of boolean columns, one
 * row per profile field. The anonymous BooleanRuledTable registers rules linking ENABLED and
 * VISIBLE to the other columns before values load. After values load, it locks the edit flags of
 * read-only basic fields. It then labels the columns and builds the collapsed summary from the
 * per-column counters. getColumns supplies the column list, and getViewInstance gives a read-only
 * copy of the field.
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
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;

public class ProductOperatorProfileFieldsField extends
		AbstractDropdownTableField<ProductOperatorProfileFieldDTO> {

	public ProductOperatorProfileFieldsField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<ProductOperatorProfileFieldDTO> getBooleanRuledTable() {
		// Rows are keyed by the PROFILE_FIELD column, and the boolean columns come from getColumns
		// in the order ENABLED, EDITABLE_AT_REGISTRATION, VISIBLE, EDITABLE, OPERATOR_LIST.
		BooleanRuledTable<ProductOperatorProfileFieldDTO> t = new BooleanRuledTable<ProductOperatorProfileFieldDTO>(
				ProductOperatorProfileFieldDTO.PROFILE_FIELD, getColumns(), true) {

					@Override
					protected void onAfterSetValue(
							RuledStore<ProductOperatorProfileFieldDTO> store) {
						// Only BasicProfileField instances whose readOnly() is true get EDITABLE
						// and EDITABLE_AT_REGISTRATION pinned to true as read-only values. Any
						// other ProfileField kind is left as loaded. This runs after the values
						// are set, so it applies to the rows actually in the store.
						for (ProductOperatorProfileFieldDTO dto : store
								.getValues()) {
							ProfileField profileField = dto.getProfileField();
							if (profileField instanceof BasicProfileField) {
								BasicProfileField field = (BasicProfileField) profileField;
								if (field.readOnly()) {
									store.setReadOnlyValue(
											dto,
											ProductOperatorProfileFieldDTO.EDITABLE,
											true);
									store.setReadOnlyValue(
											dto,
											ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION,
											true);
								}
							}
						}
					};

					@Override
					protected void onBeforeSetValue(
							RuledStore<ProductOperatorProfileFieldDTO> store) {
						// Each call pairs ENABLED = false with the value false on another column,
						// covering all four dependent columns.
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, false,
								ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION,
								false, false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, false,
								ProductOperatorProfileFieldDTO.VISIBLE, false,
								false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, false,
								ProductOperatorProfileFieldDTO.EDITABLE, false,
								false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, false,
								ProductOperatorProfileFieldDTO.OPERATOR_LIST,
								false, false);

						// ENABLED = true is paired with true only for EDITABLE_AT_REGISTRATION and
						// VISIBLE. EDITABLE and OPERATOR_LIST get their true pairing from VISIBLE
						// below, so they follow ENABLED only through VISIBLE.
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, true,
								ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION,
								true, false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.ENABLED, true,
								ProductOperatorProfileFieldDTO.VISIBLE, true,
								false);

						// VISIBLE = false is paired with EDITABLE = false only. OPERATOR_LIST has
						// no VISIBLE-false rule and gets its false pairing from the ENABLED rule
						// above, while VISIBLE = true pairs with true on both EDITABLE and
						// OPERATOR_LIST.
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.VISIBLE, false,
								ProductOperatorProfileFieldDTO.EDITABLE, false,
								false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.VISIBLE, true,
								ProductOperatorProfileFieldDTO.EDITABLE, true,
								false);
						store.addEnableRule(
								ProductOperatorProfileFieldDTO.VISIBLE, true,
								ProductOperatorProfileFieldDTO.OPERATOR_LIST,
								true, false);
					}

					@Override
					protected String resolveColumnLabel(
							Property<?, ? super ProductOperatorProfileFieldDTO> col) {
						// Every column this table can show must have a branch here, including the
						// PROFILE_FIELD key column. A column added to getColumns without a
						// matching branch reaches the IllegalStateException.
						if (col.equals(ProductOperatorProfileFieldDTO.PROFILE_FIELD)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_FIELD);
						} else if (col
								.equals(ProductOperatorProfileFieldDTO.ENABLED)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_ENABLE);
						} else if (col
								.equals(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_EDIT_AT_REGISTRATION);
						} else if (col
								.equals(ProductOperatorProfileFieldDTO.VISIBLE)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_VIEW);
						} else if (col
								.equals(ProductOperatorProfileFieldDTO.EDITABLE)) {
							return Translation
									.message(UsersKeys.Products.PROFILE_FIELDS_EDIT);
						} else if (col
								.equals(ProductOperatorProfileFieldDTO.OPERATOR_LIST)) {
							return Translation
									.message(UsersKeys.Products.OPERATOR_PROFILE_FIELDS_OPERATOR_LIST);
						} else {
							throw new IllegalStateException();
						}
					}

					@Override
					protected String resolveDisplay(
							Map<Property<Boolean, ? super ProductOperatorProfileFieldDTO>, Integer> counters,
							Map<Property<Boolean, ? super ProductOperatorProfileFieldDTO>, Integer> masterCounters) {
						// The five counters are passed as message arguments in the same order as
						// getColumns. masterCounters is not used by this table.
						return Translation.message(
								UsersKeys.Products.OPERATOR_PROFILE_FIELDS_DISPLAY,
								counters.get(ProductOperatorProfileFieldDTO.ENABLED),
								counters.get(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION),
								counters.get(ProductOperatorProfileFieldDTO.VISIBLE),
								counters.get(ProductOperatorProfileFieldDTO.EDITABLE),
								counters.get(ProductOperatorProfileFieldDTO.OPERATOR_LIST));
					}
				};
		return t;
	}

	@Override
	protected AbstractDropdownTableField<ProductOperatorProfileFieldDTO> getViewInstance() {
		// The view instance is a new field with the same label and readOnly forced to true.
		return new ProductOperatorProfileFieldsField(getLabel(), true);
	}

	/**
	 * A fresh list is built on each call, so callers may modify it without affecting later calls.
	 */
	private List<Property<Boolean, ? super ProductOperatorProfileFieldDTO>> getColumns() {
		List<Property<Boolean, ? super ProductOperatorProfileFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductOperatorProfileFieldDTO>>();
		columns.add(ProductOperatorProfileFieldDTO.ENABLED);
		columns.add(ProductOperatorProfileFieldDTO.EDITABLE_AT_REGISTRATION);
		columns.add(ProductOperatorProfileFieldDTO.VISIBLE);
		columns.add(ProductOperatorProfileFieldDTO.EDITABLE);
		columns.add(ProductOperatorProfileFieldDTO.OPERATOR_LIST);
		return columns;
	}

}
