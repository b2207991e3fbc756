/*
 * Shows which record-type actions a product grants, as a master/detail dropdown table with one row
 * per custom field. Rows are grouped under a master row per record type, using sameMasterCondition
 * for grouping and getMasterLabelFor for the header. In the table, VIEW gates CREATE, EDIT and
 * REMOVE, and the REMOVE cell is hidden on every row. The collapsed summary counts master rows,
 * which are combined in OR mode.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledMasterTable;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductRecordFieldDTO;

public class ProductRecordTypesField extends AbstractDropdownTableField<ProductRecordFieldDTO> {

	public ProductRecordTypesField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected BooleanRuledTable<ProductRecordFieldDTO> getBooleanRuledTable() {
		// Rows are keyed by CUSTOM_FIELD, and the boolean columns are VIEW, CREATE, EDIT and
		// REMOVE from getColumns.
		BooleanRuledMasterTable<ProductRecordFieldDTO> t = new BooleanRuledMasterTable<ProductRecordFieldDTO>(
				ProductRecordFieldDTO.CUSTOM_FIELD, getColumns(), true) {

			@Override
			protected void addInvisibleFields(
					BooleanRuledTable<ProductRecordFieldDTO>.FieldHandler fieldHandler,
					Collection<ProductRecordFieldDTO> values) {
				// Every row gets the REMOVE column marked invisible through the handler, whatever
				// its values.
				for (ProductRecordFieldDTO v : values) {
					fieldHandler.setInvisible(v, ProductRecordFieldDTO.REMOVE);
				}
			}

			@Override
			protected String getMasterLabelFor(ProductRecordFieldDTO currentValue) {
				// The master row's header shows the name of the row's record type.
				return currentValue.getRecordType().getName();
			}

			@Override
			protected void onBeforeSetValue(RuledStore<ProductRecordFieldDTO> store) {
				// Each dependent action is paired with VIEW in both directions. VIEW = false is
				// paired with false, and VIEW = true with true, on CREATE, EDIT and REMOVE.
				store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.CREATE, false, false);
				store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.CREATE, true, false);
				store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.EDIT, false, false);
				store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.EDIT, true, false);
				store.addEnableRule(ProductRecordFieldDTO.VIEW, false, ProductRecordFieldDTO.REMOVE, false, false);
				store.addEnableRule(ProductRecordFieldDTO.VIEW, true, ProductRecordFieldDTO.REMOVE, true, false);
			}

			@Override
			protected String resolveColumnLabel(Property<?, ? super ProductRecordFieldDTO> col) {
				if (col.equals(ProductRecordFieldDTO.CUSTOM_FIELD)) {
					return Translation.message(UsersKeys.Products.CUSTOM_FIELD);
				} else if (col.equals(ProductRecordFieldDTO.VIEW)) {
					return Translation.message(UsersKeys.Products.RECORD_TYPE_VIEW);
				} else if (col.equals(ProductRecordFieldDTO.CREATE)) {
					return Translation.message(UsersKeys.Products.RECORD_TYPE_CREATE);
				} else if (col.equals(ProductRecordFieldDTO.EDIT)) {
					return Translation.message(UsersKeys.Products.RECORD_TYPE_EDIT);
				} else if (col.equals(ProductRecordFieldDTO.REMOVE)) {
					return Translation.message(UsersKeys.Products.RECORD_TYPE_REMOVE);
				} else {
					throw new IllegalStateException();
				}
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super ProductRecordFieldDTO>, Integer> counters,
					Map<Property<Boolean, ? super ProductRecordFieldDTO>, Integer> masterCounters) {
				// Unlike the other dropdown fields here, the summary takes its four numbers from
				// masterCounters, in the order VIEW, CREATE, EDIT, REMOVE.
				return Translation.message(UsersKeys.Products.RECORD_TYPES_DISPLAY,
						masterCounters.get(ProductRecordFieldDTO.VIEW),
						masterCounters.get(ProductRecordFieldDTO.CREATE),
						masterCounters.get(ProductRecordFieldDTO.EDIT),
						masterCounters.get(ProductRecordFieldDTO.REMOVE));
			}

			@Override
			protected boolean sameMasterCondition(final ProductRecordFieldDTO e1, final ProductRecordFieldDTO e2) {
				// Two rows fall under the same master when their record types are equal according
				// to equals.
				return e1.getRecordType().equals(e2.getRecordType());
			}

		};
		// The OR master mode is set on the instance after construction and before the table is
		// returned.
		t.setMasterValueMode(BooleanRuledMasterTable.MasterValueMode.OR);
		return t;
	}

	/**
	 * This method is protected and not private, so a subclass can change the column set, though
	 * resolveColumnLabel still has to know every column.
	 */
	protected List<Property<Boolean, ? super ProductRecordFieldDTO>> getColumns() {
		List<Property<Boolean, ? super ProductRecordFieldDTO>> columns = new ArrayList<Property<Boolean, ? super ProductRecordFieldDTO>>();
		columns.add(ProductRecordFieldDTO.VIEW);
		columns.add(ProductRecordFieldDTO.CREATE);
		columns.add(ProductRecordFieldDTO.EDIT);
		columns.add(ProductRecordFieldDTO.REMOVE);
		return columns;
	}

	@Override
	protected AbstractDropdownTableField<ProductRecordFieldDTO> getViewInstance() {
		return new ProductRecordTypesField(getLabel(), true);
	}

}
