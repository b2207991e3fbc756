package org.alnovel.impl.marketplace;

import java.util.Collection;
import java.util.List;

import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.marketplace.AdDeliveryMethod;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.marketplace.AdDeliveryMethodService;

/**
 * Adds to the CRUD and AdDeliveryMethodService operations the owner-scoped queries used by ads and
 * the bulk disabling of methods priced in given currencies.
 */
public interface AdDeliveryMethodServiceLocal extends CRUDServiceLocal<AdDeliveryMethod, AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO>, AdDeliveryMethodService {

    /**
     * Disable in the given currencies
     */
    int disableInCurrencies(User user, Collection<Currency> currencies);

    /**
     * List all allowed Ad's delivery methods including negotiated
     */
    List<AdDeliveryMethod> listAllowed(User loggedUser);

    /**
     * List only the logged user Ad's delivery method for the given currency
     */
    List<AdDeliveryMethodVO> listMineByCurrency(Currency currency);

}
