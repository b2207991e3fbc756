/*
 * Guards extension points as part of the system configuration, passing the system configuration
 * view and manage permissions to the SimpleCRUD base and adding no method of its own beyond the
 * required hooks.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.system.ExtensionPointService;

/**
 * Security implementation for {@link ExtensionPointService}: extension points are part of the system configuration
 */
@Security
public class ExtensionPointServiceSecurity extends SimpleCRUDServiceSecurity<ExtensionPointDTO, ExtensionPoint, ExtensionPointData, ExtensionPointNature>
        implements ExtensionPointService {

    /**
     * Local service reached by the inherited CRUD calls.
     */
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    public ExtensionPointServiceSecurity() {
        // With no other methods here, these two permissions make up the whole rule for reading and
        // changing extension points.
        super(ExtensionPoint.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ExtensionPoint entity) {
        // Always true; access is limited only by the permissions above.
        return true;
    }

    @Override
    protected ExtensionPointServiceLocal getImplementation() {
        // Gives the base the implementation that the checked CRUD calls go to.
        return extensionPointService;
    }
}
