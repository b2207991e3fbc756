/*
 * Shows a user's addresses as a tab of the profile page, starting from the address list data
 * inside EditProfileData. Building the tab adds a "New" button when the list data allows creation,
 * and a results list whose remove action deletes through the address service after a confirmation.
 * Each removal fetches fresh list data and rebuilds the tab with clear then initialize, while
 * configData and userId stay as set in the constructor.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.app.users.addresses.UserAddressResults;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserAddressRpcService;

/**
 * Page tab containing user addresses.
 */
public class UserAddressesTab extends PageTab {

	/**
	 * Cast to the generic CRUDRpcService when passed to UIHelper.remove.
	 */
	private UserAddressRpcService addressService = UserAddressRpcService.get();

	private UserAddressListData data;
	private UserAddressResults addressSearchResults;

	private AddressConfigurationData configData;

	private Long userId;

	/**
	 * Built once in the constructor; it ignores the removed address and only triggers reload.
	 */
	private RpcCallback<UserAddressVO> reloadCallback;

	public UserAddressesTab(EditProfileData data) {
		super("addresses");
		// Replaced by each reload, so initialize always builds from the latest list.
		this.data = data.getAddressListData();
		this.configData = data.getAddressConfiguration();
		this.userId = data.getDto().getId();
		this.reloadCallback = r -> reload();
	}

	@Override
	protected void initialize() {
		// Checked on every initialize, so after a reload the button follows the fresh permission.
		if (data.isCanCreateAddress()) {
			ActionPanel actionPanel = new ActionPanel();
			ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.NEW));
			newButton.addClickHandler(e -> Navigation.push(AddressesPageAnchor.DETAILS, "userId", userId));
			actionPanel.add(newButton, ActionPanel.Position.LEFT);
			add(actionPanel);
		}
		createAddressResults();
	}

	private void createAddressResults() {
		addressSearchResults = new UserAddressResults(data, configData, userId);
		// Removal asks for confirmation using the address name, calls the address service, then
		// reloads the tab through reloadCallback.
		addressSearchResults.setRemoveListener(address -> UIHelper.remove((CRUDRpcService) addressService, address, ManageAddressConfirmationField.confirmation(address.getName()), reloadCallback));
		add(new ResultsWrapper(addressSearchResults));
	}

	private void reload() {
		// The user id is turned into a locator for the service call.
		addressService.getAddressListData(UsersHelper.getLocator(userId), new RpcCallback<UserAddressListData>() {
			@Override
			public void onSuccess(UserAddressListData result) {
				data = result;
				// Clearing first keeps the rebuilt button and results from being added next to the
				// old ones.
				clear();
				initialize();
			}
		});
	}

}
