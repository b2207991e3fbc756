package org.alnovel.model.system.imports;

/**
 * An import of transfers
 */
public class TransferImportedFileDTO extends BankingImportedFileDTO {

    private static final long serialVersionUID = 1L;
}
