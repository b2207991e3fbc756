package org.alnovel.services.access;

import java.util.List;

import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for channels, through which users access the application
 */
public interface ChannelService extends CRUDService<ChannelDTO, ChannelData, Void> {

    /**
     * Lists all channels
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<ChannelVO> list();

}
