/*
 * Extends the agreement CRUD operations with content reads and a listing; Void as the new-data
 * parameter means getDataForNew takes no input.
 */
package org.alnovel.services.access;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for agreements that users must or may accept
 */
public interface AgreementService extends CRUDService<AgreementDTO, AgreementData, Void> {

    /**
     * Selects the content by agreement, version and group id together; the method runs read-only.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AgreementContentVO getContent(AgreementVO agreement, Integer version, Long groupId) throws FrameworkException;

    /**
     * Declares no checked exception, unlike getContent.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AgreementVO> list();
}
