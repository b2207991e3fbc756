package org.alnovel.entities.banking;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;

import org.alnovel.model.banking.accounts.AmountReservationNature;

import lombok.Getter;
import lombok.Setter;

/**
 * Releases the part of a voucher pack reservation which belongs to a voucher, once the voucher is redeemed or
 * canceled
 */
@Entity
@DiscriminatorValue("VOUCHER")
@Getter
@Setter
public class VoucherAmountReservation extends AmountReservation {

    private static final long serialVersionUID = 1408458329427124617L;

    @OneToOne
    @JoinColumn(name = "voucher_id")
    private Voucher voucher;

    @Override
    public AmountReservationNature getNature() {
        return AmountReservationNature.VOUCHER;
    }
}
