package org.alnovel.services.access;

/**
 * What the server's REST layer reads from the services besides the service interfaces themselves
 */
public interface ServiceFacade {

    /**
     * Returns the key that changes whenever cached resources, such as images, translations or themes, must be fetched again
     */
    String getResourceCacheKey();
}
