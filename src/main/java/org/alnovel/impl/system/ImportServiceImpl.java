/*
 * Archives old finished imports. It picks files that are not permanent, are imported or aborted,
 * and are older than the limit. For each, it deletes the lines in bulk, removes the stored images
 * and files, and marks the file archived.
 */
package org.alnovel.impl.system;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.QImportedFile;
import org.alnovel.entities.system.QImportedLine;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;

/**
 * Implementation class for {@link ImportServiceLocal}
 */
@Service
public class ImportServiceImpl extends BaseServiceImpl implements ImportServiceLocal {

    /**
     * How many days after being processed a finished import, not marked as permanent, is archived
     */
    public static final int ARCHIVE_AFTER_DAYS = 30;

    /**
     * Removes the stored content of images, CSV and ZIP files by id.
     */
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * Archives the finished imports (imported or aborted) which aren't permanent, processed more than {@link #ARCHIVE_AFTER_DAYS}
     * days ago: their lines, images and files are removed, and their status becomes archived
     */
    @Override
    public long archiveImports() {
        final QImportedFile f = QImportedFile.importedFile;
        // The limit is now minus 30 days, so a run at day 40 archives what was processed before
        // day 10. lt is strict, so a file exactly at the limit stays.
        final Date limit = DateHelper.add(DateHelper.now(), TimeField.DAYS, -ARCHIVE_AFTER_DAYS);
        // Uses processingDate when set and falls back to creationDate for files never processed.
        final List<ImportedFile> files = rawEntityManagerHandler.from(f)
                .where(f.permanent.isFalse(), f.status.in(ImportedFileStatus.IMPORTED, ImportedFileStatus.ABORTED),
                        f.processingDate.isNotNull().and(f.processingDate.lt(limit)).or(f.processingDate.isNull().and(f.creationDate.lt(limit))))
                .list(f);
        for (final ImportedFile file : files) {
            final QImportedLine l = QImportedLine.importedLine;
            // This bulk delete bypasses the loaded entity, so the next line clears the in-memory
            // lines to match.
            rawEntityManagerHandler.delete(l).where(l.importedFile().eq(file)).execute();
            file.getLines().clear();
            // Iterates a copy of the images, so changes to the collection do not affect the loop.
            for (final ImportedImage image : new ArrayList<>(file.getImages())) {
                storedFileHandler.remove(image.getId());
            }
            file.getImages().clear();
            if (file.getCsvFile() != null) {
                final Long csvId = file.getCsvFile().getId();
                // The reference is unlinked before the stored file is removed, so the entity no
                // longer points at it.
                file.setCsvFile(null);
                storedFileHandler.remove(csvId);
            }
            if (file.getZipFile() != null) {
                final Long zipId = file.getZipFile().getId();
                file.setZipFile(null);
                storedFileHandler.remove(zipId);
            }
            file.setStatus(ImportedFileStatus.ARCHIVED);
        }
        // The count of archived files, widened from int.
        return files.size();
    }
}
