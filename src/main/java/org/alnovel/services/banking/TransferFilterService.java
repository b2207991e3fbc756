package org.alnovel.services.banking;

import java.util.List;

import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for the transfer filters of account types
 */
public interface TransferFilterService extends Service {

    /**
     * Lists the filters of the given account types, or of all account types when both are null
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<TransferFilterWithAccountTypeVO> list(AccountTypeVO from, AccountTypeVO to);
}
