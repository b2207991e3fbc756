/*
 * Adapts the product password actions table to users by adding a reset column next to the base
 * enable, change and unblock columns. getColumns inserts reset at index 1, making it the second
 * column, and disableFixedType, resolveColumnLabel and resolveDisplay each handle it alongside the
 * inherited actions. getViewInstance returns a read-only instance with the same label.
 */
package org.alnovel.client.ui.widgets;

import java.util.List;
import java.util.Map;

import org.alnovel.client.app.users.products.ProductPasswordsField;
import org.alnovel.client.utils.RuledStore;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.Property;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;

public class UserProductPasswordsField extends ProductPasswordsField<UserProductPasswordActionDTO> {

    public UserProductPasswordsField(String label, boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected void disableFixedType(RuledStore<UserProductPasswordActionDTO> store, UserProductPasswordActionDTO em) {
        super.disableFixedType(store, em);
        // After the base rules disable the fixed columns, reset is also turned off for that row.
        store.setEnabled(em, UserProductPasswordActionDTO.RESET, false);
    }

    @Override
    protected List<Property<Boolean, ? super UserProductPasswordActionDTO>> getColumns() {
        List<Property<Boolean, ? super UserProductPasswordActionDTO>> columns = super.getColumns();
        columns.add(1, UserProductPasswordActionDTO.RESET);
        return columns;
    }

    @Override
    protected AbstractDropdownTableField<UserProductPasswordActionDTO> getViewInstance() {
        return new UserProductPasswordsField(getLabel(), true);
    }

    @Override
    protected boolean isEnableChangeAction(UserProductPasswordActionDTO action) {
        // Change is enabled only for manually set passwords; every other mode returns false.
        if (action.getPasswordType().getPasswordMode() == PasswordMode.MANUAL) {
            return true;
        }
        return false;
    }

    @Override
    protected String resolveColumnLabel(Property<?, ? super UserProductPasswordActionDTO> col) {
        // Only the reset column needs its own label; every other column uses the base label
        // lookup.
        if (col.equals(UserProductPasswordActionDTO.RESET)) {
            return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_RESET);
        } else {
            return super.resolveColumnLabel(col);
        }
    }

    @Override
    protected String resolveDisplay(Map<Property<Boolean, ? super UserProductPasswordActionDTO>, Integer> counters) {
        // Counters are passed in the order enable, change, reset, unblock; a column missing from
        // the map passes null.
        return Translation.message(UsersKeys.Products.PASSWORD_ACTIONS_DISPLAY_USER, counters.get(ProductPasswordActionDTO.ENABLE), counters.get(ProductPasswordActionDTO.CHANGE),
                counters.get(UserProductPasswordActionDTO.RESET), counters.get(ProductPasswordActionDTO.UNBLOCK));
    }

}
