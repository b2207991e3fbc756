/*
 * Holds a list of voucher permissions, one entry per VoucherPermissions object.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Voucher permissions, by voucher configuration
 */
public class VouchersPermissions implements RestModel {

    /**
     * Starts empty rather than null; setVouchers replaces the whole list and may store null.
     */
    private List<VoucherPermissions> vouchers = new ArrayList<>();

    public List<VoucherPermissions> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<VoucherPermissions> vouchers) {
        this.vouchers = vouchers;
    }
}
