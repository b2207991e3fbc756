/*
 * Extends the public currency service and the CRUD contract with currency lookups for server code.
 * The lookups cover groups, a user, ad viewing and the current network.
 */
package org.alnovel.impl.banking;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyData;
import org.alnovel.services.banking.CurrencyService;

/**
 * Local interface for {@link CurrencyService}
 */
public interface CurrencyServiceLocal extends CurrencyService, CRUDServiceLocal<Currency, CurrencyDTO, CurrencyData, Void> {

    List<Currency> listAccessible(Collection<? extends BasicGroup> groups);

    List<Currency> listAccessible(User user);

    List<Currency> listForViewingAds(User user);

    /**
     * Filters by the network held in session data, or by currencies with no network when the
     * session has none.
     */
    List<Currency> listOnThisNetwork();
}
