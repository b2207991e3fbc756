/*
 * Guards the account fee service by passing the account configuration view and manage permissions
 * to the inherited CRUD checks through the constructor. Every fee passes the per-entity test. The
 * fee search checks the view permission before it delegates to the injected local service.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.AccountFee;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountFeeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accountfees.AccountFeeDTO;
import org.alnovel.model.banking.accountfees.AccountFeeData;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AccountFeeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AccountFeeService}: account fees are part of the account configuration
 */
@Security
public class AccountFeeServiceSecurity extends SimpleCRUDServiceSecurity<AccountFeeDTO, AccountFee, AccountFeeData, AccountTypeVO> implements AccountFeeService {

    /**
     * Local implementation that each guarded call ends in; getImplementation also hands it to the
     * base class.
     */
    @Autowired
    private AccountFeeServiceLocal accountFeeService;

    public AccountFeeServiceSecurity() {
        // The entity class comes first, then the view and manage permissions of the account
        // configuration.
        super(AccountFee.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AccountFee entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public Page<AccountFeeVO> search(final AccountFeeQuery params) {
        // The check runs before delegating, so a session without the view permission gets no page
        // of fees.
        checkViewPermission();
        return accountFeeService.search(params);
    }

    @Override
    protected AccountFeeServiceLocal getImplementation() {
        return accountFeeService;
    }
}
