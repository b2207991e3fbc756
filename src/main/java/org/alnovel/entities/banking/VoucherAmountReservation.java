package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.accounts.AmountReservationNature;

/**
 * Releases the part of a voucher pack reservation which belongs to a voucher, once the voucher is redeemed or
 * canceled
 */
@Entity
@DiscriminatorValue("VOUCHER")
public class VoucherAmountReservation extends AmountReservation {

    private static final long serialVersionUID = 1408458329427124617L;

    @OneToOne
    @JoinColumn(name = "voucher_id")
    private Voucher voucher;

    public Voucher getVoucher() {
        return voucher;
    }

    public void setVoucher(final Voucher voucher) {
        this.voucher = voucher;
    }

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.VOUCHER;
    }
}
