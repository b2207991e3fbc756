/*
 * Guards the custom fields of record types. The entity class and the system configuration
 * permissions go to SimpleCRUDServiceSecurity for its inherited CRUD operations. Listing the
 * fields of one record type requires the view permission. Calls that pass go unchanged to the
 * local service, and its results are returned as is.
 */
package org.alnovel.security.users;

import java.util.List;

import org.alnovel.entities.users.RecordCustomField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.RecordCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.recordfields.RecordCustomFieldDTO;
import org.alnovel.model.users.recordfields.RecordCustomFieldData;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.users.RecordCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the record custom field service. As for the record types, viewing needs SYSTEM_CONFIGURATION_VIEW and
 * changing needs SYSTEM_CONFIGURATION_MANAGE.
 */
@Security
public class RecordCustomFieldServiceSecurity extends SimpleCRUDServiceSecurity<RecordCustomFieldDTO, RecordCustomField, RecordCustomFieldData, RecordTypeVO>
        implements RecordCustomFieldService {

    @Autowired
    private RecordCustomFieldServiceLocal recordCustomFieldService;

    public RecordCustomFieldServiceSecurity() {
        // System rather than user configuration permissions apply, the same pair the record type
        // and record section guards pass.
        super(RecordCustomField.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    protected RecordCustomFieldServiceLocal getImplementation() {
        return recordCustomFieldService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final RecordCustomField entity) {
        return true;
    }

    @Override
    public List<CustomFieldVO> list(final RecordTypeVO type) {
        // The type is passed on unchecked, so any caller with the view permission lists the fields
        // of any record type.
        checkViewPermission();
        return recordCustomFieldService.list(type);
    }
}
