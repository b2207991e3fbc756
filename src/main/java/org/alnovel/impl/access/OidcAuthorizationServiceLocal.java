/*
 * Local form of the authorization service; it declares no extra members.
 */
package org.alnovel.impl.access;

import org.alnovel.services.access.OidcAuthorizationService;

public interface OidcAuthorizationServiceLocal extends OidcAuthorizationService {
}
