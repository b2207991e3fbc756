package org.alnovel.model.system.imports;

/**
 * The data of an import of transfers
 */
public class TransferImportedFileData extends BankingImportedFileData {

    private static final long serialVersionUID = 1L;
}
