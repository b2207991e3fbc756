/*
 * Restricts the network service to global administrators: each call first runs checkGlobalAdmin,
 * which reads the session data. Removal also needs SPECIFIC_NETWORKS_MANAGE, so a global
 * administrator without that permission can still search networks and resolve their URLs but
 * cannot delete one.
 */
package org.alnovel.security.system;

import org.springframework.beans.factory.annotation.Autowired;

import org.alnovel.impl.system.NetworkServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.system.NetworkService;
import org.alnovel.utils.Page;

/**
 * Security implementation for {@link NetworkService}: networks are handled by global administrators
 */
@Security
public class NetworkServiceSecurity extends BaseServiceSecurity implements NetworkService {

    @Autowired
    private NetworkServiceLocal networkService;

    @Override
    public NetworkSearchData getSearchData() throws FrameworkException {
        // Search data needs only global admin status.
        checkGlobalAdmin();
        return networkService.getSearchData();
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        checkGlobalAdmin();
        // Runs after the global admin check, so both must pass before a network is removed.
        checkPermission(Permission.SPECIFIC_NETWORKS_MANAGE);
        networkService.remove(id);
    }

    @Override
    public String resolveNetworkUrl(final NetworkVO network) throws FrameworkException {
        // Resolving a URL reads data only, so no manage permission is required.
        checkGlobalAdmin();
        return networkService.resolveNetworkUrl(network);
    }

    @Override
    public Page<NetworkVO> search(final NetworkQuery query) throws FrameworkException {
        // Searching is open to any global administrator, with the query forwarded unchanged.
        checkGlobalAdmin();
        return networkService.search(query);
    }

    private void checkGlobalAdmin() {
        // Reads the flag from the current session; any non-global session, other administrators
        // included, gets PermissionDeniedException.
        if (!getSessionData().isGlobalAdmin()) {
            throw new PermissionDeniedException();
        }
    }
}
