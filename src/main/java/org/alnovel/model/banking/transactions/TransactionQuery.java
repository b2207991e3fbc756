/*
 * Holds the filters for a transaction search tied to one owner. That is the InternalAccountOwner
 * whose transactions are searched, plus an optional set of account types. The remaining filters
 * come from BaseTransactionQuery.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters to search the transactions of an owner
 */
public class TransactionQuery extends BaseTransactionQuery implements OwnedTransactionQuery {

    private static final long serialVersionUID = -1321283574L;

    /**
     * A SetProperty, because the field is a Set. TransactionOverviewQuery instead splits account
     * types into from and to sets.
     */
    public static final SetProperty<AccountTypeVO, TransactionQuery> ACCOUNT_TYPES = new SetProperty<>(TransactionQuery.class, "accountTypes", AccountTypeVO.class, TransactionQuery::getAccountTypes, TransactionQuery::setAccountTypes);
    public static final BasicProperty<InternalAccountOwner, TransactionQuery> OWNER = new BasicProperty<>(TransactionQuery.class, "owner", InternalAccountOwner.class, TransactionQuery::getOwner, TransactionQuery::setOwner);

    private Set<AccountTypeVO> accountTypes;
    private InternalAccountOwner owner;

    @Override
    public Set<AccountTypeVO> getAccountTypes() {
        return accountTypes;
    }

    @Override
    public InternalAccountOwner getOwner() {
        return owner;
    }

    /**
     * Stores the set as passed. Null and an empty set are both accepted unchanged.
     */
    public void setAccountTypes(final Set<AccountTypeVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }
}
