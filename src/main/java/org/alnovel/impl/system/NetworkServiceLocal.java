package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.system.Network;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.services.system.NetworkService;

/**
 * Local interface for networks
 */
public interface NetworkServiceLocal extends NetworkService {

    /**
     * Returns the default network, whose configuration answers the root URL, or null
     */
    Network getDefault();

    /**
     * Lists the networks the logged administrator manages
     */
    List<NetworkVO> getManagedNetworks() throws FrameworkException;
}
