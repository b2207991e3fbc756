/*
 * Declares the internal user address operations beyond the public service and the generic CRUD
 * contract. They cover validating addresses against configuration, and blanking fields that
 * configuration disables. They also cover listing, counting and removing a user's addresses and
 * finding the default one.
 */
package org.alnovel.impl.users;

import java.util.List;

import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.services.users.UserAddressService;

/**
 * Local interface for user address
 */
public interface UserAddressServiceLocal extends UserAddressService, CRUDServiceLocal<UserAddress, UserAddressDTO, UserAddressData, UserAddressDataParams> {

    /**
     * nameRequired controls whether the address name is validated as mandatory; validations are
     * added to the given validator.
     */
    void appendValidations(Validator validator, AddressDTO address, ConfigurationAccessor configuration, boolean nameRequired);

    void cleanDisabledAddressFields(IAddress address, ConfigurationAccessor configuration);

    /**
     * The two flags narrow the list to visible addresses and to addresses that have a location.
     */
    List<UserAddressVO> getAddresses(User user, boolean visibleOnly, boolean locatedOnly);

    UserAddress getDefaultUserAddress(User user) throws FrameworkException;

    Validator getValidator(AddressDTO address, Group group, boolean nameRequired);

    List<UserAddress> listByUser(User user);

    boolean maxAddressesReached(User user) throws FrameworkException;

    void removeAll(User user);
}
