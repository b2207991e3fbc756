package org.alnovel.model.banking.transfers;

/**
 * A view of a transfer of a chargeback
 */
public class ChargebackTransferVO extends TransferDetailedVO {

    private static final long serialVersionUID = 2474709188L;
}
