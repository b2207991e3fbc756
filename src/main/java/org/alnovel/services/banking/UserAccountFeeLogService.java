/*
 * Offers two read-only lookups over user account fee logs, and both may throw FrameworkException.
 * getSearchData prepares UserAccountFeeLogSearchData for one Long id, and search returns a Page of
 * UserAccountFeeLogVO for a UserAccountFeeLogQuery.
 */
package org.alnovel.services.banking;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogQuery;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogSearchData;
import org.alnovel.model.banking.accountfees.UserAccountFeeLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for user account fee logs
 */
public interface UserAccountFeeLogService extends Service {

    /**
     * Keyed by a single Long rather than by a query, so the search data is prepared for one fee
     * log id at a time.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAccountFeeLogSearchData getSearchData(Long accountFeeLogId) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<UserAccountFeeLogVO> search(UserAccountFeeLogQuery params) throws FrameworkException;
}
