/*
 * Image owned by an advertisement category, stored with discriminator AD_CATEGORY_IMAGE; its
 * network follows the category's network.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * The image of an advertisement category
 */
@Entity
@DiscriminatorValue("AD_CATEGORY_IMAGE")
public class AdCategoryImage extends OwnedImage<AdCategory> {

    private static final long serialVersionUID = 6430465141608298L;

    /**
     * Optional join column ad_category_id, the owning side of AdCategory.images.
     */
    @ManyToOne
    @JoinColumn(name = "ad_category_id")
    private AdCategory category;

    @Override
    public ImageNature getNature() {
        return ImageNature.AD_CATEGORY;
    }

    /**
     * Overrides the generic OwnedImage setter; because of the cast, any owner other than an
     * AdCategory throws ClassCastException.
     */
    @Override
    public void setCategory(final BaseEntity owner) {
        this.category = (AdCategory) owner;
    }

    public AdCategory getCategory() {
        return category;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no category is set instead of failing.
        return category == null ? null : category.getNetwork();
    }

    public void setCategory(final AdCategory category) {
        this.category = category;
    }
}
