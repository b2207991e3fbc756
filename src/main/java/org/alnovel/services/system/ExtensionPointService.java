package org.alnovel.services.system;

import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.services.CRUDService;

/**
 * Service interface for extension points
 */
public interface ExtensionPointService extends CRUDService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {
}
