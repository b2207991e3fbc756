/*
 * Handles imports of general references. Rows carry the discriminator GENERAL_REFERENCE in the
 * imported_files table and report GENERAL_REFERENCES_IMPORT as their import type.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.system.imports.ImportType;

/**
 * An import of general references
 */
@Entity
@DiscriminatorValue("GENERAL_REFERENCE")
public class GeneralReferenceImportedFile extends ImportedFile {

    private static final long serialVersionUID = 1L;


    @Override
    public ImportType getImportType() {
        return ImportType.GENERAL_REFERENCES_IMPORT;
    }

}
