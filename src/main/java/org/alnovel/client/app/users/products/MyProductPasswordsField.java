/*
 * Adds one boolean column, AT_REGISTRATION, to the parent's password-action table. The column is
 * appended after the parent's columns, gets its own translated label, and is disabled on the same
 * rows the parent disables. Its count is included in the summary text.
 */
package org.alnovel.client.app.users.products;

import java.util.List;
import java.util.Map;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;

public class MyProductPasswordsField extends ProductPasswordsField<MyProductPasswordActionDTO> {
	public MyProductPasswordsField(final String label, final boolean readOnly) {
		super(label, readOnly);
	}

	@Override
	protected void disableFixedType(RuledStore<MyProductPasswordActionDTO> store, MyProductPasswordActionDTO entity) {
		super.disableFixedType(store, entity);
		// The parent's disabling runs first. Then AT_REGISTRATION is also disabled for the same
		// entity, so a fixed-type row cannot have this column changed either.
		store.setEnabled(entity, MyProductPasswordActionDTO.AT_REGISTRATION, false);
	}

	@Override
	protected List<Property<Boolean, ? super MyProductPasswordActionDTO>> getColumns() {
		List<Property<Boolean, ? super MyProductPasswordActionDTO>> columns = super.getColumns();
		// The column is appended to the list the parent builds, so it shows after all of the
		// parent's columns.
		columns.add(MyProductPasswordActionDTO.AT_REGISTRATION);
		return columns;
	}

	@Override
	protected AbstractDropdownTableField<MyProductPasswordActionDTO> getViewInstance() {
		// The read-only view copy is built as this subclass, so the copy keeps the extra column
		// and its label.
		return new MyProductPasswordsField(getLabel(), true);
	}

	@Override
	protected String resolveColumnLabel(Property<?, ? super MyProductPasswordActionDTO> col) {
		// Only AT_REGISTRATION is labelled here. Every other column keeps the label the parent
		// resolves.
		if (col.equals(MyProductPasswordActionDTO.AT_REGISTRATION)) {
			return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_AT_REGISTRATION);
		}
		return super.resolveColumnLabel(col);
	}

	@Override
	protected String resolveDisplay(Map<Property<Boolean, ? super MyProductPasswordActionDTO>, Integer> counters) {
		// The counters are passed in the order ENABLE, CHANGE, UNBLOCK, AT_REGISTRATION, and the
		// message placeholders must follow that order.
		return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_DISPLAY_MY, counters.get(MyProductPasswordActionDTO.ENABLE), counters.get(MyProductPasswordActionDTO.CHANGE), counters.get(MyProductPasswordActionDTO.UNBLOCK), counters.get(MyProductPasswordActionDTO.AT_REGISTRATION));
	}
}
