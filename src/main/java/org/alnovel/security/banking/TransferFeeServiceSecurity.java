/*
 * Requires the account configuration permissions before any transfer fee call reaches the local
 * service. The constructor gives the generic CRUD security base the entity class and the view and
 * manage permissions, and the base class gets the local service from getImplementation. list and
 * listPossibleGeneratedTransferTypes do their own view check and then pass their arguments on
 * unchanged.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.TransferFee;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferFeeServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.transferfees.TransferFeeDTO;
import org.alnovel.model.banking.transferfees.TransferFeeData;
import org.alnovel.model.banking.transferfees.TransferFeeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.TransferFeeService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link TransferFeeService}: transfer fees are part of the account configuration
 */
@Security
public class TransferFeeServiceSecurity extends SimpleCRUDServiceSecurity<TransferFeeDTO, TransferFee, TransferFeeData, TransferTypeVO> implements TransferFeeService {

    /**
     * Spring injects this one instance, which serves both the direct delegations and
     * getImplementation.
     */
    @Autowired
    private TransferFeeServiceLocal transferFeeService;

    public TransferFeeServiceSecurity() {
        // Fees fall under the account configuration permissions: the first is for reading and the
        // second for changes.
        super(TransferFee.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final TransferFee entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public List<TransferFeeVO> list(final TransferTypeVO transferTypeVO) {
        // The check runs first, so a session without the view permission fails before any fee is
        // read.
        checkViewPermission();
        return transferFeeService.list(transferTypeVO);
    }

    @Override
    public List<TransferTypeWithCurrencyVO> listPossibleGeneratedTransferTypes(final TransferFeeDTO fee) throws FrameworkException {
        // Listing the transfer types a fee can generate is a read, so the view permission is
        // enough.
        checkViewPermission();
        return transferFeeService.listPossibleGeneratedTransferTypes(fee);
    }

    /**
     * Gives the base class the same injected service for its CRUD operations.
     */
    @Override
    protected TransferFeeServiceLocal getImplementation() {
        return transferFeeService;
    }
}
