/*
 * Guards record sections. The entity class and the system configuration permissions go to
 * SimpleCRUDServiceSecurity for its inherited CRUD operations. Listing the sections of a type
 * needs the view permission, and moving a section needs the manage permission. After the check
 * each call is forwarded unchanged to the local service.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordSection;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordSectionServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.recordsections.RecordSectionDTO;
import org.alnovel.model.users.recordsections.RecordSectionData;
import org.alnovel.model.users.recordsections.RecordSectionVO;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.RecordSectionService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the record section service. Viewing needs SYSTEM_CONFIGURATION_VIEW and changing needs SYSTEM_CONFIGURATION_MANAGE.
 */
@Security
public class RecordSectionServiceSecurity extends SimpleCRUDServiceSecurity<RecordSectionDTO, RecordSection, RecordSectionData, RecordTypeVO> implements RecordSectionService {

    @Autowired
    private RecordSectionServiceLocal recordSectionService;

    public RecordSectionServiceSecurity() {
        super(RecordSection.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    protected RecordSectionServiceLocal getImplementation() {
        return recordSectionService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final RecordSection entity) {
        return true;
    }

    @Override
    public List<RecordSectionVO> list(final RecordTypeVO type) throws FrameworkException {
        checkViewPermission();
        return recordSectionService.list(type);
    }

    @Override
    public void move(final Long id, final boolean up) throws FrameworkException {
        // move changes stored data, so it takes the manage permission rather than the view
        // permission that list uses. The id is not looked up here, so a missing id is left to the
        // local service.
        checkManagePermission();
        recordSectionService.move(id, up);
    }
}
