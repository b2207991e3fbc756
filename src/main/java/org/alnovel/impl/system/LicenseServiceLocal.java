package org.alnovel.impl.system;

import org.alnovel.services.system.LicenseService;

/**
 * Local interface for the license
 */
public interface LicenseServiceLocal extends LicenseService {
}
