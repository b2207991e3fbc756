/*
 * Geo-located address attached to a single advertisement, stored with discriminator AD and
 * reporting the AD nature.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.GeoLocatedAddress;
import org.alnovel.model.users.addresses.AddressNature;

/**
 * An address given for one advertisement only
 */
@Entity
@DiscriminatorValue("AD")
public class AdAddress extends GeoLocatedAddress {

    private static final long serialVersionUID = -393679422490506382L;

    /**
     * Optional join column ad_id pointing at the owning BasicAd.
     */
    @ManyToOne
    @JoinColumn(name = "ad_id")
    private BasicAd ad;

    @Override
    public AddressNature getNature() {
        return AddressNature.AD;
    }

    public BasicAd getAd() {
        return ad;
    }

    @Override
    public Network getNetwork() {
        // The network comes from the advertisement; an address not yet linked to an ad returns
        // null.
        return ad == null ? null : ad.getNetwork();
    }

    public void setAd(final BasicAd ad) {
        this.ad = ad;
    }
}
