package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.VoucherConfigurationService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link VoucherConfigurationService}: voucher configurations are viewed and managed by the
 * administrators with the voucher types permissions, over the configurations their products give access to
 */
@Security
public class VoucherConfigurationServiceSecurity extends SimpleCRUDServiceSecurity<VoucherConfigurationDTO, VoucherConfiguration, VoucherConfigurationData, CurrencyVO>
        implements VoucherConfigurationService {

    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;

    public VoucherConfigurationServiceSecurity() {
        super(VoucherConfiguration.class, Permission.VOUCHER_TYPES_VIEW, Permission.VOUCHER_TYPES_MANAGE);
    }

    @Override
    public VoucherConfigurationListData getListData() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.getListData();
    }

    /**
     * A new configuration is not among the accessible ones yet
     */
    @Override
    public boolean isAccessible(final SessionData sessionData, final VoucherConfiguration entity) {
        return entity.isTransient() || permissionOptionalValue(Permission.VOUCHER_TYPES_VIEW).value(entity).granted();
    }

    @Override
    public List<VoucherConfigurationDetailedVO> list() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.list();
    }

    @Override
    protected VoucherConfigurationServiceLocal getImplementation() {
        return voucherConfigurationService;
    }
}
