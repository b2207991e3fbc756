/*
 * Page anchors of the networks, all in the NETWORKS submodule. The search and details pages need
 * the global configuration view permission, and the wizard needs the network registration
 * permission. Both details and wizard fall under the search's menu entry.
 */
package org.alnovel.client.app.system.networks;

import org.alnovel.client.app.PageAnchor;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.SecurityElement;
import org.alnovel.model.system.SystemSubmodule;

/**
 * Anchors of the networks
 */
public enum NetworksPageAnchor implements PageAnchor<SystemSubmodule> {

    SEARCH(Permission.GLOBAL_CONFIGURATION_VIEW),
    DETAILS(Permission.GLOBAL_CONFIGURATION_VIEW),
    /**
     * Needs the register permission rather than the view permission of the other two.
     */
    WIZARD(Permission.NETWORKS_REGISTER);

    private final SecurityElement[] security;

    private NetworksPageAnchor(final SecurityElement... security) {
        this.security = security;
    }

    @Override
    public PageAnchor<?> menuPageAnchor() {
        // DETAILS and WIZARD fall through to SEARCH.
        switch (this) {
            case DETAILS:
            case WIZARD:
                return SEARCH;
            default:
                return this;
        }
    }

    @Override
    public SecurityElement[] security() {
        return security;
    }

    @Override
    public SystemSubmodule submodule() {
        return SystemSubmodule.NETWORKS;
    }
}
