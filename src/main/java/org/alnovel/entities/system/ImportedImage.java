/*
 * Holds an image taken from an import's zip file, stored with discriminator IMPORTED_IMAGE among
 * the stored files. It reports IMPORTED as its nature and takes its network from the import it
 * belongs to.
 */
package org.alnovel.entities.system;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.model.system.images.ImageNature;

/**
 * An image read from the zip file of an import, until it is moved to the imported entity
 */
@Entity
@DiscriminatorValue("IMPORTED_IMAGE")
public class ImportedImage extends Image {

    private static final long serialVersionUID = 1L;

    /**
     * Owning side of ImportedFile.images. The column is nullable, so an image can exist
     * unattached.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "imported_file_id")
    private ImportedFile importedFile;

    public ImportedFile getImportedFile() {
        return importedFile;
    }

    public void setImportedFile(final ImportedFile importedFile) {
        this.importedFile = importedFile;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.IMPORTED;
    }

    @Override
    public Network getNetwork() {
        // Returns null when no import is set. Otherwise it reads the import's network, which may
        // load the lazy association.
        return importedFile == null ? null : importedFile.getNetwork();
    }

}
