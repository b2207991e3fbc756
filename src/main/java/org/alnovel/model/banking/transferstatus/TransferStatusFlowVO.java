package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a transfer status flow
 */
public class TransferStatusFlowVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1678471658L;
}
