/*
 * Ties an image to the voucher type it belongs to, exposing that type as the image's generic
 * category and taking the network from it.
 */
package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * The image of a voucher type
 */
@Entity
@DiscriminatorValue("VOUCHER_TYPE")
public class VoucherTypeImage extends OwnedImage<VoucherType> {

    private static final long serialVersionUID = -1087216427316322358L;

    @ManyToOne
    @JoinColumn(name = "voucher_type_id")
    private VoucherType voucherType;

    @Override
    public VoucherType getCategory() {
        return voucherType;
    }

    @Override
    public ImageNature getNature() {
        return ImageNature.VOUCHER_TYPE;
    }

    @Override
    public Network getNetwork() {
        // Null when no voucher type is set.
        return voucherType == null ? null : voucherType.getNetwork();
    }

    public VoucherType getVoucherType() {
        return voucherType;
    }

    @Override
    public void setCategory(final BaseEntity entity) {
        // Casts without a check, so passing any other entity type throws ClassCastException.
        voucherType = (VoucherType) entity;
    }

    public void setVoucherType(final VoucherType voucherType) {
        this.voucherType = voucherType;
    }
}
