package org.alnovel.impl.system;

import org.alnovel.services.system.SetupService;

/**
 * Local interface for the first setup
 */
public interface SetupServiceLocal extends SetupService {
}
