package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.services.users.RecordCustomFieldService;

/**
 * Local service for the custom fields of records. A field either belongs to one record type, or is shared: it belongs to no
 * type and each user record type that uses it links to it.
 */
public interface RecordCustomFieldServiceLocal extends RecordCustomFieldService, CRUDServiceLocal<RecordCustomField, RecordCustomFieldDTO, RecordCustomFieldData, RecordTypeVO> {

    /**
     * Lists the fields of the given record type, its own and the shared ones it uses, in their order
     */
    List<RecordCustomField> listAll(RecordType type);

    /**
     * Lists the shared fields, in their order
     */
    List<RecordCustomField> listAllShared();

    /**
     * Lists the fields of the given record type, with their layout in the record form
     */
    List<RecordCustomFieldDetailedVO> listDetailed(RecordType type);
}
