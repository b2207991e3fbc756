/*
 * Declares user address operations on top of the CRUD contract typed with UserAddressDTO,
 * UserAddressData and UserAddressDataParams. It adds two read-only lookups and one write.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for user address
 */
public interface UserAddressService extends CRUDService<UserAddressDTO, UserAddressData, UserAddressDataParams> {

    /**
     * Returns the list data for a located user and declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAddressListData getAddressListData(UserLocatorVO locator);

    /**
     * Takes no argument and may throw FrameworkException.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SearchByDistanceData getSearchByDistanceData() throws FrameworkException;

    /**
     * Works by address id and runs in a read-write transaction.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAsDefault(Long id) throws FrameworkException;
}
