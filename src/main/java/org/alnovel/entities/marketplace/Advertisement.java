/*
 * Maps a plain advertisement as a row of the shared ads table, marked ADVERTISEMENT, adding no
 * columns and only fixing its type.
 */
package org.alnovel.entities.marketplace;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.alnovel.model.marketplace.advertisements.AdType;

/**
 * A simple advertisement, which users contact the owner about
 */
@Entity
@DiscriminatorValue("ADVERTISEMENT")
public class Advertisement extends BasicAd {

    private static final long serialVersionUID = -500465975020986461L;

    @Override
    public AdType getType() {
        return AdType.ADVERTISEMENT;
    }
}
