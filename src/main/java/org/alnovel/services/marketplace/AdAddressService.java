/*
 * Extends the generic CRUD service for advertisement addresses, bound to AdAddressDTO,
 * AdAddressData and AdAddressDataParams, and adds one read-only query.
 */
package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for the addresses of advertisements
 */
public interface AdAddressService extends CRUDService<AdAddressDTO, AdAddressData, AdAddressDataParams> {

    /**
     * Keyed by a BasicAdVO, it returns the AddressListData type from the users package rather than
     * a type specific to ads. It may throw FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    AddressListData getAddressListData(BasicAdVO ad) throws FrameworkException;
}
