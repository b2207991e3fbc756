package org.alnovel.model.banking.transferstatus;

/**
 * A detailed view of a transfer status
 */
public class TransferStatusDetailedVO extends TransferStatusWithFlowVO {

    private static final long serialVersionUID = 7459039983L;
}
