/*
 * CRUD service for AdAddress entities on top of CRUDServiceImpl, plus a read-only listing that
 * merges an ad's two address sources. getAddressListData converts ad.getAddresses() and then
 * ad.getAdAddresses() to GeoLocatedAddressVO into one list. The VO overload converts to the
 * BasicAd entity and delegates. New addresses are bound to their ad at creation, and network
 * scoping goes through the ad's owner.
 */
package org.alnovel.impl.marketplace;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdAddress;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.springframework.stereotype.Service;

/**
 * Service for the addresses of advertisements: the addresses of the owner chosen for an advertisement, and the ones given for
 * that advertisement only
 */
@Service
public class AdAddressServiceImpl extends CRUDServiceImpl<AdAddress, QAdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> implements AdAddressServiceLocal {

    public AdAddressServiceImpl() {
        super(AdAddress.class, QAdAddress.adAddress, AdAddressDTO.class);
    }

    @Override
    public AddressListData getAddressListData(final BasicAd ad) {
        final List<GeoLocatedAddressVO> addresses = new ArrayList<>();
        // The owner's addresses come first and the ad's own addresses after them; the two lists
        // are appended, so duplicates are kept.
        addresses.addAll(conversionHandler.convertList(GeoLocatedAddressVO.class, ad.getAddresses()));
        addresses.addAll(conversionHandler.convertList(GeoLocatedAddressVO.class, ad.getAdAddresses()));
        final AddressListData data = new AddressListData();
        data.setAddresses(addresses);
        return data;
    }

    @Override
    public AddressListData getAddressListData(final BasicAdVO adVO) throws FrameworkException {
        // Delegates to the entity overload, so both overloads return the same order.
        return getAddressListData(conversionHandler.convert(BasicAd.class, adVO));
    }

    @Override
    public AdAddress newEntity(final AdAddressDataParams params) {
        final AdAddress address = new AdAddress();
        // The ad is set only here, from the creation parameters.
        address.setAd(conversionHandler.convert(BasicAd.class, params.getAd()));
        return address;
    }

    @Override
    protected AdAddressData getData(final AdAddress address) {
        final AdAddressData data = new AdAddressData();
        data.setDto(toDTO(address));
        return data;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // An address belongs to the network of its ad's owner, reached through ad, then owner,
        // then network.
        networkPathRegistry.register($.ad().owner().network());
    }

    @Override
    protected Validator resolveValidator(final AdAddressDTO dto) {
        // No rules are added to the returned validator here.
        return new Validator();
    }
}
