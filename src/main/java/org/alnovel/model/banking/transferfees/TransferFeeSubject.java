package org.alnovel.model.banking.transferfees;

/**
 * Who pays or receives a transfer fee.
 */
public enum TransferFeeSubject {
    SYSTEM,
    SOURCE,
    DESTINATION,
    SOURCE_BROKER,
    DESTINATION_BROKER,
    FIXED_MEMBER
}
