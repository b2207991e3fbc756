/*
 * Carries voucher configurations for editing a voucher extension point as a List, so order is kept
 * and duplicates are allowed; the matching DTO holds them in a Set instead.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.List;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * The data to edit an extension point on vouchers
 */
public class VoucherExtensionPointData extends ExtensionPointData {

    private static final long serialVersionUID = 1L;

    private List<VoucherConfigurationVO> voucherConfigurations;

    public List<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }
}
