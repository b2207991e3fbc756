/*
 * Persists an image owned by a configuration, tagged with which kind of configuration image it is,
 * as one subtype stored under its own discriminator value in the owned-image hierarchy. The
 * generic owner, the category, is the configuration itself. So getCategory and setCategory act on
 * the same field as getConfiguration and setConfiguration. The network is derived through that
 * configuration.
 */
package org.alnovel.entities.system;

import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageNature;

/**
 * An image which a configuration customizes, such as its logo. Configurations without one inherit it from their ancestors.
 */
@Entity
@DiscriminatorValue("CONFIGURATION_IMAGE")
public class ConfigurationImage extends OwnedImage<Configuration> {

    private static final long serialVersionUID = 1L;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Stored by enum constant name in a column of at most 30 characters, so renaming a constant
     * leaves existing rows holding the old name.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "configuration_image_type", length = 30)
    private ConfigurationImageType type;

    @Override
    public Configuration getCategory() {
        return configuration;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.CONFIGURATION;
    }

    @Override
    public Network getNetwork() {
        return configuration == null ? null : configuration.getNetwork();
    }

    public ConfigurationImageType getType() {
        return type;
    }

    @Override
    public void setCategory(final BaseEntity owner) {
        // The cast expects the owner to be a Configuration; passing any other BaseEntity subtype
        // throws ClassCastException here.
        this.configuration = (Configuration) owner;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setType(final ConfigurationImageType type) {
        this.type = type;
    }
}
