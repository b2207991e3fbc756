package org.alnovel.model.banking.transferstatus;

import org.alnovel.model.EntityVO;

/**
 * A change of the status of a transfer
 */
public class TransferStatusLogVO extends EntityVO {

    private static final long serialVersionUID = 9966152225L;
}
