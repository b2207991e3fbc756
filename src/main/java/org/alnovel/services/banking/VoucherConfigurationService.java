/*
 * Extends the generic CRUD service for voucher configurations, bound to VoucherConfigurationDTO,
 * VoucherConfigurationData and CurrencyVO. It adds two read-only queries that take no arguments.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDTO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationData;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationDetailedVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for voucher configurations
 */
public interface VoucherConfigurationService extends CRUDService<VoucherConfigurationDTO, VoucherConfigurationData, CurrencyVO> {

    /**
     * Takes no argument, so the list data it returns does not depend on any filter supplied by the
     * caller.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherConfigurationListData getListData() throws FrameworkException;

    /**
     * Returns a plain List of VoucherConfigurationDetailedVO rather than a Page, so its results
     * are not paged.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherConfigurationDetailedVO> list() throws FrameworkException;
}
