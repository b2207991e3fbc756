/*
 * Image stored under the SYSTEM_CUSTOM_IMAGE discriminator and owned by a SystemImageCategory,
 * from which it takes its network.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * A system image, used in contents
 */
@Entity
@DiscriminatorValue("SYSTEM_CUSTOM_IMAGE")
public class SystemCustomImage extends OwnedImage<SystemImageCategory> {

    private static final long serialVersionUID = 110218146984182601L;

    @ManyToOne
    @JoinColumn(name = "system_image_category_id")
    private SystemImageCategory category;

    @Override
    public ImageNature getNature() {
        return ImageNature.SYSTEM_CUSTOM;
    }

    /**
     * Generic owner setter required by OwnedImage; the cast throws ClassCastException when the
     * owner is not a SystemImageCategory.
     */
    @Override
    public void setCategory(final BaseEntity owner) {
        this.category = (SystemImageCategory) owner;
    }

    public SystemImageCategory getCategory() {
        return category;
    }

    @Override
    public Network getNetwork() {
        // No category means no network; otherwise the category's network is returned, so moving
        // the image to another category changes its network.
        return category == null ? null : category.getNetwork();
    }

    public void setCategory(final SystemImageCategory category) {
        this.category = category;
    }
}
