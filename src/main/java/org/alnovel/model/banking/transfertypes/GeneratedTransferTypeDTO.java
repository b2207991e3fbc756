package org.alnovel.model.banking.transfertypes;

/**
 * The data of a type of generated transfers
 */
public class GeneratedTransferTypeDTO extends TransferTypeDTO {

    private static final long serialVersionUID = 4997310550L;
}
