/*
 * Shared mapping for the content items of a configuration. As a mapped superclass it has no table
 * of its own: each entity subclass copies the configuration and visibility columns into its own
 * table. It also derives the network from the configuration.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import org.alnovel.entities.ConfigurationEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;

/**
 * A content item of a configuration, shown in the pages: a banner or a menu entry
 */
@MappedSuperclass
public abstract class ContentItem extends ConfigurationEntity {

    private static final long serialVersionUID = 571105653025845641L;

    /**
     * Required owner. The join column is not nullable, so an item cannot be stored until a
     * configuration is set.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false)
    private Configuration configuration;

    /**
     * Stored as the constant's name, up to 20 characters. Renaming a constant leaves stored rows
     * that no longer map.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "visibility", length = 20)
    private ContentItemVisibility visibility;

    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no configuration is set, such as on a new item, instead of throwing.
        return configuration == null ? null : configuration.getNetwork();
    }

    public ContentItemVisibility getVisibility() {
        return visibility;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setVisibility(final ContentItemVisibility visibility) {
        this.visibility = visibility;
    }
}
