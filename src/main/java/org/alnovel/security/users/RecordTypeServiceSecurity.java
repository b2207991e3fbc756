/*
 * Guards record types. The entity class and the system configuration view and manage permissions
 * go to SimpleCRUDServiceSecurity for its inherited CRUD operations. Listing all types requires
 * the view permission. Calls that pass are forwarded to the local record type service, and its
 * results are returned unchanged.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.recordtypes.RecordTypeDTO;
import org.alnovel.model.users.recordtypes.RecordTypeData;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.RecordTypeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the record type service. Viewing needs SYSTEM_CONFIGURATION_VIEW and changing needs SYSTEM_CONFIGURATION_MANAGE.
 */
@Security
public class RecordTypeServiceSecurity extends SimpleCRUDServiceSecurity<RecordTypeDTO, RecordType, RecordTypeData, RecordTypeNature> implements RecordTypeService {

    @Autowired
    private RecordTypeServiceLocal recordTypeService;

    public RecordTypeServiceSecurity() {
        super(RecordType.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    protected RecordTypeServiceLocal getImplementation() {
        return recordTypeService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final RecordType entity) {
        return true;
    }

    @Override
    public List<RecordTypeVO> list() {
        // list takes no owner or filter, so the view permission alone admits the caller to every
        // record type.
        checkViewPermission();
        return recordTypeService.list();
    }
}
