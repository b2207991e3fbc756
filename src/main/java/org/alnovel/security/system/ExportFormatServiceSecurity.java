/*
 * Guards export formats as part of the system configuration: the SimpleCRUD base gets the system
 * configuration view and manage permissions, and list checks view before delegating.
 */
package org.alnovel.security.system;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.entities.system.ExportFormat;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ExportFormatServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.system.ExportFormatService;

/**
 * Security implementation for {@link ExportFormatService}: export formats are part of the system configuration
 */
@Security
public class ExportFormatServiceSecurity extends SimpleCRUDServiceSecurity<ExportFormatDTO, ExportFormat, ExportFormatData, Void> implements ExportFormatService {

    /**
     * Local service for listing; the CRUD base also reaches it through getImplementation.
     */
    @Autowired
    private ExportFormatServiceLocal exportFormatService;

    public ExportFormatServiceSecurity() {
        // Viewing uses the first permission and managing uses the second, the same pair as other
        // configuration entities.
        super(ExportFormat.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final ExportFormat entity) {
        // Every export format is accessible; access is limited only through the permissions given
        // above.
        return true;
    }

    @Override
    public List<ExportFormatVO> list() throws FrameworkException {
        // Listing every export format needs the same view permission as loading one.
        checkViewPermission();
        return exportFormatService.list();
    }

    @Override
    protected ExportFormatServiceLocal getImplementation() {
        // Lets the SimpleCRUD base delegate its load, save and remove calls.
        return exportFormatService;
    }
}
