package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the custom fields of records: a new field belongs to the given record type, or to none when it is shared
 */
public interface RecordCustomFieldService extends CRUDService<RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    /**
     * Lists the fields of the given record type, its own and the shared ones it uses, or the shared fields without a type
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<CustomFieldVO> list(RecordTypeVO type);
}
