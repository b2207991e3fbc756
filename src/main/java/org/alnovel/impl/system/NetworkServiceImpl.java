/*
 * Looks up and manages networks for administrators. It finds the default network, lists the
 * networks the session manages, builds the search form, removes a network, resolves a network's
 * URL and pages through filtered searches. Whether a session is a global administrator decides
 * what it may list and edit.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.QNetwork;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.networks.NetworkOrderBy;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.utils.Page;

/**
 * Implementation class for {@link NetworkService}
 */
@Service
public class NetworkServiceImpl extends BaseServiceImpl implements NetworkServiceLocal {

    private static final QNetwork $ = QNetwork.network;

    @Override
    public Network getDefault() {
        // If several networks are flagged as default, the one with the lowest id wins; if none is
        // flagged, the result is null.
        return from($).where($.defaultNetwork.isTrue()).orderBy($.id.asc()).singleResult($);
    }

    /**
     * Global administrators manage every network; others, none
     */
    @Override
    public List<NetworkVO> getManagedNetworks() throws FrameworkException {
        // A session that is not a global administrator gets an empty, mutable list rather than
        // null.
        if (!getSessionData().isGlobalAdmin()) {
            return new ArrayList<>();
        }
        return conversionHandler.convertList(NetworkVO.class, from($).orderBy($.name.asc()).list($));
    }

    @Override
    public NetworkSearchData getSearchData() throws FrameworkException {
        final NetworkSearchData data = new NetworkSearchData();
        // The form is editable only when both conditions hold: the session is a global
        // administrator and it has the network management permission.
        data.setEditable(getSessionData().isGlobalAdmin() && hasPermission(Permission.SPECIFIC_NETWORKS_MANAGE));
        data.setQuery(QueryHelper.newQuery(NetworkQuery.class));
        return data;
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        remove(find(Network.class, id));
    }

    /**
     * Returns the address of the network, the one of its default configuration
     */
    @Override
    public String resolveNetworkUrl(final NetworkVO networkVO) throws FrameworkException {
        final Network network = conversionHandler.convert(Network.class, networkVO);
        // A null conversion result is raised as EntityNotFoundException instead of being passed on
        // to the configuration lookup.
        if (network == null) {
            throw new EntityNotFoundException(Network.class);
        }
        return configurationHandler.getAccessor(network).getFullUrl();
    }

    @Override
    public Page<NetworkVO> search(final NetworkQuery query) throws FrameworkException {
        final DBQuery<?> q = from($);
        // Each filter is added only when useParameter accepts its value, so blank criteria leave
        // the query unfiltered.
        if (QueryHelper.useParameter(query.getName())) {
            q.where($.name.containsIgnoreCase(query.getName()));
        }
        if (QueryHelper.useParameter(query.getKeywords())) {
            // A keyword matches either the display name or the internal name, ignoring case.
            q.where($.name.containsIgnoreCase(query.getKeywords()).or($.internalName.containsIgnoreCase(query.getKeywords())));
        }
        // Disabled networks are excluded unless the query asks for them.
        if (!query.isReturnDisabled()) {
            q.where($.enabled.isTrue());
        }
        // Any ordering other than INTERNAL_NAME, null included, sorts by name.
        q.orderBy(query.getOrderBy() == NetworkOrderBy.INTERNAL_NAME ? $.internalName.asc() : $.name.asc());
        return q.page(NetworkVO.class, query, $);
    }
}
