/*
 * Declares reference operations beyond the inherited CRUDService ones: search data for a user, a
 * paged search of entries, statistics for given parameters and the list of reference levels. All
 * four run under read-only transactions.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for general reference
 */
public interface GeneralReferenceService extends CRUDService<GeneralReferenceDTO, GeneralReferenceData, GeneralReferenceDataParams> {

    /**
     * Only this method declares FrameworkException. The other three declare no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    GeneralReferenceSearchData getSearchData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Takes no argument, so the levels returned are not tied to any user.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ReferenceLevel> getReferenceLevels();

    @Transaction(TransactionLevel.READ_ONLY)
    ReferenceStatisticsVO getStatistics(ReferenceStatisticsParams params);

    /**
     * Returns pages of GeneralReferenceEntryVO, a type apart from the GeneralReferenceData used by
     * the inherited operations.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<GeneralReferenceEntryVO> search(GeneralReferenceQuery params);
}
