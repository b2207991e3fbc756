/*
 * Guards the currency service: the account configuration view and manage permissions go to the
 * inherited CRUD checks, every currency passes the per-entity test, and listing currencies checks
 * the view permission before delegating.
 */
package org.alnovel.security.banking;

import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.banking.CurrencyService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security implementation for {@link CurrencyService}: currencies are part of the account configuration
 */
@Security
public class CurrencyServiceSecurity extends SimpleCRUDServiceSecurity<CurrencyDTO, Currency, CurrencyData, Void> implements CurrencyService {

    /**
     * The local implementation that checked calls reach, also returned by getImplementation.
     */
    @Autowired
    private CurrencyServiceLocal currencyService;

    public CurrencyServiceSecurity() {
        // The entity class, then the view and manage permissions of the account configuration.
        super(Currency.class, Permission.ACCOUNT_CONFIGURATION_VIEW, Permission.ACCOUNT_CONFIGURATION_MANAGE);
    }

    @Override
    public boolean isAccessible(final SessionData sessionData, final Currency entity) {
        // The account configuration is the same for every administrator who may view or manage it
        return true;
    }

    @Override
    public List<CurrencyVO> list() {
        // Listing is refused to sessions without the view permission before the implementation is
        // called.
        checkViewPermission();
        return currencyService.list();
    }

    @Override
    protected CurrencyServiceLocal getImplementation() {
        return currencyService;
    }
}
