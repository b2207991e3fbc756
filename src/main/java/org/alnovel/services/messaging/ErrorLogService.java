/*
 * Declares the operations on the log of unexpected errors. They read the search data, search a
 * page of entries, load one entry in detail and remove one or many entries. Reads run under
 * read-only transactions and removals under read-write ones.
 */
package org.alnovel.services.messaging;

import java.util.Set;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.errorlogs.ErrorLogDetailedVO;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogSearchData;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for the log of unexpected errors
 */
public interface ErrorLogService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    ErrorLogSearchData getSearchData() throws FrameworkException;

    /**
     * Declares only EntityNotFoundException. The other methods here declare FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ErrorLogDetailedVO load(Long id) throws EntityNotFoundException;

    /**
     * Marks an error as removed
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Takes a Set, so each id appears at most once in one call.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void removeAll(Set<Long> ids) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<ErrorLogVO> search(ErrorLogQuery query) throws FrameworkException;
}
