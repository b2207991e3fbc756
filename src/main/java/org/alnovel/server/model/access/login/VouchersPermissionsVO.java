/*
 * Wraps one list of VoucherPermissionsVO, null until set; setVouchers keeps the caller's list, not
 * a copy.
 */
package org.alnovel.server.model.access.login;

import java.util.List;

/**
 * Voucher permissions, per voucher configuration
 */
public class VouchersPermissionsVO {

    private List<VoucherPermissionsVO> vouchers;

    public List<VoucherPermissionsVO> getVouchers() {
        return vouchers;
    }

    public void setVouchers(final List<VoucherPermissionsVO> vouchers) {
        this.vouchers = vouchers;
    }
}
