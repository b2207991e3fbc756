/*
 * Builds a read-only GWT view of one user's profile from a single ViewProfileData snapshot, and
 * does all of its layout inside the constructor. The constructor appends rows and sections in a
 * fixed order: optional management actions, group, status and configuration rows, an image area,
 * then identity, contact and custom-field rows, and finally activities, actions, accounts,
 * addresses and contact infos. The user status decides which of these appear. Click callbacks
 * arrive later through setters and are either forwarded to the management panel or stored in
 * fields that click lambdas read when a click happens. The name row and the contact-info section
 * are tied together by the DOM id "contactsAnchor", which a native click handler scrolls to.
 */
package org.alnovel.client.app.users.users;

import static org.alnovel.model.users.UsersKeys.Users.*;

import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.agreements.AgreementsPageAnchor;
import org.alnovel.client.app.banking.transactions.TransactionsPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.messaging.messages.MessagesPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.system.operations.OperationsPageAnchor;
import org.alnovel.client.app.system.operations.RunCustomOperationPage;
import org.alnovel.client.app.users.addresses.AddressesPageAnchor;
import org.alnovel.client.app.users.contacts.ContactForm;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.app.users.references.ReferencesPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ItemsPanel;
import org.alnovel.client.ui.panels.PhoneLink;
import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.panels.TableFlowPanel.SectionStyle;
import org.alnovel.client.ui.widgets.ActiveEntityCollectionField;
import org.alnovel.client.ui.widgets.GoogleMapsHelper;
import org.alnovel.client.ui.widgets.ImagePopup;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.client.ui.widgets.MapMarkerResolver;
import org.alnovel.client.ui.widgets.MapMarkerType;
import org.alnovel.client.ui.widgets.MapResults;
import org.alnovel.client.ui.widgets.NoImage;
import org.alnovel.client.ui.widgets.ProductCollectionLink;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.StarsRating;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.CustomFieldValueVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersKeys.Users;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressVO;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.brokering.BrokeringVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoVO;
import org.alnovel.model.users.contactinfos.ContactInfoListData;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDTO;
import org.alnovel.model.users.contacts.ContactData;
import org.alnovel.model.users.phones.ManagedPhoneVO;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.users.ActivitiesData;
import org.alnovel.model.users.users.ProfileActionsData;
import org.alnovel.model.users.users.UserAccountData;
import org.alnovel.model.users.users.UserActivitiesData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.users.users.ViewProfileData;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

/**
 * Implementation form for the view profile page
 * 
 */
public class ViewUserProfileForm extends SimpleForm {
	/**
	 * The snapshot every add method reads. userId is cached from data.getId() and is used both for
	 * link parameters and for comparisons with the logged user.
	 */
	private ViewProfileData data;
	private Long userId;
	/**
	 * Created only when data.isCanManage() is true and stays null otherwise. The handler setters
	 * and addUserActions check it for null before use.
	 */
	private UserManagementActions managementActions;
	/**
	 * These three widget references are assigned only when their case is rendered: the address and
	 * phone creation links appear only for empty lists, and the contact-info section only when
	 * contact infos exist.
	 */
	private HyperlinkPanel createNewAddressLink;
	private HyperlinkPanel createNewPhoneLink;
	private Widget contactInfosSection;

	/**
	 * The lambdas in addUserActions and addEmailPendingValidation read these fields when a click
	 * happens, not when the lambdas are built. A handler assigned through a setter after
	 * construction therefore still takes effect, as long as it is set before the user clicks.
	 */
	private Runnable addToContactsHandler;
	private Runnable removeFromContactsHandler;
	private Runnable resendEmailChangeHandler;
	private Runnable manuallyValidateEmailHandler;

	public ViewUserProfileForm(final ViewProfileData data) {
		super();
		this.data = data;
		this.userId = data.getId();

		// The management panel is added only if it reports visible actions. An untitled section
		// then follows to separate it from the rows below.
		if (data.isCanManage()) {
			managementActions = new UserManagementActions(data);
			if (managementActions.isManagementActionsVisible()) {
				add(managementActions);
				add(startSection(""));
			}
		}

		// Counts the configuration-style rows (group set, group, status, pending agreements,
		// security answer, products, configuration) so that a separator section is started only
		// when more than one was shown. For example, group plus status gives 2 and starts a new
		// section, while status alone gives 1 and does not.
		int addedConfigurationFields = 0;

		if (data.getGroupSet() != null) {
			addedConfigurationFields++;
			Widget groupSet = this.addValue(Users.GROUP_SET, data.getGroupSet());
			groupSet.addStyleName("clearFloats");
		}

		if (data.getGroup() != null) {
			addedConfigurationFields++;
			Widget group = this.addValue(Users.GROUP, data.getGroup());
			group.addStyleName("clearFloats");
		}

		UserStatus status = data.getStatus();
		if (status != null) {
			addedConfigurationFields++;
			this.addValue(Users.STATUS, status).addStyleName("clearFloats");
		}

		if (data.isCanManage()) {
			if (CollectionHelper.isNotEmpty(data.getPendingAgreements())) {
				addedConfigurationFields++;
				Widget pendingAgreements = this.addEntities(Users.PENDING_AGREEMENTS, AgreementsPageAnchor.DETAILS, data.getPendingAgreements());
				pendingAgreements.addStyleName("clearFloats");
			}

			// This row is counted whenever the viewer can manage, even when addValue returns null.
			// The null check below covers that case.
			addedConfigurationFields++;
			Widget answerStatus = this.addValue(Users.SECURITY_ANSWER_STATUS, data.getSecurityAnswerStatus());
			if (answerStatus != null) {
				answerStatus.addStyleName("clearFloats");
			}
		}

		if (this.addActiveProducts()) {
			addedConfigurationFields++;
		}

		if (this.addActiveConfiguration()) {
			addedConfigurationFields++;
		}

		if (addedConfigurationFields > 1) {
			startSection("");
		}

		// With images present, a thumbnail gallery floats right beside the rows. Clicking opens a
		// popup over the whole image list, preselected at the image held by the ThumbnailHolder
		// that is the parent of the clicked FocusPanel.
		if (CollectionHelper.isNotEmpty(data.getImages())) {
			ImageWithThumbnails imageWithThumbs = new ImageWithThumbnails(data.getImages());
			imageWithThumbs.addStyleDependentName("rightFloat");
			imageWithThumbs.addStyleName("topSpace-medium");
			imageWithThumbs.addClickHandler(event -> {
				FocusPanel panel = (FocusPanel) event.getSource();
				if (panel == null) {
					return;
				}
				ImagePopup popup = new ImagePopup(data.getImages());
				ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
				popup.selectImage(holder.getImage());
				popup.setVisible(true);
			});
			// The "small" dependent style is set whenever an image area floats beside the rows,
			// here and in the placeholder branch below.
			this.addStyleDependentName("small");
			this.add(imageWithThumbs);

		} else if (data.isCanHaveImages()) {
			// If the user can have images but has none, an empty holder is shown instead. An
			// upload link is added to it only when data.isManageUserImages() is true. The owner is
			// sent to their own edit page with no id, anyone else to the edit-user page with an
			// "id" parameter, and both open the "images" tab.
			ThumbnailHolder holder = new ThumbnailHolder(null);
			holder.addStyleDependentName("rightFloat");
			boolean isOwner = userId.equals(LoggedUser.getUserId());
			if (data.isManageUserImages()) {
				NoImage noImage = (NoImage) holder.getImageWidget();
				Parameters params = new Parameters();
				PageAnchor<?> anchor = UsersPageAnchor.EDIT_MY_PROFILE;
				if (!isOwner) {
					anchor = UsersPageAnchor.EDIT_USER_PROFILE;
					params.add("id", userId);
				}
				noImage.addUploadImageLink(anchor, "images", params, true);
			}
			this.addStyleDependentName("small");
			this.add(holder);
		}

		// Status gates the rest of the layout. PURGED shows only username, name, creation date and
		// custom fields. REMOVED also shows brokers, email, phones, addresses and contact infos,
		// but no contact fields, activities, actions or account info. Every other status shows
		// everything.
		addUsernameAndName();
		addCreationDate(data);
		if (status != UserStatus.PURGED) {
			addBrokerInfo();
			addEmail();
			addEmailPendingValidation();
			addPhones();
		}
		addCustomFields();
		if (status != UserStatus.PURGED) {
			if (status != UserStatus.REMOVED) {
				addContactFields();
				addActivities();
				addContactActions();
				addUserActions();
				addAccountInfo();
			}
			addAddresses();
			addContactInfos();
		}
	}

