/*
 * Marks an imported file as a token import: rows with the TOKEN discriminator report TOKENS_IMPORT
 * and add no fields of their own.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * An import of tokens
 */
@Entity
@DiscriminatorValue("TOKEN")
public class TokenImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;


    @Override
    public ImportType getImportType() {
        return ImportType.TOKENS_IMPORT;
    }

}
