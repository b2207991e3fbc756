package org.alnovel.model.banking.transactions;

import java.util.List;
import java.util.Set;

import org.alnovel.model.banking.accounts.ITransSearchData;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;

/**
 * What is needed to search transactions
 */
public interface ITransactionSearchData extends ITransSearchData {

    List<AccountTypeWithCurrencyVO> getAccountTypes();

    void setAccountTypes(List<AccountTypeWithCurrencyVO> accountTypes);

    Set<TransactionNature> getVisibleNatures();

    void setVisibleNatures(Set<TransactionNature> visibleNatures);

    /**
     * Whether the currency of any of the account types has transaction numbers
     */
    default boolean hasTransactionNumber() {
        if (getAccountTypes() != null) {
            for (final AccountTypeWithCurrencyVO type : getAccountTypes()) {
                if (type.getCurrency() != null && type.getCurrency().getTransactionNumberPattern() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The pattern of the transaction numbers, when the currencies of all account types which have transaction numbers
     * share it, or else null
     */
    default String getTransactionNumberPattern() {
        String pattern = null;
        if (getAccountTypes() != null) {
            for (final AccountTypeWithCurrencyVO type : getAccountTypes()) {
                final String current = type.getCurrency() == null ? null : type.getCurrency().getTransactionNumberPattern();
                if (current != null) {
                    if (pattern != null && !pattern.equals(current)) {
                        return null;
                    }
                    pattern = current;
                }
            }
        }
        return pattern;
    }
}
