/*
 * Extends the initialization service and facade with a resource cache key and a
 * hide-user-search-in-menu flag.
 */
package org.alnovel.impl.access;

import org.alnovel.services.access.InitializationService;
import org.alnovel.services.access.ServiceFacade;

public interface InitializationServiceLocal extends InitializationService, ServiceFacade {
    String getResourceCacheKey();
    boolean isHideUserSearchInMenu();
}
