/*
 * Adds the balance lookup for one user account type to SubReportsHandler.
 */
package org.alnovel.impl.system;

import java.util.Date;
import java.util.Set;

import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.users.Group;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * The account balances of the system report
 */
public interface FinancialSubReportsTestableHandler extends SubReportsHandler {

    /**
     * Takes the account type, a set of groups and a date, and returns the balance as a currency
     * amount.
     */
    CurrencyAmountDTO getBalanceForUserAccountType(UserAccountType accountType, Set<? extends Group> groups, Date date);
}
