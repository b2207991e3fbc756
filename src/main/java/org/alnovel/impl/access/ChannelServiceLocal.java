package org.alnovel.impl.access;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.system.Network;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.services.access.ChannelService;

/**
 * The built-in channel getters look up global channels only, by their fixed internal names. If
 * such a channel does not exist, the lookup raises EntityNotFoundException instead of returning
 * null.
 */
public interface ChannelServiceLocal extends ChannelService, CRUDServiceLocal<Channel, ChannelDTO, ChannelData, Void> {

    /**
     * Finds a channel with the given internal name in the given network (or global)
     */
    Channel find(String internalName, Network network);

    /**
     * Returns the easy invoice channel instance
     */
    Channel getEasyInvoice();

    /**
     * Returns the main channel instance
     */
    Channel getMain();

    /**
     * Returns the mobile channel instance
     */
    Channel getMobile();

    /**
     * Returns the OIDC channel instance
     */
    Channel getOidc();

    /**
     * Returns the pos channel instance
     */
    Channel getPos();

    /**
     * Returns the sms channel instance
     */
    Channel getSms();

    /**
     * Returns the ticket channel instance
     */
    Channel getTicket();

    /**
     * Returns the web services channel instance
     */
    Channel getWebServices();

    /**
     * List the available channels in any network (including global)
     */
    List<Channel> listAll();

    /**
     * Loads a channel by internal name for the current session network. Only channels for the current network (or global) can be loaded.
     */
    Channel load(String internalName);

}
