/*
 * Document subtype stored with discriminator STATIC, whose file content sits in a linked
 * DocumentFile.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.OneToOne;

/**
 * A shared document whose content is an uploaded file
 */
@Entity
@DiscriminatorValue("STATIC")
public class StaticDocument extends Document {

    private static final long serialVersionUID = 452950923743214363L;

    /**
     * Inverse side: the DocumentFile's document field owns the link, so setting only this field
     * does not change the stored association.
     */
    @OneToOne(mappedBy = "document")
    private DocumentFile file;

    public DocumentFile getFile() {
        return file;
    }

    public void setFile(final DocumentFile file) {
        this.file = file;
    }
}
