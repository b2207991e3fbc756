package org.alnovel.model.banking.transfertypes;

/**
 * Whether a transfer type is a payment type or a type for generated transfers.
 */
public enum TransferTypeNature {
    PAYMENT,
    GENERATED
}
