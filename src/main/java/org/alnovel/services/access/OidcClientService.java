package org.alnovel.services.access;

import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for OpenID Connect clients
 */
public interface OidcClientService extends CRUDService<OidcClientDTO, OidcClientData, Void> {

}
