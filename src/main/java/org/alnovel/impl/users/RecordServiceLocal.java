/*
 * Declares the record operations used inside the application beyond the public record service and
 * generic CRUD. These cover counting records by type or user, getting the single-form record of a
 * type, listing the records of a type, checking whether a field holds values in a type, and
 * purging a user's records. User record operations take the user along with the type, while system
 * record operations take only the type.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecord;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.services.users.RecordService;

/**
 * Local interface for record
 */
public interface RecordServiceLocal extends RecordService, CRUDServiceLocal<Record, RecordDTO, RecordData, RecordDataParams> {

    boolean canChangeToSingleForm(RecordType recordType);

    List<RecordTypeCountVO> getRecordTypeCount(User user);

    int getRecordsCount(SystemRecordType type);

    int getRecordsCount(UserRecordType type, User user);

    List<UserRecordType> getSharedSearchableRecordTypes();

    SystemRecord getSingleFormRecord(SystemRecordType rt);

    UserRecord getSingleFormRecord(UserRecordType rt, User user);

    boolean hasRecordCustomFieldValue(RecordType type, RecordCustomField field);

    List<SystemRecord> listSystem(SystemRecordType recordType);

    List<UserRecord> listUser(UserRecordType recordType, User user);

    void purgeAll(User user);
}
