/*
 * Declares the account type service on the generic CRUD contract, typed by AccountTypeDTO,
 * AccountTypeData and AccountTypeNature, and adds one paged search over account types.
 */
package org.alnovel.services.banking;

import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for account types
 */
public interface AccountTypeService extends CRUDService<AccountTypeDTO, AccountTypeData, AccountTypeNature> {

    /**
     * Returns one Page of AccountTypeWithCurrencyVO results for the filters in the query, under a
     * read-only transaction level; no checked exception is declared.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountTypeWithCurrencyVO> search(AccountTypeQuery params);
}
