package org.alnovel.model.system.imports;

/**
 * An import of general references
 */
public class GeneralReferenceImportedFileDTO extends ImportedFileDTO {

    private static final long serialVersionUID = 1L;
}
