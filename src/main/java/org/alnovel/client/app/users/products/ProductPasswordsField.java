/*
 * Provides a base dropdown table of password actions, with one row per password type and CHANGE,
 * UNBLOCK and ENABLE columns. After values load, rows whose password type is in OTP mode go to
 * disableFixedType, and every other row has CHANGE enabled according to isEnableChangeAction.
 * Subclasses supply the summary text through resolveDisplay and can change the columns, labels and
 * CHANGE handling through the protected hooks. The anonymous table delegates its labelling and
 * display back to the outer class, and it sorts rows by password type.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.ui.widgets.BooleanRuledTable;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductPasswordActionDTO;

/**
 * Common field for password actions
 */
public abstract class ProductPasswordsField<DTO extends ProductPasswordActionDTO> extends
		AbstractDropdownTableField<DTO> {

	public ProductPasswordsField(String label, boolean readOnly) {
		super(label, readOnly);
	}

	/**
	 * May be overriden to customize
	 */
	protected void disableFixedType(final RuledStore<DTO> store, DTO em) {
		// By default an OTP row cannot use the CHANGE action. Overriders decide what an OTP row
		// allows instead.
		store.setEnabled(em, ProductPasswordActionDTO.CHANGE, false);
	}

	@Override
	protected BooleanRuledTable<DTO> getBooleanRuledTable() {
		BooleanRuledTable<DTO> t = new BooleanRuledTable<DTO>(ProductPasswordActionDTO.PASSWORD_TYPE, getColumns(),
				true) {

			@Override
			protected void onAfterSetValue(final RuledStore<DTO> store) {
				final Collection<DTO> values = store.getValues();
				for (DTO em : values) {
					// The continue means OTP rows never consult isEnableChangeAction, so
					// overriding that hook has no effect on them.
					if (em.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
						disableFixedType(store, em);
						continue;
					}

					store.setEnabled(em, ProductPasswordActionDTO.CHANGE, isEnableChangeAction(em));
				}
			}

			@Override
			protected String resolveColumnLabel(Property<?, ? super DTO> col) {
				// The call is delegated to the outer class so that a subclass's override of
				// resolveColumnLabel is the one used.
				return ProductPasswordsField.this.resolveColumnLabel(col);
			}

			@Override
			protected String resolveDisplay(Map<Property<Boolean, ? super DTO>, Integer> counters,
					Map<Property<Boolean, ? super DTO>, Integer> masterCounters) {
				// Only the per-column counters reach subclasses, because masterCounters is dropped
				// here.
				return ProductPasswordsField.this.resolveDisplay(counters);
			}

			@Override
			protected List<DTO> sortValues(Collection<DTO> value) {
				// The rows are copied into a new list before sorting, so the collection passed in
				// is not reordered. The order comes from PasswordType.compareTo.
				final List<DTO> actions = new ArrayList<DTO>(value);
				Collections.sort(actions, (o1, o2) -> o1.getPasswordType().compareTo(o2.getPasswordType()));
				return actions;
			}
		};
		return t;
	}

	/**
	 * May be overriden to customize
	 */
	protected List<Property<Boolean, ? super DTO>> getColumns() {
		List<Property<Boolean, ? super DTO>> columns = new ArrayList<Property<Boolean, ? super DTO>>();
		columns.add(ProductPasswordActionDTO.CHANGE);
		columns.add(ProductPasswordActionDTO.UNBLOCK);
		columns.add(ProductPasswordActionDTO.ENABLE);
		return columns;
	}

	/**
	 * May be overriden to customize
	 */
	protected boolean isEnableChangeAction(DTO action) {
		return true;
	}

	/**
	 * May be overriden to customize
	 */
	protected String resolveColumnLabel(Property<?, ? super DTO> col) {
		// PASSWORD_TYPE is the key column, so it is labelled here even though getColumns never
		// lists it. A subclass that adds a column must also handle it here, or the
		// IllegalStateException is thrown.
		if (col.equals(ProductPasswordActionDTO.CHANGE)) {
			return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_CHANGE);
		} else if (col.equals(ProductPasswordActionDTO.PASSWORD_TYPE)) {
			return Translation.message(UsersKeys.Products.PASSWORD_TYPE);
		} else if (col.equals(ProductPasswordActionDTO.ENABLE)) {
			return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_ENABLE);
		} else if (col.equals(ProductPasswordActionDTO.UNBLOCK)) {
			return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_UNBLOCK);
		} else {
			throw new IllegalStateException();
		}
	}

	/**
	 * Must be overriden to provide the correct display
	 */
	protected abstract String resolveDisplay(Map<Property<Boolean, ? super DTO>, Integer> counters);

}
