/*
 * Stores the expected answer text of a challenge together with the time it was created, one row
 * per challenge in the captchas table.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.SimpleEntity;

/**
 * A challenge to tell people from programs: the text shown in an image, which must be typed back
 */
@Entity
@Table(name = "captchas")
public class Captcha extends SimpleEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Required and kept with date and time precision through TemporalType.TIMESTAMP.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date", nullable = false)
    private Date creationDate;

    /**
     * Required and limited to 20 characters by the column definition, so any generated text has to
     * stay within that length.
     */
    @Column(name = "text", nullable = false, length = 20)
    private String text;

    public Date getCreationDate() {
        return creationDate;
    }

    public String getText() {
        return text;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setText(final String text) {
        this.text = text;
    }

}
