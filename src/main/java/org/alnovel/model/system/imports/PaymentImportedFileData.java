package org.alnovel.model.system.imports;

/**
 * The data of an import of payments
 */
public class PaymentImportedFileData extends BankingImportedFileData {

    private static final long serialVersionUID = 1L;
}
