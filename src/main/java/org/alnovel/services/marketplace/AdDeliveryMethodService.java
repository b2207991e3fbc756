/*
 * Extends the generic CRUD service for web shop delivery methods, with UserLocatorVO as its third
 * type argument. It adds two read-only queries keyed by that same UserLocatorVO type.
 */
package org.alnovel.services.marketplace;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodDTO;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodData;
import org.alnovel.model.marketplace.webshopdeliverymethods.AdDeliveryMethodVO;
import org.alnovel.model.marketplace.webshopdeliverymethods.UserAdDeliveryMethodsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the delivery methods of web shops
 */
public interface AdDeliveryMethodService extends CRUDService<AdDeliveryMethodDTO, AdDeliveryMethodData, UserLocatorVO> {

    /**
     * Returns the wrapped UserAdDeliveryMethodsListData and may throw FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAdDeliveryMethodsListData getListData(UserLocatorVO locator) throws FrameworkException;

    /**
     * Returns a plain list of AdDeliveryMethodVO for the same locator and declares no checked
     * exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<AdDeliveryMethodVO> list(UserLocatorVO locator);
}
