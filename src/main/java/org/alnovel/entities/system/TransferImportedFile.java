/*
 * Marks an imported file as a transfer import: rows with the TRANSFER discriminator report
 * TRANSFERS_IMPORT and carry no extra fields.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * An import of transfers
 */
@Entity
@DiscriminatorValue("TRANSFER")
public class TransferImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;


    @Override
    public ImportType getImportType() {
        return ImportType.TRANSFERS_IMPORT;
    }

}
