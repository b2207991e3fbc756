/*
 * Binds CRUDRpcService to RecordDTO, RecordData and RecordDataParams. It adds export, per-owner
 * and system-wide record type counts, search and tiled data scoped by record type and user,
 * loading by id, and paged search. Every result is delivered through a callback.
 */
package org.alnovel.rpc.users;

import java.util.List;

import com.google.gwt.core.client.GWT;
import org.alnovel.client.utils.RpcCallback;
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
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.utils.Page;

/**
 * The client's interface to the {@link org.alnovel.services.users.RecordService}: each method takes the service method's parameters and a
 * callback for its result
 */
public interface RecordRpcService extends CRUDRpcService<RecordDTO, RecordData, RecordDataParams> {

    /**
     * GWT.create is called every time, so callers keep their own reference if they want to reuse
     * it.
     */
    static RecordRpcService get() {
        return GWT.create(RecordRpcService.class);
    }

    /**
     * Export uses a RecordQuery, the same type passed to search, together with an ExportFormatVO.
     * It yields a FileInfo rather than the records themselves.
     */
    void exportRecords(ExportFormatVO formatVO, RecordQuery query, RpcCallback<FileInfo> callback);

    /**
     * The counts are scoped by an InternalAccountOwner, whereas getSystemRecordTypeCount below
     * takes no owner at all.
     */
    void getRecordTypeCount(InternalAccountOwner owner, RpcCallback<List<RecordTypeCountVO>> callback);

    /**
     * Search data depends on both the record type and the user locator, the same pair that
     * getTiledRecordsData takes.
     */
    void getSearchData(RecordTypeVO recordTypeVO, UserLocatorVO locator, RpcCallback<RecordSearchData> callback);

    /**
     * Takes no arguments, so the result cannot depend on a record type or user.
     */
    void getSharedFieldsSearchData(RpcCallback<SharedRecordFieldsSearchData> callback);

    /**
     * Returns counts without any owner argument, as a List of RecordTypeCountVO like the
     * owner-scoped call above.
     */
    void getSystemRecordTypeCount(RpcCallback<List<RecordTypeCountVO>> callback);

    /**
     * Takes the same record type and locator pair as getSearchData but answers with
     * TiledRecordsData.
     */
    void getTiledRecordsData(RecordTypeVO recordTypeVO, UserLocatorVO locator, RpcCallback<TiledRecordsData> callback);

    /**
     * Loads by id and returns a RecordVO, a different type from the RecordDTO used by the
     * inherited CRUD calls.
     */
    void loadVO(Long id, RpcCallback<RecordVO> callback);

    /**
     * Returns one Page of RecordVO for the given RecordQuery.
     */
    void search(RecordQuery params, RpcCallback<Page<RecordVO>> callback);
}
