/*
 * Adds to the entity data of an imported file its archive date and an ImportProgressVO snapshot.
 * Both start null and are stored as given.
 */
package org.alnovel.model.system.imports;

import org.alnovel.model.EntityData;
import org.alnovel.utils.DateTime;

/**
 * The data of an imported file
 */
public class ImportedFileData extends EntityData<ImportedFileDTO> {

    private static final long serialVersionUID = 1L;

    private DateTime archiveDate;
    private ImportProgressVO progress;

    public DateTime getArchiveDate() {
        return archiveDate;
    }

    public ImportProgressVO getProgress() {
        return progress;
    }

    public void setArchiveDate(final DateTime archiveDate) {
        this.archiveDate = archiveDate;
    }

    public void setProgress(final ImportProgressVO progress) {
        this.progress = progress;
    }
}
