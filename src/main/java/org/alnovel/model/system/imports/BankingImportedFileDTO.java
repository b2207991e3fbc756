package org.alnovel.model.system.imports;

/**
 * An import of banking operations
 */
public class BankingImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;
}
