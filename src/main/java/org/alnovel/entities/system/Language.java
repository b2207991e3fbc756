/*
 * Defines a translation language: a required name of at most 100 characters, a required built-in
 * template, an optional parent language and an optional network. It also keeps the time of the
 * last change. getLastModifiedInMillis turns that time into a number that is 0 when unset.
 * toString shows the name.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.languages.BuiltinLanguage;

/**
 * A language of the translations. A language is based on a built-in one, its template, and may change some of
 * its texts, which the translations of a child language override.
 */
@Entity
@Table(name = "languages")
public class Language extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as a full timestamp. It is null until the language is first modified.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    @Column(name = "name", nullable = false, length = 100)
    private String name;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * Optional link to another language of the same table. It is loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "parent_id")
    private Language parent;

    /**
     * Required and stored by enum name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "template", nullable = false)
    private BuiltinLanguage template;

    public Date getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public Network getNetwork() {
        return network;
    }

    public Language getParent() {
        return parent;
    }

    public BuiltinLanguage getTemplate() {
        return template;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setParent(final Language parent) {
        this.parent = parent;
    }

    public void setTemplate(final BuiltinLanguage template) {
        this.template = template;
    }

    /**
     * Returns the last modification time in milliseconds, or 0 when never modified
     */
    public long getLastModifiedInMillis() {
        // Gives 0 for a null date, otherwise epoch milliseconds. For example, a date one second
        // after the epoch gives 1000.
        return lastModified == null ? 0 : lastModified.getTime();
    }

    @Override
    public String toString() {
        // Returns null when no name has been set.
        return name;
    }

}
