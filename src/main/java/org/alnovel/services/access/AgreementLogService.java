/*
 * Records and reads users' agreement choices; the reads run read-only and the writes read-write.
 */
package org.alnovel.services.access;

import java.util.Set;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for agreement logs: the agreements accepted or rejected by users
 */
public interface AgreementLogService extends Service {

    /**
     * Taking a Set means an agreement given twice, as judged by AgreementVO equality, is passed
     * only once.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void acceptPending(Set<AgreementVO> agreements);

    /**
     * Finds the user through a UserLocatorVO rather than by id, and returns the agreements data
     * shown for that user.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAgreementsData getData(UserLocatorVO locator) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    AgreementLogVO load(Long id) throws EntityNotFoundException;

    /**
     * Saves the user's optional agreement choices held in UserOptionalAgreementsDTO.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveOptional(UserOptionalAgreementsDTO params) throws FrameworkException;
}
