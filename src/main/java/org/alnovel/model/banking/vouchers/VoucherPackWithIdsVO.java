/*
 * Extends the pack view with a set of voucher ids and one voucher status, inheriting every pack
 * field and descriptor; the two descriptors here are typed to this subclass, so they bind to its
 * accessors and not to plain packs.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;

/**
 * A view of a voucher pack with the ids of its vouchers
 */
public class VoucherPackWithIdsVO extends VoucherPackVO {

    private static final long serialVersionUID = -525018143L;

    public static final SetProperty<Long, VoucherPackWithIdsVO> VOUCHER_IDS = new SetProperty<>(VoucherPackWithIdsVO.class, "voucherIds", Long.class, VoucherPackWithIdsVO::getVoucherIds, VoucherPackWithIdsVO::setVoucherIds);
    public static final BasicProperty<VoucherStatus, VoucherPackWithIdsVO> VOUCHER_STATUS = new BasicProperty<>(VoucherPackWithIdsVO.class, "voucherStatus", VoucherStatus.class, VoucherPackWithIdsVO::getVoucherStatus, VoucherPackWithIdsVO::setVoucherStatus);

    /**
     * A Set, so each id appears at most once; iteration order depends on the set implementation
     * the caller passes in.
     */
    private Set<Long> voucherIds;
    private VoucherStatus voucherStatus;

    public Set<Long> getVoucherIds() {
        return voucherIds;
    }

    public VoucherStatus getVoucherStatus() {
        return voucherStatus;
    }

    public void setVoucherIds(final Set<Long> voucherIds) {
        this.voucherIds = voucherIds;
    }

    public void setVoucherStatus(final VoucherStatus voucherStatus) {
        this.voucherStatus = voucherStatus;
    }
}
