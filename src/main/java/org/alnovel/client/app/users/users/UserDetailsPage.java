/*
 * Shows and edits a user profile on top of the generic DetailsPage, using the user RPC service.
 * The loaded data is treated as EditProfileData: initialize builds the edit form, then adds the
 * address, phone, image and contact info tabs only when the data carries the matching list data or
 * image view permission. resolveId picks the logged user's id for the own-profile anchor or the
 * URL id for the user-profile anchor, and raises EntityNotFoundException otherwise. After a save
 * it returns to the matching profile page, and tab selection keeps the menu token in step when the
 * profile is the logged user's.
 */
package org.alnovel.client.app.users.users;

import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.products.UserProfileFieldActions;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EditProfileConfirmationField;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserData;
import org.alnovel.model.users.users.UserDataParams;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.Submodule;

/**
 * Allows viewing and editing user profiles
 */
public class UserDetailsPage extends DetailsPage<UserDTO, UserData, UserDataParams> {

	/**
	 * "addresses" and "contactInfos" match the ids that UserAddressesTab and UserContactInfosTab
	 * pass to their superclass.
	 */
	public static final String IMAGES_TAB_ID = "images";
	public static final String PHONES_TAB_ID = "phones";
	public static final String ADDRESSES_TAB_ID = "addresses";
	public static final String CONTACT_INFOS_TAB_ID = "contactInfos";

	private UserRpcService userService = UserRpcService.get();
	/**
	 * Set in initialize and read by onTabSelected, so tab selection relies on initialize having
	 * run first.
	 */
	private EditProfileData profileData;

	@Override
	public String getBreadCrumbDetails() {
		return getHeading();
	}

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.USERS, UsersSubmodule.ADDRESSES, UsersSubmodule.PHONES, UsersSubmodule.CONTACT_INFOS, SystemSubmodule.IMAGES);
	}

	@Override
	public void setInternalState(String internalState) {
		super.setInternalState(internalState);
	}

	@Override
	protected void addHistoryTab() {
		// History not supported
	}

	@Override
	protected UserDataParams getDataParamsForNew() {
		// No parameters are supplied for creating a new record from this page.
		return null;
	}

	@Override
	protected CreateDeviceConfirmationParams getDeviceConfirmationParams() {
		// Device confirmation for this page uses the edit-profile confirmation.
		return EditProfileConfirmationField.confirmation();
	}

	@Override
	protected CRUDRpcService<UserDTO, UserData, UserDataParams> getService() {
		// Raw cast so the user service fits the generic CRUD signature the base page expects.
		return (CRUDRpcService) userService;
	}

	@Override
	protected void initialize() {
		this.profileData = (EditProfileData) data;
		UserDTO user = data.getDto();
		EditUserDetailsForm form = new EditUserDetailsForm(profileData);
		initForm(form);
		List<UserProfileFieldActions> actions = profileData.getProfileFieldActions();
		// May be null when no actions are configured for the image field; the images tab is then
		// left out.
		UserProfileFieldActions imageActions = CustomFieldHelper.findActions(BasicProfileField.IMAGE, actions);

		// Tabs are added in a fixed order, each one only when its data is present.
		if (profileData.getAddressListData() != null) {
			addTab(message(UsersKeys.Users.PROFILE_ADDRESSES), new UserAddressesTab(profileData));
		}
		if (profileData.getPhoneListData() != null) {
			addTab(message(UsersKeys.Users.PROFILE_PHONES), new UserPhonesTab(profileData.getPhoneListData(), user.getId()));
		}
		if (imageActions != null && imageActions.isView()) {
			addTab(message(UsersKeys.Users.PROFILE_IMAGES), new UserImagesTab(profileData));
		}
		if (profileData.getContactInfoListData() != null) {
			addTab(message(UsersKeys.Users.PROFILE_CONTACT_INFO), new UserContactInfosTab(profileData));
		}
	}

	@Override
	protected void initializeHeading() {
		setHeading(message(UsersKeys.Users.PROFILE_HEADING));
	}

	@Override
	protected void onAfterSave(Long userId) {
		PageAnchor<UsersSubmodule> page = null;
		Parameters params = null;

		// From the own-profile edit anchor the page goes to MY_PROFILE without parameters; from
		// any other anchor it goes to PROFILE with, for example, id=42 for saved user 42.
		if (getPageAnchor() == UsersPageAnchor.EDIT_MY_PROFILE) {
			page = UsersPageAnchor.MY_PROFILE;
		} else {
			page = UsersPageAnchor.PROFILE;
			params = new Parameters();
			params.setLong("id", userId);
		}
		Notification.information(message(GeneralKeys.Ui.NOTIFICATION_SAVED)).incrementStickiness();
		// Goes back in history when possible, otherwise to the page chosen above.
		Navigation.backOrGo(page, params);
	}

	/**
	 * Sync the menu and breadcrumb contained tabs ids
	 */
	@Override
	protected void onTabSelected(PageTab tab) {
		// Ensure the profile data belongs to the logged user
		if (this.profileData.getDto().getId().equals(LoggedUser.getUserId())) {
			// Keep in sync the query string tab and the data tab selection
			if (tab.getId().equals("default")) {
				// The default tab uses the anchor's own menu anchor; any other tab points the menu
				// at EDIT_MY_PROFILE with the current parameters.
				setMenuTokenFromAnchor(getPageAnchor().menuPageAnchor());
			} else {
				setMenuTokenFromAnchor(UsersPageAnchor.EDIT_MY_PROFILE, parameters);
			}
			// Ensure the menu item is selected
			Alnovel.getLayout().getMainBar().getLeftMenu().activateMenuLink(this);
		}
	}

	@Override
	protected Long resolveId() {
		Long id = null;
		// Only these two anchors yield an id; any other anchor, or a missing id, leads to the
		// not-found exception below.
		if (getPageAnchor() == UsersPageAnchor.EDIT_MY_PROFILE) {
			id = LoggedUser.getUserId();
		} else if (getPageAnchor() == UsersPageAnchor.EDIT_USER_PROFILE) {
			id = super.resolveId();
		}

		if (id == null) {
			// There's no id? Trigger a NotFound page
			throw new EntityNotFoundException();
		}
		return id;
	}

}
