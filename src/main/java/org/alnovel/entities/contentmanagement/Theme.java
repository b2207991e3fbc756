/*
 * JPA entity for a row in the themes table, holding the theme's type, description, source file
 * name and two large text bodies, definitions and advanced styles. A theme reaches a network only
 * through its configuration, so getNetwork returns null for a theme without one. The last
 * modification time is kept as a Date and is also exposed in epoch milliseconds for callers that
 * need a number.
 */
package org.alnovel.entities.contentmanagement;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.themes.ThemeType;

/**
 * A theme: the colors and styles of the pages. Built-in themes, imported from the files shipped with the application, belong to no configuration.
 */
@Entity
@Table(name = "themes")
public class Theme extends NamedEntity {

    private static final long serialVersionUID = 345295916525793619L;

    /**
     * Optional join column configuration_id; when it is null, getNetwork returns null too.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Stored as the enum constant's name in a column of at most 20 characters, so renaming a
     * constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "type", length = 20)
    private ThemeType type;

    @Column(name = "description")
    private String description;

    @Column(name = "file_name", length = 100)
    private String fileName;

    /**
     * Mapped as a large object, so the text is not limited by the usual varchar length.
     */
    @Lob
    @Column(name = "definitions")
    private String definitions;

    @Lob
    @Column(name = "advanced_styles")
    private String advancedStyles;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    /**
     * Returns the time of the last modification in milliseconds, or null when never modified
     */
    public Long getLastModifiedInMillis() {
        // For example, a Date one second after the epoch yields 1000; null stays null rather than
        // becoming zero.
        return lastModified == null ? null : lastModified.getTime();
    }

    public String getAdvancedStyles() {
        return advancedStyles;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getDefinitions() {
        return definitions;
    }

    public String getDescription() {
        return description;
    }

    public String getFileName() {
        return fileName;
    }

    public Date getLastModified() {
        return lastModified;
    }

    @Override
    public Network getNetwork() {
        return configuration == null ? null : configuration.getNetwork();
    }

    public ThemeType getType() {
        return type;
    }

    public void setAdvancedStyles(final String advancedStyles) {
        this.advancedStyles = advancedStyles;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setDefinitions(final String definitions) {
        this.definitions = definitions;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    public void setType(final ThemeType type) {
        this.type = type;
    }
}
