package org.alnovel.impl.system;

import java.util.List;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;

/**
 * An import handler whose entities also get images, from the zip file of the import
 */
public interface ImportWithImageHandler<DTO extends ImportedFileDTO, D extends ImportedFileData, IF extends ImportedFile, E extends SimpleEntity>
        extends ImportHandler<DTO, D, IF, E> {

    /**
     * Returns the column with the names of the images of each line
     */
    ImportField getImagesColumn();

    void processImportedImages(E entity, List<ImportedImage> images);
}
