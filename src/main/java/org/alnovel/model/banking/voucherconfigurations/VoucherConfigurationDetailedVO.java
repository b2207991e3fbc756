package org.alnovel.model.banking.voucherconfigurations;

/**
 * A detailed view of a voucher configuration
 */
public class VoucherConfigurationDetailedVO extends VoucherConfigurationVO {

    private static final long serialVersionUID = 1951018642L;
}
