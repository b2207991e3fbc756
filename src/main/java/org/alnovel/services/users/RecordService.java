/*
 * Declares record operations on top of the CRUD contract typed with RecordDTO, RecordData and
 * RecordDataParams. All eight added methods are read-only, so within this interface records are
 * written only through the inherited CRUD calls.
 */
package org.alnovel.services.users;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for record
 */
public interface RecordService extends CRUDService<RecordDTO, RecordData, RecordDataParams> {

    /**
     * Export and search share RecordQuery. exportRecords turns the query into a FileInfo in the
     * given export format, and search returns a Page and may throw QueryParseException, which
     * exportRecords does not declare.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportRecords(ExportFormatVO formatVO, RecordQuery query);

    /**
     * Record type counts come in two forms: for an InternalAccountOwner here, and for the system
     * record types through getSystemRecordTypeCount. The system form takes no argument and
     * declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeCountVO> getRecordTypeCount(InternalAccountOwner owner) throws FrameworkException;

    /**
     * Takes the same pair of arguments as getTiledRecordsData: a record type and a user locator.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecordSearchData getSearchData(RecordTypeVO recordTypeVO, UserLocatorVO locator);

    @Transaction(TransactionLevel.READ_ONLY)
    SharedRecordFieldsSearchData getSharedFieldsSearchData();

    @Transaction(TransactionLevel.READ_ONLY)
    List<RecordTypeCountVO> getSystemRecordTypeCount();

    @Transaction(TransactionLevel.READ_ONLY)
    TiledRecordsData getTiledRecordsData(RecordTypeVO recordTypeVO, UserLocatorVO locator);

    /**
     * Loads a single RecordVO by id. Failures surface as a FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RecordVO loadVO(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<RecordVO> search(RecordQuery params) throws QueryParseException;
}
