package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the sections of record types
 */
public interface RecordSectionService extends CRUDService<RecordSectionDTO, RecordSectionData, RecordTypeVO> {

    /**
     * Lists the sections of the given record type, in their order
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordSectionVO> list(RecordTypeVO type) throws FrameworkException;

    /**
     * Moves the section with the given id one position up or down among the sections of its record type
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void move(Long id, boolean up) throws FrameworkException;
}
