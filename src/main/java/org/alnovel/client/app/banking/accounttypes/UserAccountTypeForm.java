/*
 * Extends the shared account type form for user account types with one extra field: an integer
 * range bound to the default yellow balance range, added when the base form asks for its type
 * fields.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.client.ui.widgets.IntegerRangeField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.UserAccountTypeDTO;

/**
 * Edits an account type of users
 */
public class UserAccountTypeForm extends AccountTypeForm {

    public UserAccountTypeForm(final AccountTypeData data) {
        super(data);
    }

    @Override
    protected void addTypeFields() {
        add(bind(UserAccountTypeDTO.DEFAULT_YELLOW_BALANCE_RANGE.getName(), new IntegerRangeField(message(BankingKeys.AccountTypes.DEFAULT_YELLOW_BALANCE_RANGE))));
    }
}
