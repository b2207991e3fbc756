/*
 * Guards the account type service by giving the base CRUD security the account configuration view
 * and manage permissions. It accepts every individual type, and its type search checks the view
 * permission before asking the injected local service.
 */
package org.alnovel.security.banking;

import org.alnovel.entities.banking.AccountType;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.accounttypes.AccountTypeDTO;
import org.alnovel.model.banking.accounttypes.AccountTypeData;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.AccountTypeService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link AccountTypeService}: account types are part of the account configuration
 */
@Security
public class AccountTypeServiceSecurity extends SimpleCRUDServiceSecurity<AccountTypeDTO, AccountType, AccountTypeData, AccountTypeNature> implements AccountTypeService {

    /**
     * Local implementation behind each call, also returned to the base class through
     * getImplementation.
     */
    @Autowired
    private AccountTypeServiceLocal accountTypeService;

    public AccountTypeServiceSecurity() {
        // The entity class, then the permission needed to view and the one needed to manage the
        // account configuration.
        super(AccountType.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final AccountType entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public Page<AccountTypeWithCurrencyVO> search(final AccountTypeQuery params) {
        // Without this check any session could list the account types with their currencies.
        checkViewPermission();
        return accountTypeService.search(params);
    }

    @Override
    protected AccountTypeServiceLocal getImplementation() {
        return accountTypeService;
    }
}
