/*
 * Base entity for all static contents, kept in one table where the subclass column picks the
 * concrete class. The nature field maps that same column read-only, so after loading it reflects
 * the stored discriminator. Each content belongs to a configuration, from which its network is
 * taken.
 */
package org.alnovel.entities.contentmanagement;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.staticcontents.StaticContentNature;

/**
 * A static content of a configuration, such as the header of the pages. When not customized, the one of the parent configuration is used.
 */
@Entity
@Table(name = "static_contents")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class BaseStaticContent extends BaseEntity {

    private static final long serialVersionUID = 266417590143333179L;

    /**
     * Shares the discriminator column, so it is marked neither insertable nor updatable; without
     * that the mapping would write the column twice.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "subclass", insertable = false, updatable = false)
    private StaticContentNature nature;

    /**
     * No nullable flag is given on the join column, and getNetwork returns null while no
     * configuration is set.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    @Column(name = "customized")
    private boolean customized;

    @Lob
    @Column(name = "content")
    private String content;

    /**
     * Set only through setLastModified; nothing in this class updates it on change.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_modified")
    private Date lastModified;

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getContent() {
        return content;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public StaticContentNature getNature() {
        return nature;
    }

    @Override
    public Network getNetwork() {
        return configuration == null ? null : configuration.getNetwork();
    }

    public boolean isCustomized() {
        return customized;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCustomized(final boolean customized) {
        this.customized = customized;
    }

    public void setLastModified(final Date lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Changes only the in-memory value; the column is never written through this field, so the
     * stored nature stays that of the subclass.
     */
    public void setNature(final StaticContentNature nature) {
        this.nature = nature;
    }
}
