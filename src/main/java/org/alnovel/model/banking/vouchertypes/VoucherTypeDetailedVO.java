package org.alnovel.model.banking.vouchertypes;

/**
 * A detailed view of a voucher type
 */
public class VoucherTypeDetailedVO extends VoucherTypeVO {

    private static final long serialVersionUID = 3389656228L;
}
