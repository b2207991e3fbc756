/*
 * Adds to the public chargeback service a single check of whether a given transfer can be charged
 * back.
 */
package org.alnovel.impl.banking;

import org.alnovel.entities.banking.Transfer;
import org.alnovel.services.banking.ChargebackService;

/**
 * Local interface for {@link ChargebackService}
 */
public interface ChargebackServiceLocal extends ChargebackService {

    boolean canChargeback(Transfer transfer);
}
