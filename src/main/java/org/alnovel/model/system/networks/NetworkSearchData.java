/*
 * Bundles the editable flag with a network query, both reachable through plain accessors or
 * through the EDITABLE and QUERY property descriptors.
 */
package org.alnovel.model.system.networks;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The data to search networks
 */
public class NetworkSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, NetworkSearchData> EDITABLE = new BasicProperty<>(NetworkSearchData.class, "editable", Boolean.class, NetworkSearchData::isEditable, NetworkSearchData::setEditable);
    /**
     * The query is held by reference, so changes made through getQuery act on the same object the
     * caller set.
     */
    public static final BasicProperty<NetworkQuery, NetworkSearchData> QUERY = new BasicProperty<>(NetworkSearchData.class, "query", NetworkQuery.class, NetworkSearchData::getQuery, NetworkSearchData::setQuery);

    /**
     * Starts false on a new instance.
     */
    private boolean editable;
    private NetworkQuery query;

    public NetworkQuery getQuery() {
        return query;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setQuery(final NetworkQuery query) {
        this.query = query;
    }
}
