/*
 * Adds two read-only reads to the generic CRUD operations for OpenID Connect clients: the search
 * data, and a paged search by OidcClientQuery. The CRUD operations are typed by OidcClientDTO and
 * OidcClientData, with Void as the third type argument.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service interface for OpenID Connect clients
 */
public interface OidcClientService extends CRUDService<OidcClientDTO, OidcClientData, Void> {

    @Transaction(TransactionLevel.READ_ONLY)
    OidcClientSearchData getSearchData() throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<OidcClientVO> search(OidcClientQuery query) throws FrameworkException;
}
