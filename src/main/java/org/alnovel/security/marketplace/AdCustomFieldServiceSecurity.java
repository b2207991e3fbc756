/*
 * Guards the advertisement custom field service by checking the session's permissions before
 * handing each call to the local implementation injected below.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.fields.AdCustomFieldDTO;
import org.alnovel.model.marketplace.fields.AdCustomFieldData;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.marketplace.AdCustomFieldService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the advertisement custom field service. Viewing needs AD_CONFIGURATION_VIEW and changing needs
 * AD_CONFIGURATION_MANAGE.
 */
@Security
public class AdCustomFieldServiceSecurity extends SimpleCRUDServiceSecurity<AdCustomFieldDTO, AdCustomField, AdCustomFieldData, Void> implements AdCustomFieldService {

    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;

    public AdCustomFieldServiceSecurity() {
        // The view permission gates doHasViewAccess, and the manage permission gates
        // doHasManageAccess and the creation of new fields.
        super(AdCustomField.class, Permission.AD_CONFIGURATION_VIEW, Permission.AD_CONFIGURATION_MANAGE);
    }

    @Override
    protected AdCustomFieldServiceLocal getImplementation() {
        return adCustomFieldService;
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AdCustomField entity) {
        // Always true, so access to any field rests only on the session's view or manage
        // permission, which the base class ANDs with this result.
        return true;
    }

    @Override
    public List<CustomFieldVO> list() {
        // Fails with PermissionDeniedException before the service is reached when the view
        // permission is missing.
        checkViewPermission();
        return adCustomFieldService.list();
    }
}
