/*
 * Stores an advertisement's image in the shared OwnedImage table, told apart by the AD_IMAGE
 * discriminator. It exposes the advertisement both through the generic category accessors and
 * through getAd and setAd, all of which read or write the one ad field.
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
 * An image of an advertisement
 */
@Entity
@DiscriminatorValue("AD_IMAGE")
public class AdImage extends OwnedImage<BasicAd> {

    private static final long serialVersionUID = -57519904126061884L;

    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    @Override
    public BasicAd getCategory() {
        return ad;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.AD;
    }

    @Override
    public void setCategory(final BaseEntity owner) {
        // The cast throws ClassCastException for an owner that is not a BasicAd.
        this.ad = (BasicAd) owner;
    }

    public BasicAd getAd() {
        return ad;
    }

    @Override
    public Network getNetwork() {
        return ad == null ? null : ad.getNetwork();
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }
}
