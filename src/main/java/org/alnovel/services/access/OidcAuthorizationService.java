/*
 * Declares read access to the authorizations given to OpenID Connect clients, and one change to
 * them. getSearchData, load and search run read-only, and revoke is the only read-write method.
 * load and revoke address an authorization by a Long id, while search finds them with an
 * OidcAuthorizationQuery and returns a Page.
 */
package org.alnovel.services.access;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationDetailedVO;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationQuery;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationSearchData;
import org.alnovel.model.access.oidcauthorizations.OidcAuthorizationVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for the authorizations that users gave to OpenID Connect clients
 */
public interface OidcAuthorizationService extends Service {

    /**
     * Search data is built for the user given by the locator.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    OidcAuthorizationSearchData getSearchData(UserLocatorVO userLocatorVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    OidcAuthorizationDetailedVO load(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void revoke(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<OidcAuthorizationVO> search(OidcAuthorizationQuery params) throws FrameworkException;
}
