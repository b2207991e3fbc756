package org.alnovel.model.system.imports;

/**
 * An import of tokens
 */
public class TokenImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;
}
