/*
 * Holds the filters for searching the installments of one owner: the owner and a set of account
 * types, on top of what BaseInstallmentQuery provides. The two getters carry @Override because
 * they implement supertype methods, while the setters belong to this class alone.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters to search the installments of an owner
 */
public class InstallmentQuery extends BaseInstallmentQuery implements OwnedTransactionQuery {

    private static final long serialVersionUID = -552989538L;

    public static final SetProperty<AccountTypeVO, InstallmentQuery> ACCOUNT_TYPES = new SetProperty<>(InstallmentQuery.class, "accountTypes", AccountTypeVO.class, InstallmentQuery::getAccountTypes, InstallmentQuery::setAccountTypes);
    public static final BasicProperty<InternalAccountOwner, InstallmentQuery> OWNER = new BasicProperty<>(InstallmentQuery.class, "owner", InternalAccountOwner.class, InstallmentQuery::getOwner, InstallmentQuery::setOwner);

    private Set<AccountTypeVO> accountTypes;
    /**
     * The owner whose installments are searched; InstallmentOverviewQuery has no such field
     * because it searches every owner.
     */
    private InternalAccountOwner owner;

    @Override
    public Set<AccountTypeVO> getAccountTypes() {
        return accountTypes;
    }

    @Override
    public InternalAccountOwner getOwner() {
        return owner;
    }

    public void setAccountTypes(final Set<AccountTypeVO> accountTypes) {
        this.accountTypes = accountTypes;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }
}
