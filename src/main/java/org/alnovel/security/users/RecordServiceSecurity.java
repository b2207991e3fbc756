/*
 * Guards records, which may be owned by a user or belong to no user. Access to a single record is
 * decided by its owner. When the record is a UserRecord with a user, the session must relate to
 * that user to view it and manage that user to change it; otherwise the caller must be an
 * administrator. Searches, exports and tiled views that span system records or all users are
 * limited to administrators through checkViewAll. Other reads need only a logged user, and every
 * call that passes goes to the local record service.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.SystemRecordType;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.RecordQuery;
import org.alnovel.model.users.records.RecordSearchData;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.SharedRecordFieldsSearchData;
import org.alnovel.model.users.records.SystemRecordQuery;
import org.alnovel.model.users.records.TiledRecordsData;
import org.alnovel.model.users.recordtypes.RecordTypeCountVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.RecordService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the record service. Whoever relates to the owner views, and whoever manages the owner changes; administrators handle what no user owns.
 */
@Security
public class RecordServiceSecurity extends CRUDServiceSecurity<RecordDTO, Record, RecordData, RecordDataParams> implements RecordService {

    @Autowired
    private RecordServiceLocal recordService;

    public RecordServiceSecurity() {
        super(Record.class);
    }

    @Override
    protected void checkCreateNew(final RecordDataParams params) {
        // Creating needs only a login, and which owner a new record may get is not checked here.
        checkLoggedIn();
    }

    @Override
    protected boolean doHasManageAccess(final Record entity) {
        // Any record that is not a UserRecord, or a UserRecord without a user, gets a null owner
        // and falls to the administrator test.
        final BasicUser owner = entity instanceof UserRecord ? ((UserRecord) entity).getUser() : null;
        return owner == null ? isAdmin() : getSessionData().manages(owner);
    }

    @Override
    protected boolean doHasViewAccess(final Record entity) {
        final BasicUser owner = entity instanceof UserRecord ? ((UserRecord) entity).getUser() : null;
        // Viewing tests relatesTo, while doHasManageAccess tests manages, so the two rights are
        // decided separately for the same owner.
        return owner == null ? isAdmin() : getSessionData().relatesTo(owner);
    }

    @Override
    public FileInfo exportRecords(final ExportFormatVO formatVO, final RecordQuery query) {
        checkLoggedIn();
        // A SystemRecordQuery reaches system records, so only administrators may export with one.
        // Any other query passes with just a login.
        checkViewAll(query instanceof SystemRecordQuery);
        return recordService.exportRecords(formatVO, query);
    }

    @Override
    protected RecordServiceLocal getImplementation() {
        return recordService;
    }

    @Override
    public List<RecordTypeCountVO> getRecordTypeCount(final InternalAccountOwner owner) throws FrameworkException {
        checkLoggedIn();
        return recordService.getRecordTypeCount(owner);
    }

    @Override
    public RecordSearchData getSearchData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
        checkLoggedIn();
        return recordService.getSearchData(recordTypeVO, locator);
    }

    @Override
    public SharedRecordFieldsSearchData getSharedFieldsSearchData() {
        checkLoggedIn();
        return recordService.getSharedFieldsSearchData();
    }

    @Override
    public List<RecordTypeCountVO> getSystemRecordTypeCount() {
        checkLoggedIn();
        return recordService.getSystemRecordTypeCount();
    }

    @Override
    public TiledRecordsData getTiledRecordsData(final RecordTypeVO recordTypeVO, final UserLocatorVO locator) {
        checkLoggedIn();
        // Only administrators pass when no user is named, or when the type converts to a
        // SystemRecordType. For example, a null locator denies a non-administrator before the type
        // is converted, since || stops at the first true operand.
        checkViewAll(locator == null || conversionHandler.convert(RecordType.class, recordTypeVO) instanceof SystemRecordType);
        return recordService.getTiledRecordsData(recordTypeVO, locator);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Record entity) {
        return true;
    }

    @Override
    public RecordVO loadVO(final Long id) throws FrameworkException {
        checkLoggedIn();
        // find loads the entity so that view access is checked on the stored record, whose owner
        // decides, before the local service builds the VO.
        checkViewAccess(find(id));
        return recordService.loadVO(id);
    }

    @Override
    public Page<RecordVO> search(final RecordQuery params) throws QueryParseException {
        checkLoggedIn();
        checkViewAll(params instanceof SystemRecordQuery);
        return recordService.search(params);
    }

    /**
     * Throws {@link PermissionDeniedException} when system records, or those of all users, are asked for by a user who is no administrator, as
     * {@link #doHasViewAccess(Record)} leaves records that no user owns to administrators
     */
    private void checkViewAll(final boolean all) {
        if (all && !isAdmin()) {
            throw new PermissionDeniedException();
        }
    }
}
