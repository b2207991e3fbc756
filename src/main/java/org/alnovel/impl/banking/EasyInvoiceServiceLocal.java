/*
 * Adds to the public easy invoice service a lookup of the account owner that receives an easy
 * invoice for a given subject.
 */
package org.alnovel.impl.banking;

import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.services.banking.EasyInvoiceService;

/**
 * Local interface for {@link EasyInvoiceService}
 */
public interface EasyInvoiceServiceLocal extends EasyInvoiceService {

    LocateAccountOwnerResult locateReceiver(InternalAccountOwner subject);
}
