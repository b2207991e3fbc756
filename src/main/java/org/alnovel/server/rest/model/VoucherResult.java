/*
 * Adds a redeem date to Entity and widens equality and hashing to include it.
 */
package org.alnovel.server.rest.model;

import java.util.Objects;

import org.alnovel.utils.DateTime;

/**
 * The base of the results of vouchers
 */
public class VoucherResult extends Entity implements RestModel {

    private DateTime redeemDate;

    public DateTime getRedeemDate() {
        return redeemDate;
    }

    public void setRedeemDate(final DateTime redeemDate) {
        this.redeemDate = redeemDate;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VoucherResult)) {
            return false;
        }
        final VoucherResult other = (VoucherResult) o;
        // Both the Entity fields, through super.equals, and the redeem date must match. Because of
        // instanceof, a subclass instance may compare equal.
        return super.equals(o) && Objects.equals(redeemDate, other.redeemDate);
    }

    @Override
    public int hashCode() {
        // Folds the Entity hash together with the date, matching the fields that equals compares.
        return Objects.hash(super.hashCode(), redeemDate);
    }
}