	/**
	 * Goes to the management panel when there is one, and is also stored for the "add to contacts"
	 * link that addUserActions builds when that panel is absent or hidden.
	 */
	public void setAddToContactsHandler(final Runnable addToContactsHandler) {
		if (managementActions != null) {
			managementActions.setAddToContactsHandler(addToContactsHandler);
		}
		this.addToContactsHandler = addToContactsHandler;
	}

	/**
	 * Only the management panel uses this handler, so the call does nothing when managementActions
	 * is null.
	 */
	public void setDisconnectHandler(final Runnable disconnectHandler) {
		if (managementActions != null) {
			managementActions.setDisconnectUserHandler(disconnectHandler);
		}
	}

	/**
	 * Read when the "validate manually" action in the pending-email widget is clicked.
	 */
	public void setManuallyValidateEmailHandler(final Runnable manuallyValidateEmailHandler) {
		this.manuallyValidateEmailHandler = manuallyValidateEmailHandler;
	}

	/**
	 * Forwarded and stored in the same way as the add-to-contacts handler.
	 */
	public void setRemoveFromContactsHandler(final Runnable removeFromContactsHandler) {
		if (managementActions != null) {
			managementActions.setRemoveFromContactsHandler(removeFromContactsHandler);
		}
		this.removeFromContactsHandler = removeFromContactsHandler;
	}

	/**
	 * Read when the "resend" action in the pending-email widget is clicked.
	 */
	public void setResendEmailChangeHandler(final Runnable resendEmailChangeHandler) {
		this.resendEmailChangeHandler = resendEmailChangeHandler;
	}

	/**
	 * Like the disconnect handler, this one reaches only the management panel.
	 */
	public void setResetSecurityQuestionHandler(final Runnable resetSecurityQuestionHandler) {
		if (managementActions != null) {
			managementActions.setResetSecurityQuestionHandler(resetSecurityQuestionHandler);
		}
	}

	/**
	 * Builds one borderless section per account, titled with the account type name. Each section
	 * holds a balance row and two activity rows, one for the last 30 days (allTime false) and one
	 * for all time (allTime true).
	 */
	private void addAccountInfo() {
		if (CollectionHelper.isNotEmpty(data.getAccountsData())) {
			for (UserAccountData accountData : data.getAccountsData()) {
				startSection(message(PROFILE_ACCOUNT_INFORMATION) + ": " + accountData.getAccount().getType().getName(), SectionStyle.NO_BORDER);
				addWidget(message(PROFILE_ACCOUNT_INFORMATION_BALANCE), getAccountBalance(accountData));

				String accountText = message(PROFILE_ACCOUNT_INFORMATION_ACCOUNT);
				addWidget(accountText + " (" + message(PROFILE_ACCOUNT_INFORMATION_LAST_30_DAYS) + ") ", getAccountActivity(accountData, false));
				addWidget(accountText + " (" + message(PROFILE_ACCOUNT_INFORMATION_ALL_TIME) + ") ", getAccountActivity(accountData, true));
			}
		}
	}

	/**
	 * Renders the configuration hierarchy as linked entities joined by " > " that point to the
	 * active-configuration page for this userId. It returns true when the row was added so that
	 * the constructor counts it.
	 */
	private boolean addActiveConfiguration() {
		if (CollectionHelper.isNotEmpty(data.getConfigurationHierarchy())) {
			ActiveEntityCollectionField<ConfigurationVO> activeConfiguration = new ActiveEntityCollectionField<ConfigurationVO>(message(UsersKeys.Users.ACTIVE_CONFIGURATION));
			activeConfiguration.setDelimiterString(" > ");
			activeConfiguration.setEntitiesAsLink(true);
			activeConfiguration.setPage(UsersPageAnchor.ACTIVE_CONFIGURATION, new Parameters("userId", userId));
			activeConfiguration.setEntities(data.getConfigurationHierarchy());
			Widget widget = addWidget(message(UsersKeys.Users.ACTIVE_CONFIGURATION), activeConfiguration);
			widget.addStyleName("clearFloats");
			return true;
		}
		return false;
	}

