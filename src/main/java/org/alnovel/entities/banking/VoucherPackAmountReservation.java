package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * The total amount of a voucher pack, reserved on the limited system account which pays the vouchers when redeemed
 */
@Entity
@DiscriminatorValue("VOUCHER_PACK")
public class VoucherPackAmountReservation extends AmountReservation {

    private static final long serialVersionUID = -8240883000785094924L;

    @OneToOne
    @JoinColumn(name = "voucher_pack_id")
    private VoucherPack voucherPack;

    public VoucherPack getVoucherPack() {
        return voucherPack;
    }

    public void setVoucherPack(final VoucherPack voucherPack) {
        this.voucherPack = voucherPack;
    }

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.VOUCHER_PACK;
    }
}
