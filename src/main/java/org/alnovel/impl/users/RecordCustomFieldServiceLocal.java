package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.model.users.recordtypes.RecordCustomFieldDetailedVO;

/**
 * Local service for the custom fields of records. A field either belongs to one record type, or is shared: it belongs to no
 * type and each user record type that uses it links to it.
 */
public interface RecordCustomFieldServiceLocal {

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
