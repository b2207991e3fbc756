/*
 * Bean pairing a list of NetworkVO with an ErrorLogQuery, each exposed through its getter and
 * setter and a property constant.
 */
package org.alnovel.model.messaging.errorlogs;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * The data to search errors
 */
public class ErrorLogSearchData extends Bean {

    private static final long serialVersionUID = 1L;

    /**
     * NETWORKS is a ListProperty because the field is a List, while QUERY wraps a single
     * ErrorLogQuery in a BasicProperty.
     */
    public static final ListProperty<NetworkVO, ErrorLogSearchData> NETWORKS = new ListProperty<>(ErrorLogSearchData.class, "networks", NetworkVO.class, ErrorLogSearchData::getNetworks, ErrorLogSearchData::setNetworks);
    public static final BasicProperty<ErrorLogQuery, ErrorLogSearchData> QUERY = new BasicProperty<>(ErrorLogSearchData.class, "query", ErrorLogQuery.class, ErrorLogSearchData::getQuery, ErrorLogSearchData::setQuery);

    private List<NetworkVO> networks;
    /**
     * The query is held by reference, so changes made to the object returned by getQuery show up
     * in this bean too.
     */
    private ErrorLogQuery query;

    public List<NetworkVO> getNetworks() {
        return networks;
    }

    public ErrorLogQuery getQuery() {
        return query;
    }

    public void setNetworks(final List<NetworkVO> networks) {
        this.networks = networks;
    }

    public void setQuery(final ErrorLogQuery query) {
        this.query = query;
    }
}
