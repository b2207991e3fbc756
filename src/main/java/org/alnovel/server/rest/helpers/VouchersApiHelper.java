/*
 * Converts a voucher configuration value object into the REST voucher configuration, using only
 * ApiHelper.newEntity with no extra fields set.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.server.rest.model.VoucherConfiguration;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to vouchers
 */
@Component
public class VouchersApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public VoucherConfiguration toVoucherConfiguration(final VoucherConfigurationVO vo) {
        // Whatever newEntity returns, null included, goes straight back to the caller.
        return apiHelper.newEntity(VoucherConfiguration.class, vo);
    }
}
