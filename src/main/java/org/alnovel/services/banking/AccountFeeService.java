/*
 * Adds one read-only paged search by AccountFeeQuery, which declares no checked exception, to the
 * generic CRUD operations for account fees. Those are typed by AccountFeeDTO and AccountFeeData,
 * with AccountTypeVO as the third argument.
 */
package org.alnovel.services.banking;

import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for account fees
 */
public interface AccountFeeService extends CRUDService<AccountFeeDTO, AccountFeeData, AccountTypeVO> {

    @Transaction(TransactionLevel.READ_ONLY)
    Page<AccountFeeVO> search(AccountFeeQuery params);
}
