package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;

/**
 * Parameters to search the transactions of an owner, in some of its account types
 */
public interface OwnedTransactionQuery {

    Set<AccountTypeVO> getAccountTypes();

    TransferDirection getDirection();

    InternalAccountOwner getOwner();
}
