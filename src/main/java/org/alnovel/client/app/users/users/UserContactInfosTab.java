/*
 * Shows a user's contact infos as a tab of the profile page, starting from the contact info list
 * data inside EditProfileData. Building the tab adds a "New" button when creation is allowed,
 * which opens the contact info details page for this user, plus a results list whose remove action
 * deletes through the contact info service after confirmation. After each removal the list data is
 * fetched again and the tab is rebuilt with clear then initialize.
 */
package org.alnovel.client.app.users.users;

import org.alnovel.client.app.users.contactinfo.ContactInfoResults;
import org.alnovel.client.app.users.contactinfo.ContactInfosPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.UsersHelper;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contactinfos.ManageContactInfoConfirmationField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ContactInfoRpcService;

/**
 * Page tab containing user contact infos.
 */
public class UserContactInfosTab extends PageTab {

	/**
	 * Cast to the generic CRUDRpcService when handed to UIHelper.remove.
	 */
	private ContactInfoRpcService contactInfoService = ContactInfoRpcService.get();

	private ContactInfoListData data;
	private ContactInfoResults contactInfoSearchResults;

	private Long userId;

	/**
	 * Set once in the constructor; the removed record is ignored and only reload runs.
	 */
	private RpcCallback<ContactInfoVO> reloadCallback;

	public UserContactInfosTab(EditProfileData data) {
		super("contactInfos");
		this.data = data.getContactInfoListData();
		this.userId = data.getDto().getId();
		this.reloadCallback = r -> reload();
	}

	@Override
	protected void initialize() {
		// Evaluated on every initialize, so a reload can add or drop the button.
		if (data.isCanCreate()) {
			ActionPanel actionPanel = new ActionPanel();
			ActionButton newButton = new ActionButton(message(GeneralKeys.Ui.NEW));
			// The new contact info page receives the owning user's id as the "userId" parameter.
			newButton.addClickHandler(e -> Navigation.push(ContactInfosPageAnchor.DETAILS, "userId", userId));
			actionPanel.add(newButton, ActionPanel.Position.LEFT);
			add(actionPanel);
		}
		createContactInfoResults();
	}

	private void createContactInfoResults() {
		contactInfoSearchResults = new ContactInfoResults(data);
		// The lambda's argument, named address, is the contact info being removed; its name is
		// used in the confirmation before the delete, and the tab reloads afterwards.
		contactInfoSearchResults.setRemoveListener(address -> UIHelper.remove((CRUDRpcService) contactInfoService, address, ManageContactInfoConfirmationField.confirmation(address.getName()), reloadCallback));
		add(new ResultsWrapper(contactInfoSearchResults));
	}

	private void reload() {
		// The list is fetched again for the same user through a locator; the boolean argument
		// false is passed as shown.
		contactInfoService.getContactInfoListData(UsersHelper.getLocator(userId), false, new RpcCallback<ContactInfoListData>() {
			@Override
			public void onSuccess(ContactInfoListData result) {
				data = result;
				// Clearing before initialize keeps the button and results from being added a
				// second time.
				clear();
				initialize();
			}
		});
	}

}
