package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for record types
 */
public interface RecordTypeService extends CRUDService<RecordTypeDTO, RecordTypeData, RecordTypeNature> {

    /**
     * Lists all record types, sorted by name
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeVO> list();
}
