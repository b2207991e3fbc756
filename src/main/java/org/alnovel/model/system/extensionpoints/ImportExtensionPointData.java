/*
 * Carries the import types for editing an import extension point as a List, which keeps order and
 * allows duplicates, unlike the Set held by ImportExtensionPointDTO.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.system.imports.ImportType;

/**
 * The data to edit an extension point on imports
 */
public class ImportExtensionPointData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    private List<ImportType> importTypes;

    public List<ImportType> getImportTypes() {
        return importTypes;
    }

    public void setImportTypes(final List<ImportType> importTypes) {
        this.importTypes = importTypes;
    }
}
