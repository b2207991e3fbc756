/*
 * Converts a transfer value object into the REST transfer, creating it through ApiHelper and then
 * copying the transaction number, date and amount.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.server.rest.model.Transfer;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to transfers
 */
@Component
public class TransfersApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public Transfer toTransfer(final TransferVO vo) {
        final Transfer transfer = apiHelper.newEntity(Transfer.class, vo);
        // The three fields are copied only when newEntity gave a transfer; a null result is
        // returned without reading vo.
        if (transfer != null) {
            transfer.setTransactionNumber(vo.getTransactionNumber());
            transfer.setDate(vo.getDate());
            transfer.setAmount(vo.getAmount());
        }
        return transfer;
    }
}
