/*
 * Makes a concrete alert by adding a network and a SystemAlertType to the date and text that
 * AlertVO holds.
 */
package org.alnovel.model.messaging.alerts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.networks.NetworkVO;

/**
 * An alert about the system
 */
public class SystemAlertVO extends AlertVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<NetworkVO, SystemAlertVO> NETWORK = new BasicProperty<>(SystemAlertVO.class, "network", NetworkVO.class, SystemAlertVO::getNetwork, SystemAlertVO::setNetwork);
    public static final BasicProperty<SystemAlertType, SystemAlertVO> TYPE = new BasicProperty<>(SystemAlertVO.class, "type", SystemAlertType.class, SystemAlertVO::getType, SystemAlertVO::setType);

    private NetworkVO network;
    /**
     * Through this value a caller reaches getMessageKey and keyForText of SystemAlertType; it
     * starts null, so it needs a check before asking it for keys.
     */
    private SystemAlertType type;

    public NetworkVO getNetwork() {
        return network;
    }

    public SystemAlertType getType() {
        return type;
    }

    public void setNetwork(final NetworkVO network) {
        this.network = network;
    }

    public void setType(final SystemAlertType type) {
        this.type = type;
    }
}
