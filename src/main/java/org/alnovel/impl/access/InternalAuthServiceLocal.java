package org.alnovel.impl.access;

import org.alnovel.services.access.InternalAuthService;

/**
 * Local interface of the service which describes the current authentication
 */
public interface InternalAuthServiceLocal extends InternalAuthService {

}
