/*
 * Adds the credit limit and upper credit limit fields for system account types, placed by the base
 * form between currency and custom fields.
 */
package org.alnovel.client.app.banking.accounttypes;

import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;

/**
 * Edits an account type of the system, with its credit limits
 */
public class SystemAccountTypeForm extends AccountTypeForm {

    public SystemAccountTypeForm(final AccountTypeData data) {
        super(data);
    }

    @Override
    protected void addTypeFields() {
        // Binding is by the property's name string, taken from getName(), rather than by the
        // property object itself.
        final CreditLimitField creditLimit = bind(SystemAccountTypeDTO.CREDIT_LIMIT.getName(), new CreditLimitField(message(BankingKeys.AccountTypes.CREDIT_LIMIT)));
        add(creditLimit);
        // The upper limit uses the same field type and is added right after the lower one.
        final CreditLimitField upperCreditLimit = bind(SystemAccountTypeDTO.UPPER_CREDIT_LIMIT.getName(),
                new CreditLimitField(message(BankingKeys.AccountTypes.UPPER_CREDIT_LIMIT)));
        add(upperCreditLimit);
    }
}
