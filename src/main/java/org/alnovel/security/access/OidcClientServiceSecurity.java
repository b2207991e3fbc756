/*
 * Guards OIDC client management by passing the view and manage permissions to the CRUD security
 * base class, and checks the view permission before returning search data or search results.
 * isAccessible accepts every client, so no per-client rule is added. getImplementation gives the
 * base class the local service it delegates to.
 */
package org.alnovel.security.access;

import org.alnovel.entities.access.OidcClient;
import org.alnovel.impl.access.OidcClientServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.access.oidcclients.OidcClientQuery;
import org.alnovel.model.access.oidcclients.OidcClientSearchData;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.OidcClientService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security aspect for {@link OidcClientService}
 */
@Security
public class OidcClientServiceSecurity extends SimpleCRUDServiceSecurity<OidcClientDTO, OidcClient, OidcClientData, Void> implements OidcClientService {
    public OidcClientServiceSecurity() {
        // The base class receives the entity class together with the view and manage permissions
        // it enforces.
        super(OidcClient.class, Permission.OIDC_CLIENTS_VIEW, Permission.OIDC_CLIENTS_MANAGE);
    }

    @Autowired
    private OidcClientServiceLocal oidcClientService;

    public OidcClientSearchData getSearchData() throws FrameworkException {
        checkViewPermission();
        OidcClientSearchData data = oidcClientService.getSearchData();
        // canManage is a flag computed from the manage permission, so viewers who lack it still
        // receive the data.
        data.setCanManage(hasManagePermission());
        return data;
    }

    @Override
    public boolean isAccessible(SessionData sessionData, OidcClient entity) {
        // Every client passes the entity-level check; any restriction comes from the view and
        // manage permissions.
        return true;
    }

    public Page<OidcClientVO> search(OidcClientQuery query) throws FrameworkException {
        checkViewPermission();
        return oidcClientService.search(query);
    }

    @Override
    protected OidcClientServiceLocal getImplementation() {
        return oidcClientService;
    }
}
