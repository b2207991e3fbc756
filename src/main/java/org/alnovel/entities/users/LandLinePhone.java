/*
 * Maps a Phone row tagged LANDLINE with an optional extension, and reports the matching LANDLINE
 * nature.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.users.phones.PhoneNature;

/**
 * A land-line phone, possibly with an extension
 */
@Entity
@DiscriminatorValue("LANDLINE")
public class LandLinePhone extends Phone {

    static final long serialVersionUID = 4267216818710612015L;

    /**
     * Nullable and limited to 20 characters in the column, so longer extensions do not fit.
     */
    @Column(name = "extension", length = 20)
    private String extension;

    @Override
    public PhoneNature getNature() {
        return PhoneNature.LANDLINE;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

}
