/*
 * Pairs a SystemAlertQuery with a list of networks, as the data offered to a system alert search,
 * each held by reference and read back through getters or the two descriptors.
 */
package org.alnovel.model.messaging.alerts;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * The data to search system alerts
 */
public class SystemAlertSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<NetworkVO, SystemAlertSearchData> NETWORKS = new ListProperty<>(SystemAlertSearchData.class, "networks", NetworkVO.class, SystemAlertSearchData::getNetworks, SystemAlertSearchData::setNetworks);
    public static final BasicProperty<SystemAlertQuery, SystemAlertSearchData> QUERY = new BasicProperty<>(SystemAlertSearchData.class, "query", SystemAlertQuery.class, SystemAlertSearchData::getQuery, SystemAlertSearchData::setQuery);

    /**
     * Stored by reference and starting null; the query's own network field is separate, and
     * nothing here checks that it is one of these networks.
     */
    private List<NetworkVO> networks;
    private SystemAlertQuery query;

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public SystemAlertQuery getQuery() {
        return query;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public void setQuery(final SystemAlertQuery query) {
        this.query = query;
    }
}
