/*
 * Guards voucher configurations by handing the CRUD base two account configuration permissions,
 * one for viewing and one for managing. The listing methods run the view check themselves before
 * delegating to the local service, while the base's CRUD operations reach the same local service
 * through getImplementation. Every configuration passes the per-entity accessibility test, so the
 * permissions alone decide.
 */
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
 * Security implementation for {@link VoucherConfigurationService}: voucher configurations are part of the account configuration,
 * as its entity log and the offer to create them on currencies tell
 */
@Security
public class VoucherConfigurationServiceSecurity extends SimpleCRUDServiceSecurity<VoucherConfigurationDTO, VoucherConfiguration, VoucherConfigurationData, CurrencyVO>
        implements VoucherConfigurationService {

    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;

    /**
     * ACCOUNT_CONFIGURATION_VIEW is given as the view permission and ACCOUNT_CONFIGURATION_MANAGE
     * as the manage one; changing either changes who may read or edit every voucher configuration.
     */
    public VoucherConfigurationServiceSecurity() {
        super(VoucherConfiguration.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public VoucherConfigurationListData getListData() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.getListData();
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final VoucherConfiguration entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public List<VoucherConfigurationDetailedVO> list() throws FrameworkException {
        checkViewPermission();
        return voucherConfigurationService.list();
    }

    /**
     * Hands the base the local service it delegates the generic CRUD calls to; it is the same bean
     * the list methods call directly.
     */
    @Override
    protected VoucherConfigurationServiceLocal getImplementation() {
        return voucherConfigurationService;
    }
}
