package org.alnovel.impl.access;

import org.alnovel.services.access.InitializationService;

/**
 * Local extension of the initialization service with server-side accessors.
 */
public interface InitializationServiceLocal extends InitializationService {
    String getResourceCacheKey();
    boolean isHideUserSearchInMenu();
}
