package org.alnovel.impl.banking;

import java.util.List;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.TransferStatusFlow;

/**
 * Local service for the flows of transfer statuses
 */
public interface TransferStatusFlowServiceLocal {

    /**
     * Lists the flows, sorted by name
     */
    List<TransferStatusFlow> listAll();

    /**
     * Lists the flows of the transfer types from or to the given account type, sorted by name
     */
    List<TransferStatusFlow> listByAccountType(AccountType accountType);
}
