/*
 * Adds the voucher currency to the generic configuration entity view and exposes it through a
 * named property constant. The detailed view used in configuration listings extends this class and
 * inherits the currency.
 */
package org.alnovel.model.banking.voucherconfigurations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * A view of a voucher configuration, with the currency of its vouchers
 */
public class VoucherConfigurationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 211935484L;

    public static final BasicProperty<CurrencyVO, VoucherConfigurationVO> CURRENCY = new BasicProperty<>(VoucherConfigurationVO.class, "currency", CurrencyVO.class, VoucherConfigurationVO::getCurrency, VoucherConfigurationVO::setCurrency);

    private CurrencyVO currency;

    public CurrencyVO getCurrency() {
        return currency;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }
}
