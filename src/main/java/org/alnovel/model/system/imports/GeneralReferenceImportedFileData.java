package org.alnovel.model.system.imports;

/**
 * The data of an import of general references
 */
public class GeneralReferenceImportedFileData extends ImportedFileData {

    private static final long serialVersionUID = 1L;
}
