/*
 * Holds what a listing of voucher configurations needs: the configurations themselves in their
 * detailed view, and the currencies on which new configurations can be created. Both are lists,
 * each named by a list property constant built from its getter and setter.
 */
package org.alnovel.model.banking.voucherconfigurations;

import java.util.List;

import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * What is needed to list the voucher configurations
 */
public class VoucherConfigurationListData extends Bean {

    private static final long serialVersionUID = 1811316003L;

    public static final ListProperty<CurrencyVO, VoucherConfigurationListData> CREATE_ON_CURRENCIES = new ListProperty<>(VoucherConfigurationListData.class, "createOnCurrencies", CurrencyVO.class, VoucherConfigurationListData::getCreateOnCurrencies, VoucherConfigurationListData::setCreateOnCurrencies);
    /**
     * Elements are typed as the detailed view, which extends VoucherConfigurationVO and so carries
     * each configuration's currency.
     */
    public static final ListProperty<VoucherConfigurationDetailedVO, VoucherConfigurationListData> VOUCHER_CONFIGURATIONS = new ListProperty<>(VoucherConfigurationListData.class, "voucherConfigurations", VoucherConfigurationDetailedVO.class, VoucherConfigurationListData::getVoucherConfigurations, VoucherConfigurationListData::setVoucherConfigurations);

    private List<CurrencyVO> createOnCurrencies;
    private List<VoucherConfigurationDetailedVO> voucherConfigurations;

    public List<CurrencyVO> getCreateOnCurrencies() {
        return createOnCurrencies;
    }

    public List<VoucherConfigurationDetailedVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    /**
     * Stored as given, with no copy or null check, so a null list and an empty list stay distinct.
     */
    public void setCreateOnCurrencies(final List<CurrencyVO> createOnCurrencies) {
        this.createOnCurrencies = createOnCurrencies;
    }

    public void setVoucherConfigurations(final List<VoucherConfigurationDetailedVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }
}
