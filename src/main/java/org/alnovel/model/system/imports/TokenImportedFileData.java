package org.alnovel.model.system.imports;

/**
 * The data of an import of tokens
 */
public class TokenImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;
}
