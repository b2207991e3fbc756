package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkSearchData;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for networks
 */
public interface NetworkService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    NetworkSearchData getSearchData() throws FrameworkException;

    /**
     * Removes the network with the given id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void remove(Long id) throws FrameworkException;

    /**
     * Returns the URL of the default configuration of a network
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String resolveNetworkUrl(NetworkVO network) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<NetworkVO> search(NetworkQuery query) throws FrameworkException;
}
