package org.alnovel.impl.system;

import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.services.system.ExtensionPointService;

/**
 * Local interface for extension points
 */
public interface ExtensionPointServiceLocal extends ExtensionPointService, CRUDServiceLocal<ExtensionPoint, ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {

    /**
     * Returns an accessor that runs the extension points of the event which match the filter
     */
    ExtensionPointAccessor newAccessor(ExtensionPointEvent event, ExtensionPointFilter filter);
}
