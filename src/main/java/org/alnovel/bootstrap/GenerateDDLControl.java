package org.alnovel.bootstrap;

/**
 * When present as a bean, tells whether the database schema is only exported to a file instead of managing the database
 */
public class GenerateDDLControl {

    private boolean exportSchemaOnly;
    private String exportSchemaToFile;

    public String getExportSchemaToFile() {
        return exportSchemaToFile;
    }

    public boolean isExportSchemaOnly() {
        return exportSchemaOnly;
    }

    public void setExportSchemaOnly(final boolean exportSchemaOnly) {
        this.exportSchemaOnly = exportSchemaOnly;
    }

    public void setExportSchemaToFile(final String exportSchemaToFile) {
        this.exportSchemaToFile = exportSchemaToFile;
    }

}
