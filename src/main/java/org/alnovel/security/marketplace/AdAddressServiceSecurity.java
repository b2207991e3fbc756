/*
 * Guards addresses attached to ads by deferring to AdServiceSecurity for the owning ad. Viewing an
 * address needs view access to the ad and a session that relates to the ad's owner. Managing and
 * creating an address need manage access to the ad. The address list needs only view access to the
 * ad. isAccessible rejects every address.
 */
package org.alnovel.security.marketplace;

import org.alnovel.entities.marketplace.AdAddress;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdAddressServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.addresses.AdAddressDTO;
import org.alnovel.model.marketplace.addresses.AdAddressData;
import org.alnovel.model.marketplace.addresses.AdAddressDataParams;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.addresses.AddressListData;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdAddressService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdAddressServiceSecurity extends
		CRUDServiceSecurity<AdAddressDTO, AdAddress, AdAddressData, AdAddressDataParams>
		implements AdAddressService {

	/**
	 * Local address service that the base class delegates to through getImplementation.
	 */
	@Autowired
	private AdAddressServiceLocal addressService;
	/**
	 * Ad security used for every decision here, since an address has no rights of its own apart
	 * from its ad.
	 */
	@Autowired
	private AdServiceSecurity adServiceSecurity;

	public AdAddressServiceSecurity() {
		super(AdAddress.class);
	}

	@Override
	public boolean doHasViewAccess(final AdAddress address) {
		final BasicAd ad = address.getAd();
		// Ad visibility is tested first; a user who cannot see the ad gets false without the owner
		// relation being consulted.
		if (!adServiceSecurity.hasViewAccess(ad)) {
			return false;
		}
		// A user who can see the ad still gets false when relatesTo rejects the ad's owner.
		return getSessionData().relatesTo(ad.getOwner());
	}

	@Override
	public AddressListData getAddressListData(final BasicAdVO adVO)
			throws FrameworkException {
		final BasicAd basicAd = conversionHandler.convert(BasicAd.class, adVO);
		// Only the ad's view check applies here, not the owner relation that doViewAccess adds for
		// a single address.
		adServiceSecurity.checkViewAccess(basicAd);
		return addressService.getAddressListData(adVO);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData,
			final AdAddress entity) {
		// Addresses are never accessible
		return false;
	}

	@Override
	protected void checkCreateNew(final AdAddressDataParams params) {
		final BasicAd ad = conversionHandler.convert(BasicAd.class,
				params.getAd());
		// The ad comes from the params, not from an existing address, because the address does not
		// exist yet.
		adServiceSecurity.checkManageAccess(ad);
	}

	@Override
	protected boolean doHasManageAccess(final AdAddress entity) {
		// Manage rights on an address are exactly the manage rights on its ad.
		return adServiceSecurity.hasManageAccess(entity.getAd());
	}

	@Override
	protected CRUDServiceLocal<AdAddress, AdAddressDTO, AdAddressData, AdAddressDataParams> getImplementation() {
		return addressService;
	}

}
