/*
 * Serves as the base for registration pages: it holds the registration data and form and provides
 * helpers that subclasses use before saving. addPhoneModels and addAddressModel copy the phone and
 * address DTOs from the data into the user DTO. invalidConfiguration rejects settings that require
 * a field that cannot be created. localizeAddressAndSave geolocates the form's address when needed
 * before calling the save callback. Discarding the page removes the temporary images the form
 * uploaded.
 */
package org.alnovel.client.app.users.users;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.alnovel.client.app.users.addresses.AddressDTOMapInfoProvider;
import org.alnovel.client.app.users.addresses.LocalizeAddressInformation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.EntityVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.users.AbstractRegistrationData;
import org.alnovel.model.users.users.AbstractUserRegistrationDTO;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.system.TempImageRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.StringHelper;

/**
 * Common functionality to registration pages
 */
public abstract class AbstractRegistrationPage extends Page {
	protected TempImageRpcService tempImageService = TempImageRpcService.get();
	protected UserRpcService userService = UserRpcService.get();
	protected AbstractRegistrationData data;
	protected AbstractRegistrationForm form;

	@Override
	public void onDiscardData() {
		// Removes, by id, every temporary image held in the form's model, passing
		// SilentAsyncCallback for the result.
		tempImageService.removeAll(EntityVO.getIds(new ArrayList<>(form.getModel().getUploadedImages())), SilentAsyncCallback.instance());
	}

	@Override
	public FieldsPanel resolveCurrentForm() {
		return form;
	}

	protected void addAddressModel(AbstractUserRegistrationDTO user, AbstractRegistrationData data, boolean addModel) {
		// The address list is always reset, and the data's address DTO is added only when addModel
		// is true.
		user.setAddresses(new ArrayList<>());
		if (addModel) {
			user.getAddresses().add(data.getAddressData().getDto());
		}
	}

	protected void addPhoneModels(AbstractUserRegistrationDTO user, AbstractRegistrationData data) {
		// Phones with a blank raw number are left out, so an empty phone field yields an empty
		// list rather than an entry. Missing phone data also leaves the list empty.
		user.setMobilePhones(new ArrayList<>());
		final MobilePhoneData mobilePhoneData = data.getMobilePhoneData();
		if (mobilePhoneData != null) {
			final MobilePhoneDTO mDto = (MobilePhoneDTO) mobilePhoneData.getDto();
			if (StringHelper.isNotBlank(mDto.getRawNumber())) {
				user.getMobilePhones().add(mDto);
			}
		}
		user.setLandLinePhones(new ArrayList<>());
		final LandLinePhoneData landLinePhoneData = data.getLandLinePhoneData();
		if (landLinePhoneData != null) {
			final LandLinePhoneDTO llDto = (LandLinePhoneDTO) landLinePhoneData.getDto();
			if (StringHelper.isNotBlank(llDto.getRawNumber())) {
				user.getLandLinePhones().add(llDto);
			}
		}
	}

	protected boolean invalidConfiguration() {
		// Checks the landline, then the mobile, then the address; the first required item that
		// cannot be created shows its error and returns true. Example: a mobile that is required
		// but cannot be created gives the mobile error even if the address is also misconfigured.
		if (!data.isCanCreateLandlinePhone()) {
			if (data.isLandLineRequired()) {
				Notification.error(message(UsersKeys.Phones.LANDLINE_INVALID_CONFIGURATION));
				return true;
			}
		}
		if (!data.isCanCreateMobilePhone()) {
			if (data.isMobileRequired()) {
				Notification.error(message(UsersKeys.Phones.MOBILE_INVALID_CONFIGURATION));
				return true;
			}
		}
		if (!data.isCanCreateAddress()) {
			if ((data.getAddressConfiguration() != null) && (data.getAddressConfiguration().isRequiredAddress())) {
				Notification.error(message(UsersKeys.Addresses.INVALID_CONFIGURATION));
				return true;
			}
		}
		return false;
	}

	protected void localizeAddressAndSave(final Consumer<LocalizeAddressInformation> showLoading, final Consumer<Boolean> doSave) {
		// shouldLocalizeBeforeSave updates the stored snapshot, so it runs only after canLocalize
		// passes. doSave receives true when a location attempt was made and false when it was
		// skipped.
		if (form.canLocalize() && form.shouldLocalizeBeforeSave()) {
			final UserAddressDTO address = form.getAddress();
			// A location marks the address located and stores it, while null clears the location
			// and marks it not located. Saving follows either way.
			final Consumer<LatLongDTO> updateAndSave = location -> {
				if (address != null) {
					address.setLocated(location != null);
					address.setLocation(location);
				}
				doSave.accept(true);
			};
			// The runnable given to the information object saves without a location.
			final LocalizeAddressInformation info = new LocalizeAddressInformation(() -> {
				updateAndSave.accept(null);
			});
			if (showLoading != null) {
				showLoading.accept(info);
			}
			// An RPC failure is handled like an empty result: the address is saved without a
			// location.
			info.locate(new AddressDTOMapInfoProvider(address), data.getAddressConfiguration().getDefaultCountry(), RpcCallback.callback(result -> updateAndSave.accept(result), caught -> updateAndSave.accept(null)));
		} else {
			doSave.accept(false);
		}
	}
}
