package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.services.marketplace.AdAddressService;

/**
 * Local interface of the service of the addresses of advertisements
 */
public interface AdAddressServiceLocal extends AdAddressService, CRUDServiceLocal<AdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> {

    /**
     * Returns the addresses of the given advertisement
     */
    AddressListData getAddressListData(BasicAd ad);
}
