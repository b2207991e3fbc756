/*
 * Abstract JPA entity for the columns shared by all stored files, kept in stored_files beside the
 * columns inherited from BaseEntity. Subclasses share the table, and the nature discriminator
 * decides which subclass a row loads as. Rows hold only metadata: the key, content type, length,
 * name and last modification time.
 */
package org.alnovel.entities.utils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.utils.StoredFileNature;

/**
 * A file whose content is kept by the stored file handler: images, custom field files, imported files. Each kind is a
 * subclass, in the same table, told apart by the nature column (see {@link StoredFileNature}).
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "nature", length = 40)
@Table(name = "stored_files")
public abstract class StoredFile extends BaseEntity {

    private static final long serialVersionUID = -3391386245519620127L;

    /**
     * At most 100 characters, the column length.
     */
    @Column(name = "content_type", length = 100)
    private String contentType;

    /**
     * Mapped to file_key, not key, and limited to 64 characters.
     */
    @Column(name = "file_key", length = 64)
    private String key;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    /**
     * Mapped to file_length; as an Integer it can be null and cannot hold values above
     * Integer.MAX_VALUE.
     */
    @Column(name = "file_length")
    private Integer length;

    /**
     * No length is given, so the column uses the provider's default length.
     */
    @Column(name = "name")
    private String name;

    public String getContentType() {
        return contentType;
    }

    public String getKey() {
        return key;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public Integer getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setLength(final Integer length) {
        this.length = length;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the file name, which is null when the name was never set.
        return name;
    }
}