	/**
	 * The row is shown when the product list is non-null and the user is not an admin. A non-null
	 * empty list still adds the row. It returns whether the row was added.
	 */
	private boolean addActiveProducts() {
		if (data.getProducts() != null && !data.isAdmin()) {
			ProductCollectionLink activeProducts = new ProductCollectionLink(message(UsersKeys.Users.ACTIVE_PRODUCTS));
			activeProducts.setEntities(data.getProducts());
			activeProducts.setPage(ProductsPageAnchor.USERS, new Parameters("userId", userId));
			Widget widget = addWidget(message(UsersKeys.Users.ACTIVE_PRODUCTS), activeProducts);
			widget.addStyleName("clearFloats");
			return true;
		}
		return false;
	}

	/**
	 * Returns without starting a section when activities are null or hidden. Each row inside has
	 * its own visibility flag. Reference, feedback, advertisement and webshop rows exist only when
	 * the data is the UserActivitiesData subtype.
	 */
	private void addActivities() {
		ActivitiesData activities = data.getActivities();
		if (activities == null || activities.isHidden()) {
			return;
		}
		startSection(message(PROFILE_ACTIVITIES), SectionStyle.NO_BORDER);

		if (activities.isUserActivationDateVisible()) {
			addValue(message(PROFILE_ACTIVITIES_USER_ACTIVATION_DATE),
					ClientFormatter.getInstance().formatAsDate(activities.getUserActivationDate()));
		}

		if (activities.isLastLoginVisible()) {
			addFirstAndLastLogin();
		}

		if (activities instanceof UserActivitiesData) {
			UserActivitiesData userActivities = (UserActivitiesData) activities;
			if (userActivities.isReferenceStatisticsVisible()) {
				this.addReferenceActivities(userActivities);
			}

			if (userActivities.isFeedbackStatisticsVisible()) {
				this.addFeedbackActivities(userActivities);
			}

			// The same method serves both rows, and its boolean picks the count, the link target
			// and the label.
			if (userActivities.isAdvertisementsVisible()) {
				this.addAdvertisementsActivities(userActivities, false);
			}

			if (userActivities.isWebshopProductsVisible()) {
				this.addAdvertisementsActivities(userActivities, true);
			}
		}
	}

	/**
	 * Handles three cases. With no address data nothing is shown. With an empty list, a section
	 * holding a creation link is shown only if creation is allowed. Otherwise an address section
	 * is built with an optional map and one block of fields per address.
	 */
	private void addAddresses() {
		UserAddressListData addressesData = data.getAddressListData();
		if (addressesData == null) {
			return;
		}

		List<UserAddressVO> addresses = addressesData.getAddresses();

		if (CollectionHelper.isEmpty(addresses)) {
			if (!addressesData.isCanCreateAddress()) {
				return;
			}
			Widget addressSection = startSection(message(PROFILE_ADDRESSES), SectionStyle.REGULAR);
			addressSection.addStyleName("clearFloats");
			createNewAddressLink = new HyperlinkPanel(message(PROFILE_ADDRESSES_CREATE_NEW));
			Parameters params = new Parameters();
			PageAnchor<?> page = AddressesPageAnchor.DETAILS;
			params.add("userId", userId);
			createNewAddressLink.setPage(page, params);
			addWidget(message(PROFILE_ADDRESSES_NO_RESULTS), createNewAddressLink);
			return;
		}

		AddressConfigurationData addressConfiguration = data.getAddressConfiguration();

		// The border is dropped only when several addresses share a map, and a spacer then keeps
		// space below the heading.
		final boolean multipleAddresses = addresses.size() > 1;
		final boolean noBorder = multipleAddresses && addressConfiguration.isUseMap();
		Widget addressSection = startSection(message(PROFILE_ADDRESSES), noBorder ? SectionStyle.NO_BORDER : SectionStyle.REGULAR);
		addressSection.addStyleName("clearFloats");

		if (noBorder) {
			Label spacer = new Label();
			spacer.addStyleName("bottomSpace-medium");
			add(spacer);
		}

		// Only located addresses go on the map. For example, three addresses with two located give
		// an interactive map with two markers, one located gives a small static map image, and
		// none located gives no map.
		if (addressConfiguration.isUseMap()) {
			List<UserAddressVO> locatedAddresses = addresses.stream().filter(GeoLocatedAddressVO::isLocated).collect(Collectors.toList());
			if (!locatedAddresses.isEmpty()) {
				if (locatedAddresses.size() == 1) {
					FlowPanel mapContainer = new FlowPanel();
					mapContainer.addStyleName("rightFloat topSpace-medium");
					add(mapContainer);
					GoogleMapsHelper.StaticMapDescriptor staticMap = GoogleMapsHelper.staticMap(CollectionHelper.first(locatedAddresses));
					mapContainer.add(staticMap.image(UIHelper.SMALL_MAP_WIDTH, UIHelper.SMALL_MAP_HEIGHT));
				} else {
					MapResults<UserAddressVO> map = new MapResults<>();
					// Each marker takes its coordinates from the address location and its label
					// from the address name. A null icon leaves the choice of icon to MapResults.
					map.setMapMarkerResolver(new MapMarkerResolver<UserAddressVO>() {

						@Override
						public LatLongDTO resolveCoordinates(final UserAddressVO address) {
							return address.getLocation();
						}

						@Override
						public MapMarkerType resolveIcon(final UserAddressVO address) {
							return null;
						}

						@Override
						public String resolveLabel(final UserAddressVO address) {
							return address.getName();
						}

					});
					// The info window lists the contact infos tied to the clicked location's
					// address by way of getContactInfosForAddress.
					map.setMapInfoWindowResolver((locationsInfo, infoWindow) -> new ViewUserProfileAddressesInfoWindow(locationsInfo, infoWindow, this::getContactInfosForAddress));
					map.setNumberOfResultsVisible(false);
					map.setIgnoreDefaultLocation(true);
					map.setMinimalUi(true);
					map.setSize("99.6%", "230px");
					map.render(locatedAddresses);
					add(map);
					Label spacer = new Label();
					spacer.addStyleName("bottomSpace-medium");
					add(spacer);
					// Loading is requested after the map has been rendered with its addresses and
					// attached to the form.
					GoogleMapsHelper.instance().loadMap(map);
				}
			}
		}

		// The two-column table is attached only for several addresses. Each address then gets its
		// own SimpleForm at 50% width, headed by its name, which is wrapped in the private marker
		// when hidden. A single address writes into this form instead, and its privacy is marked
		// on the first field, which is why showPrivate is !multipleAddresses.
		TableFlowPanel multiplePanel = new TableFlowPanel(2);
		if (multipleAddresses) {
			multiplePanel.setWidth("100%");
			add(multiplePanel);
		}

		for (UserAddressVO address : addresses) {
			SimpleForm addressForm;
			if (multipleAddresses) {
				addressForm = new SimpleForm();
				multiplePanel.add(addressForm, "topAligned", "50%");
				String name = address.getName();
				if (address.isHidden()) {
					name = message(GeneralKeys.Ui.PRIVATE_VALUE, name);
				}
				Label addressName = new Label(name);
				addressName.setStyleName("emphasis topSpace-medium");
				addressForm.add(addressName);
			} else {
				addressForm = this;
			}
			addAddressFields(addressForm, address, !multipleAddresses);
		}
	}

