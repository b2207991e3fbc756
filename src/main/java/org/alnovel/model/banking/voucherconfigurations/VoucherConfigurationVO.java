package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a voucher configuration
 */
public class VoucherConfigurationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 211935484L;
}
