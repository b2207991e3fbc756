package org.alnovel.model.banking.transferfees;

/**
 * How the amount of a transfer fee is calculated.
 */
public enum TransferFeeChargeMode {
    FIXED,
    PERCENTAGE,
    CUSTOM
}