	/**
	 * Writes the enabled fields in the configured order. The label key for each field comes from
	 * AddressHelper.resolveKey given the whole enabled list. Country codes are turned into names
	 * through Alnovel.getCountries(). With a null or empty configuration, no field rows are
	 * written.
	 */
	private void addAddressFields(final SimpleForm addressForm, final UserAddressVO address, final boolean showPrivate) {
		AddressConfigurationData config = data.getAddressConfiguration();
		List<AddressFields> enabledAddressFields = config == null ? null : config.getEnabledAddressFields();
		if (CollectionHelper.isNotEmpty(enabledAddressFields)) {
			boolean firstField = true;
			for (AddressFields field : enabledAddressFields) {
				MessageKey key = AddressHelper.resolveKey(enabledAddressFields, field);
				String text;
				if (field == AddressFields.COUNTRY) {
					text = Alnovel.getCountries().get(address.getCountry());
				} else {
					text = AddressHelper.getValue(field, address);
				}
				// Only the first field written carries the private marker, so a hidden single
				// address is flagged once.
				if (firstField && showPrivate && address.isHidden()) {
					text = message(GeneralKeys.Ui.PRIVATE_VALUE, text);
				}
				addressForm.addValue(key, text);
				firstField = false;
			}
		}

		final AddressContactInfoVO contactInfo = address.getContactInfo();
		// addAddresses only calls this after checking that getAddressListData() is non-null.
		// Contact rows appear only when contact info is enabled and the address has contact info.
		if (data.getAddressListData().isContactInfoEnabled() && contactInfo != null) {

			// Each contact value is shown only when it is not blank. Phones link to "tel:" with
			// the normalized number while showing the number as entered.
			if (StringHelper.isNotBlank(contactInfo.getEmail())) {
				HyperlinkPanel emailLink = new HyperlinkPanel(contactInfo.getEmail());
				emailLink.setMailTo(contactInfo.getEmail());
				addressForm.addWidget(message(UsersKeys.Users.EMAIL), emailLink);
			}
			if (StringHelper.isNotBlank(contactInfo.getLandLinePhone())) {
				HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getLandLinePhone());
				phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedLandLinePhone());
				addressForm.addWidget(message(Users.LAND_LINE_PHONE), phoneLink);
			}
			if (StringHelper.isNotBlank(contactInfo.getMobilePhone())) {
				HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getMobilePhone());
				phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedMobilePhone());
				addressForm.addWidget(message(Users.MOBILE_PHONE), phoneLink);
			}

			// Custom values whose view widget is missing or has no content get no row.
			if (CollectionHelper.isNotEmpty(contactInfo.getCustomValues())) {
				for (CustomFieldValueVO fieldValue : contactInfo.getCustomValues()) {
					SimplePanel widget = WebCustomFieldHelper.getViewWidget(fieldValue);
					if (widget != null && widget.getWidget() != null) {
						addressForm.addWidget(fieldValue.getField().getName(), widget);
					}
				}
			}
		}
	}

	/**
	 * A null count means the row is hidden. Managers link to the user's own listing: USER_* pages
	 * when they have user-management permission, MY_* pages otherwise, both with userId. Other
	 * viewers get a search filtered by seller and by ad type. The count itself is the link text.
	 */
	private void addAdvertisementsActivities(final UserActivitiesData activities, final boolean webshop) {
		Integer count = webshop ? activities.getWebshopProducts() : activities.getAdvertisements();
		if (count == null) {
			return;
		}

		HyperlinkPanel link = new HyperlinkPanel();
		final Parameters params = new Parameters();
		if (data.isCanManage()) {
			params.setLong("userId", userId);
			AdvertisementsPageAnchor webshopPermission = LoggedUser.isUserManagement() ? AdvertisementsPageAnchor.USER_WEB_SHOP : AdvertisementsPageAnchor.MY_WEB_SHOP;
			AdvertisementsPageAnchor adPermission = LoggedUser.isUserManagement() ? AdvertisementsPageAnchor.USER_ADS : AdvertisementsPageAnchor.MY_ADS;
			link.setPage(webshop ? webshopPermission : adPermission, params);
		} else {
			params.setLong("sellerId", userId);
			params.add("filterAndSearch", true);
			params.add("adType", webshop ? AdType.WEB_SHOP : AdType.ADVERTISEMENT);
			link.setPage(AdvertisementsPageAnchor.SEARCH, params);
		}
		link.setText(count.toString());
		addWidget(message(webshop ? PROFILE_ACTIVITIES_WEBSHOP_PRODUCTS : PROFILE_ACTIVITIES_ADVERTISEMENTS), link);
	}

	/**
	 * With a main broker, that broker gets its own row and the rest are labelled "other brokers".
	 * Without one, all brokers are labelled "brokers". A null list of other brokers is treated as
	 * empty.
	 */
	private void addBrokerInfo() {
		if (data.getMainBroker() != null) {
			addValue(message(UsersKeys.Users.MAIN_BROKER), data.getMainBroker().getBroker());
		}
		addValues(
				message(data.getMainBroker() == null ? UsersKeys.Users.BROKERS : UsersKeys.Users.OTHER_BROKERS),
				CollectionHelper.orEmpty(data.getOtherBrokers()).stream()
						.map(BrokeringVO::getBroker)
						.collect(Collectors.toList()));
	}

	/**
	 * A section appears only when ContactForm returns an actions widget. endSection closes it so
	 * that later rows do not fall into it.
	 */
	private void addContactActions() {
		Widget actions = ContactForm.getCustomOperationActions(data.getContactData());
		if (actions == null) {
			return;
		}
		startSection(message(PROFILE_CONTACT_ACTIONS), SectionStyle.NO_BORDER);
		addWidget(actions);
		endSection();
	}

	/**
	 * The loop stops at the first custom value that is not empty. If none is found, or there is no
	 * contact data, the section is skipped entirely.
	 */
	private void addContactFields() {
		ContactData contact = data.getContactData();
		if (contact == null) {
			return;
		}
		boolean hasValue = false;
		ContactDTO dto = contact.getDto();
		for (CustomFieldValueDTO fieldValue : dto.getCustomValues()) {
			Object value = CustomFieldHelper.getCustomFieldValue(fieldValue);
			hasValue = ObjectHelper.isNotEmpty(value);
			if (hasValue) {
				break;
			}
		}
		if (!hasValue) {
			return;
		}

		startSection(message(PROFILE_CONTACT_FIELDS), SectionStyle.NO_BORDER);
		// Walks the contact's field definitions in order and looks up each value. It skips fields
		// with no value and fields whose view widget has no content.
		for (CustomFieldDetailedVO customField : contact.getCustomFields()) {
			CustomFieldValueDTO fieldValue = CustomFieldHelper.findValue(customField, dto.getCustomValues());
			if (fieldValue == null) {
				continue;
			}
			SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(fieldValue);
			if (viewWidget.getWidget() != null) {
				addWidget(customField.getName(), viewWidget);
			}
		}
		HyperlinkPanel goToContact = new HyperlinkPanel(message(UsersKeys.Users.PROFILE_CONTACT_GO_TO_CONTACT));
		goToContact.setPage(ContactsPageAnchor.DETAILS, "id", dto.getId());
		// A row with an empty label is added, and its cell (0, 0) is filled with the "go to
		// contact" link, which opens the contact's details by id.
		addWidget("", new Label()).setWidget(0, 0, goToContact);
		endSection();
	}

	private void addContactInfos() {
		ContactInfoListData contactInfoData = data.getContactInfoListData();
		if (contactInfoData == null) {
			return;
		}
		List<ContactInfoVO> contactInfos = contactInfoData.getContactInfos();
		if (CollectionHelper.isEmpty(contactInfos)) {
			return;
		}
		contactInfosSection = startSection(message(PROFILE_CONTACT_INFO), SectionStyle.REGULAR);
		contactInfosSection.addStyleName("clearFloats");
		// The target of the name's "other contacts" link
		contactInfosSection.getElement().setId("contactsAnchor");

		// Every contact info after the first is preceded by a clearing separator, so that each
		// one's floated image starts on a new line.
		for (int i = 0; i < contactInfos.size(); i++) {
			ContactInfoVO contactInfo = contactInfos.get(i);
			if (i > 0) {
				SimplePanel separator = new SimplePanel();
				separator.setStyleName("clearFloats");
				add(separator);
			}

			// A single image is wrapped in a list for a small-size gallery whose click opens a
			// popup. Without an image, a NoImage placeholder floats right so the layout stays the
			// same.
			if (contactInfo.getImage() != null) {
				List<ImageVO> images = Arrays.asList(contactInfo.getImage());
				ImageWithThumbnails imageWithThumbs = new ImageWithThumbnails(images, ImageSize.SMALL);
				imageWithThumbs.addStyleDependentName("rightFloat");
				imageWithThumbs.addStyleName("topSpace-medium");
				imageWithThumbs.addClickHandler(event -> {
					FocusPanel panel = (FocusPanel) event.getSource();
					if (panel == null) {
						return;
					}
					ImagePopup popup = new ImagePopup(images);
					ThumbnailHolder holder = (ThumbnailHolder) panel.getParent();
					popup.selectImage(holder.getImage());
					popup.setVisible(true);
				});
				this.addStyleDependentName("small");
				this.add(imageWithThumbs);
			} else {
				SimplePanel noImage = new SimplePanel(new NoImage());
				noImage.addStyleName("rightFloat");
				add(noImage);
			}

			String name = contactInfo.getName();
			if (contactInfo.isHidden()) {
				name = message(GeneralKeys.Ui.PRIVATE_VALUE, name);
			}
			Label nameLabel = new Label(name);
			// The first name gets medium top spacing because it sits directly under the section
			// heading, and later names get full spacing.
			nameLabel.setStyleName("emphasis " + (i == 0 ? "topSpace-medium" : "topSpace-full"));
			add(nameLabel);

			if (StringHelper.isNotBlank(contactInfo.getEmail())) {
				HyperlinkPanel emailLink = new HyperlinkPanel(contactInfo.getEmail());
				emailLink.setMailTo(contactInfo.getEmail());
				addWidget(message(UsersKeys.Users.EMAIL), emailLink);
			}
			if (StringHelper.isNotBlank(contactInfo.getLandLinePhone())) {
				HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getLandLinePhone());
				phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedLandLinePhone());
				addWidget(message(Users.LAND_LINE_PHONE), phoneLink);
			}
			if (StringHelper.isNotBlank(contactInfo.getMobilePhone())) {
				HyperlinkPanel phoneLink = new HyperlinkPanel(contactInfo.getMobilePhone());
				phoneLink.setExternalUrl("tel:" + contactInfo.getNormalizedMobilePhone());
				addWidget(message(Users.MOBILE_PHONE), phoneLink);
			}

			UserAddressVO address = contactInfo.getAddress();
			if (address != null) {
				// Only the address name is shown here, not the full address.
				addValue(UsersKeys.Users.ADDRESS, address.getName());
			}

			if (CollectionHelper.isNotEmpty(contactInfo.getCustomValues())) {
				for (CustomFieldValueVO fieldValue : contactInfo.getCustomValues()) {
					SimplePanel widget = WebCustomFieldHelper.getViewWidget(fieldValue);
					if (widget != null && widget.getWidget() != null) {
						addWidget(fieldValue.getField().getName(), widget);
					}
				}
			}

			// Each custom operation becomes a link that runs the operation on the contact-info
			// operations page, passing this contact info's id as "contactInfoId".
			if (CollectionHelper.isNotEmpty(contactInfo.getCustomOperations())) {
				ItemsPanel operationsPanel = new ItemsPanel(2);
				operationsPanel.setNoWrap(true);
				contactInfo.getCustomOperations().stream()
						.forEach(operation -> operationsPanel.addLink(Icon.NEXT, operation.getLabel())
								.addClickHandler(e -> RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_CONTACT_INFO, new Parameters("contactInfoId", contactInfo.getId()))));
				add(operationsPanel);
			}
		}
	}

	/**
	 * Returns early when the formatted creation date is blank. The parameter is the same object as
	 * the field, since the constructor passes its own data.
	 */
	private void addCreationDate(final ViewProfileData data) {
		ClientFormatter formatter = ClientFormatter.getInstance();
		String creationDate = formatter.formatAsDate(data.getUserCreationDate());
		if (StringHelper.isBlank(creationDate)) {
			return;
		}
		ActivitiesData activities = data.getActivities();
		// Mirrors the conditions under which the activities section shows the activation date:
		// activities present and not hidden, the date flag set, and status neither REMOVED nor
		// PURGED.
		boolean activationShown = activities != null && !activities.isHidden() && activities.isUserActivationDateVisible()
				&& data.getStatus() != UserStatus.REMOVED && data.getStatus() != UserStatus.PURGED;
		String activationDate = !activationShown ? null : formatter.formatAsDate(activities.getUserActivationDate());
		// Dates are compared as formatted strings. A creation date on the same day as activation
		// is therefore suppressed, since the activities section shows the activation date. When
		// that section does not show it, activationDate is null and the creation date is always shown.
		if (!creationDate.equals(activationDate)) {
			addValue(message(PROFILE_ACTIVITIES_USER_CREATION_DATE), creationDate);
		}
	}

	/**
	 * Each custom value gets a row labelled with its field name, but only when its view widget has
	 * content.
	 */
	private void addCustomFields() {
		if (CollectionHelper.isNotEmpty(data.getCustomValues())) {
			for (CustomFieldValueVO value : data.getCustomValues()) {
				SimplePanel viewWidget = WebCustomFieldHelper.getViewWidget(value);
				if (viewWidget.getWidget() != null) {
					CustomFieldVO field = value.getField();
					addWidget(field.getName(), viewWidget);
				}
			}
		}

	}

	/**
	 * Blank emails are skipped. Otherwise the address is shown as a mailto link.
	 */
	private void addEmail() {
		String email = data.getEmail();
		if (StringHelper.isNotBlank(email)) {
			HyperlinkPanel emailLink = new HyperlinkPanel(email);
			emailLink.setMailTo(email);
			addWidget(message(Users.EMAIL), emailLink);
		}
	}

	/**
	 * The helper decides from the pending email and the allowed actions whether any widget is
	 * needed, and returns null when none is, in which case no row is added. The wrapped Runnables
	 * are read at click time.
	 */
	private void addEmailPendingValidation() {
		ClickHandler resendEmailHandler = event -> {
			resendEmailChangeHandler.run();
		};
		ClickHandler manuallyValidateHandler = event -> {
			manuallyValidateEmailHandler.run();
		};
		Widget emailPendingValidation = ViewUserProfileHelper.getEmailPendingWidget(data.getEmailPendingValidation(), data.getActions(), resendEmailHandler, manuallyValidateHandler);
		if (emailPendingValidation != null) {
			addWidget(message(EMAIL_PENDING_VALIDATION), emailPendingValidation);
		}
	}

	/**
	 * The owner is linked to their own feedback search, and anyone else to the search for this
	 * user's feedback.
	 */
	private void addFeedbackActivities(final UserActivitiesData activities) {
		boolean isOwner = userId.equals(LoggedUser.getUserId());
		ReferencesPageAnchor page = isOwner ? ReferencesPageAnchor.MY_TRANSACTION_FEEDBACK_SEARCH : ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH;
		doAddReferenceStatistics(activities.getFeedbackStatistics(), page, PROFILE_ACTIVITIES_TRANSACTION_FEEDBACK, PROFILE_ACTIVITIES_TRANSACTION_FEEDBACK_SINGLE, PROFILE_ACTIVITIES_TRANSACTION_FEEDBACK_MULTIPLE);
	}

	/**
	 * Only called from addActivities, after activities have been checked for null. Being online
	 * takes precedence over a last-login date, and a user with neither is shown as never logged
	 * in. First login gets a row only when it is set.
	 */
	private void addFirstAndLastLogin() {
		String lastLogin = null;
		ActivitiesData activities = data.getActivities();
		if (activities.isOnline()) {
			lastLogin = message(UsersKeys.Users.CONNECTED);
		} else if (activities.getLastLogin() != null) {
			lastLogin = message(UsersKeys.Users.DISCONNECTED_STATUS, activities.getLastLogin());
		} else {
			lastLogin = message(PROFILE_ACTIVITIES_NEVER_LOGGED);
		}
		addValue(message(UsersKeys.Users.USER_CONNECTION_STATUS), lastLogin);
		if (activities.getFirstLogin() != null) {
			addValue(message(UsersKeys.Users.USER_FIRST_LOGIN), activities.getFirstLogin());
		}
	}

	/**
	 * Each phone row shows a landline or mobile icon, the phone name and a PhoneLink. For a hidden
	 * ManagedPhoneVO, the link text becomes the formatted number wrapped in the private marker.
	 */
	private void addPhones() {
		PhoneListData phoneListData = data.getPhoneListData();
		if (phoneListData == null) {
			return;
		}
		boolean canCreateMobilePhone = phoneListData.isCanCreateMobilePhone();
		boolean canCreateLandlinePhone = phoneListData.isCanCreateLandlinePhone();
		List<PhoneVO> phones = phoneListData.getPhones();

		if (!CollectionHelper.isEmpty(phones)) {
			for (PhoneVO phone : phones) {
				boolean hidden = false;
				if (phone instanceof ManagedPhoneVO) {
					hidden = ((ManagedPhoneVO) phone).isHidden();
				}
				Image image = ImageHelper.image(phone.getNature() == PhoneNature.LANDLINE ? Icon.LANDLINE : Icon.MOBILE);
				PhoneLink phoneLink = new PhoneLink(phone);
				if (hidden) {
					phoneLink.setText(message(GeneralKeys.Ui.PRIVATE_VALUE, phone.getFormattedNumber()));
				}
				addWidget(image, phone.getName(), phoneLink);
			}
		} else if (canCreateMobilePhone || canCreateLandlinePhone) {
			if (phoneListData.isManagesPhones()) {
				createNewPhoneLink = new HyperlinkPanel(message(Users.PROFILE_PHONES_CREATE_NEW));
				setLinkToEditProfilePage(createNewPhoneLink, "phones");
				addWidget(message(Users.PROFILE_PHONES_NO_RESULTS), createNewPhoneLink);
			} else {
				addWidget(message(Users.PHONE), new Label(message(Users.PROFILE_PHONES_NO_RESULTS)));
			}
		}
	}

	/**
	 * Same choice between owner and other viewer as for feedback, but pointing to reference
	 * searches.
	 */
	private void addReferenceActivities(final UserActivitiesData activities) {
		boolean isOwner = userId.equals(LoggedUser.getUserId());
		ReferencesPageAnchor page = isOwner ? ReferencesPageAnchor.MY_REFERENCES_SEARCH : ReferencesPageAnchor.REFERENCES_SEARCH;
		doAddReferenceStatistics(activities.getReferenceStatistics(), page, PROFILE_ACTIVITIES_REFERENCES, PROFILE_ACTIVITIES_REFERENCES_SINGLE, PROFILE_ACTIVITIES_REFERENCES_MULTIPLE);
	}

	/**
	 * Runs only when the management panel is absent or hidden, so that the same actions are not
	 * listed twice. Each link is added only when its flag in ProfileActionsData allows it.
	 */
	private void addUserActions() {
		if (managementActions == null || !managementActions.isManagementActionsVisible()) {
			ItemsPanel panel = new ItemsPanel(2);
			panel.setNoWrap(true);

			ProfileActionsData actions = data.getActions();
			if (actions.isPaymentUserToUser()) {
				// Both payment links pass the profile user as the "to" parameter of the
				// transaction page.
				panel.addLink(Icon.USER_MAKE_PAYMENT, message(USER_ACTIONS_MAKE_PAYMENT)).setPage(TransactionsPageAnchor.PAYMENT_USER_TO_USER, "to", userId);
			}
			if (actions.isRequestPaymentUserToUser()) {
				panel.addLink(Icon.USER_REQUEST_PAYMENT, message(USER_ACTIONS_REQUEST_PAYMENT)).setPage(TransactionsPageAnchor.REQUEST_PAYMENT_USER_TO_USER, "to", userId);
			}
			if (actions.isAddToContactList()) {
				panel.addLink(Icon.USER_ADD_CONTACT, message(USER_ACTIONS_ADD_TO_CONTACTS)).addClickHandler(event -> addToContactsHandler.run());
			}
			if (actions.isRemoveFromContactList()) {
				panel.addLink(Icon.USER_REMOVE_CONTACT, message(USER_ACTIONS_REMOVE_FROM_CONTACTS)).addClickHandler(event -> removeFromContactsHandler.run());
			}
			if (actions.isSendMessage()) {
				MessageKey key;
				// Admin viewers see the system-message label, while everyone else sees the
				// personal-message label. Both open the same send page.
				if (LoggedUser.isAdmin()) {
					key = USER_ACTIONS_SEND_SYSTEM_MESSAGE;
				} else {
					key = USER_ACTIONS_SEND_PERSONAL_MESSAGE;
				}
				panel.addLink(Icon.USER_SEND_MESSAGE, message(key)).addClickHandler(event -> Navigation.push(MessagesPageAnchor.SEND, "userId", userId));
			}
			if (actions.isViewReferences()) {
				panel.addLink(Icon.USER_REFERENCES, message(USER_ACTIONS_VIEW_REFERENCES)).addClickHandler(event -> Navigation.push(ReferencesPageAnchor.REFERENCES_SEARCH, "userId", userId));
			}
			if (actions.isViewTransactionFeedbacks()) {
				panel.addLink(Icon.USER_FEEDBACK, message(USER_ACTIONS_VIEW_TRANSACTION_FEEDBACK)).addClickHandler(
						event -> Navigation.push(ReferencesPageAnchor.USER_TRANSACTION_FEEDBACK_SEARCH, "userId", userId));
			}
			if (actions.isViewUserAds()) {
				panel.addLink(Icon.AD, message(USER_ACTIONS_VIEW_ADVERTISEMENTS)).setPage(AdvertisementsPageAnchor.SEARCH, "sellerId", userId);
			}
			if (actions.getCustomOperations() != null) {
				// Each custom operation link runs on the user operations page with this userId.
				for (RunnableCustomOperationVO operation : actions.getCustomOperations()) {
					panel.addLink(Icon.NEXT, operation.getLabel()).addClickHandler(e -> RunCustomOperationPage.run(operation, OperationsPageAnchor.RUN_USER, new Parameters("userId", userId)));
				}
			}

			// The heading and panel are added only if at least one link was created, so a user
			// with no allowed actions gets no empty section.
			if (panel.iterator().hasNext()) {
				startSection(message(UsersKeys.Users.USER_ACTIONS_HEADING), SectionStyle.NO_BORDER);
				add(panel);
			}
		}
	}

	/**
	 * Without contact infos, the name is a plain row. With them, the name is rendered from an HTML
	 * message, and the first "a" element in the resulting table gets the native scroll handler.
	 * That handler looks up "contactsAnchor" when clicked, so it still works although the section
	 * is built later in the constructor.
	 */
	private void addUsernameAndName() {
		addValue(Users.USERNAME, data.getUsername());
		List<ContactInfoVO> contactInfos = (data.getContactInfoListData() == null ? null : data.getContactInfoListData().getContactInfos());
		if (CollectionHelper.isEmpty(contactInfos)) {
			addValue(data.getNameLabel(), data.getName());
		} else {
			FlexTable table = addHtml(data.getNameLabel(), message(MessageFormat.HTML, PROFILE_NAME_WITH_OTHER_CONTACTS, data.getName()), false);
			NodeList<Element> links = table.getElement().getElementsByTagName("a");
			if (links.getLength() > 0) {
				addViewContactInfoHandler(links.getItem(0));
			}
		}
	}

	/**
	 * Clicking the name link scrolls the application's scroll container, or the page when there is
	 * none, so that the element with id "contactsAnchor" comes into view. The container's own
	 * offsetTop is added to the anchor's offset. $entry routes the callback through GWT's entry point, so exceptions reach the GWT
	 * handler.
	 */
	private native void addViewContactInfoHandler(Element element) /*-{
		var jsHandler = $entry(function() {
			var anchor = $doc.getElementById('contactsAnchor');
			var top = anchor.offsetTop;
			var scrollContainer = $doc.getElementById('appScrollContainer');
			if (scrollContainer != null) {
				top = top + scrollContainer.offsetTop;
				scrollContainer.scrollTop = top;
			} else {
				anchor.scrollIntoView();
			}
			// The link's own target ("#") would leave the page
			return false;
		});
		element.onclick = jsHandler;
	}-*/;

	/**
	 * Null statistics add no row. Stars and text link to the same page with userId. For example,
	 * total 1 uses the single key, total 5 uses the multiple key with 5, and total 0 shows the
	 * text "0" alone with no stars.
	 */
	private void doAddReferenceStatistics(final ReferencePeriodStatisticsVO stats, final PageAnchor<?> page, final MessageKey label, final MessageKey single, final MessageKey multiple) {
		if (stats == null) {
			return;
		}

		HorizontalPanel referenceContainer = new HorizontalPanel();

		HyperlinkPanel referenceStars = new HyperlinkPanel();
		referenceStars.setPage(page, "userId", userId);
		referenceStars.add(new StarsRating(stats.getScore()));

		HyperlinkPanel referenceText = new HyperlinkPanel();
		referenceText.setPage(page, "userId", userId);
		int total = stats.getTotal();

		if (total > 0) {
			MessageKey key = (total == 1) ? single : multiple;
			referenceText.setText(message(key, total));
			referenceContainer.add(referenceStars);
			referenceContainer.add(new Space());
			referenceContainer.add(referenceText);
		} else {
			referenceText.setText("0");
			referenceContainer.add(referenceText);
		}

		addWidget(message(label), referenceContainer);
	}

	/**
	 * The allTime flag picks the all-time or the period values for the transaction count, the
	 * received amount and the paid amount. It builds three labels, and both amounts are formatted
	 * in the account currency.
	 */
	private FlowPanel getAccountActivity(final UserAccountData accountData, final boolean allTime) {
		FlowPanel container = new FlowPanel();
		BigDecimal receivedAmount = allTime ? accountData.getReceivedAllTime() : accountData.getReceivedInPeriod();
		BigDecimal paidAmount = allTime ? accountData.getPaidAllTime() : accountData.getPaidInPeriod();
		CurrencyVO currency = accountData.getCurrency();
		String transactions = (allTime ? accountData.getTransactionsAllTime() : accountData.getTransactionsInPeriod()) + " " + message(PROFILE_ACCOUNT_INFORMATION_TRANSACTIONS);
		String received = ClientFormatter.getInstance().format(currency, receivedAmount) + " (" + message(PROFILE_ACCOUNT_INFORMATION_AVG_RECEIVED) + ")";
		String paid = ClientFormatter.getInstance().format(currency, paidAmount) + " (" + message(PROFILE_ACCOUNT_INFORMATION_AVG_PAID) + ")";

		container.add(new Label(transactions));
		container.add(new Label(received));
		container.add(new Label(paid));

		return container;
	}

	/**
	 * A missing status, or a missing balance inside it, is shown as zero rather than skipped. Both
	 * the current and the available figures are formatted in the account currency.
	 */
	private FlowPanel getAccountBalance(final UserAccountData accountData) {
		FlowPanel container = new FlowPanel();

		CurrencyVO currency = accountData.getCurrency();

		BigDecimal balance = new BigDecimal(0);
		BigDecimal availableBalance = new BigDecimal(0);

		AccountStatusVO status = accountData.getStatus();

		if (status != null) {
			if (status.getBalance() != null) {
				balance = status.getBalance();
			}
			if (status.getAvailableBalance() != null) {
				availableBalance = status.getAvailableBalance();
			}
		}

		String current = ClientFormatter.getInstance().format(currency, balance);
		String available = ClientFormatter.getInstance().format(currency, availableBalance);

		container.add(new Label(current + " (" + message(PROFILE_ACCOUNT_INFORMATION_BALANCE_CURRENT) + ")"));
		container.add(new Label(available + " (" + message(PROFILE_ACCOUNT_INFORMATION_BALANCE_AVAILABLE) + ")"));

		return container;
	}

	/**
	 * Returns the contact infos whose address equals the given one, or an empty list for a null
	 * address or missing data. distinct and sorted rely on ContactInfoVO's equals and natural
	 * ordering, since sorted() without a comparator needs Comparable elements.
	 */
	private List<ContactInfoVO> getContactInfosForAddress(final UserAddressVO address) {
		if (address == null) {
			return Collections.emptyList();
		}
		ContactInfoListData listData = data.getContactInfoListData();
		List<ContactInfoVO> contactInfos = CollectionHelper.orEmpty(listData == null ? null : listData.getContactInfos());
		return contactInfos.stream()
				.filter(i -> address.equals(i.getAddress()))
				.distinct()
				.sorted()
				.collect(Collectors.toList());
	}

	/**
	 * Uses the same owner test as the image upload link: the owner's edit page takes no id, while
	 * another user's takes "id". It navigates to the given tab at once.
	 */
	private void goToEditProfilePage(final String tabId) {
		Parameters params = new Parameters();
		PageAnchor<?> page = UsersPageAnchor.EDIT_MY_PROFILE;
		if (!userId.equals(LoggedUser.getUserId())) {
			page = UsersPageAnchor.EDIT_USER_PROFILE;
			params.add("id", userId);
		}
		Navigation.push(Pages.token(page, tabId, params));
	}

	/**
	 * Same target as goToEditProfilePage, but stored as the link's history token so navigation
	 * happens only when the link is clicked.
	 */
	private void setLinkToEditProfilePage(final HyperlinkPanel link, final String tab) {
		Parameters params = new Parameters();
		PageAnchor<?> page = UsersPageAnchor.EDIT_MY_PROFILE;
		if (!userId.equals(LoggedUser.getUserId())) {
			page = UsersPageAnchor.EDIT_USER_PROFILE;
			params.add("id", userId);
		}
		link.setHistoryToken(Pages.token(page, tab, params));
	}
}
