/*
 * Manages a user's postal addresses as CRUD entities. It builds validators for the address fields
 * enabled in the configuration, lists and counts addresses, and creates new addresses prefilled
 * from configuration. It also converts DTOs to entities while keeping the optional linked contact
 * info in step with its address. Lifecycle hooks keep the default-address flag consistent, enforce
 * the product's address limit and the required-address rule, and clear disabled fields. They also
 * geocode addresses that have no location and refresh the user's search fields after saves and
 * removals. A contact info is created, replaced and removed together with its address, and its
 * custom field values are validated, loaded and cleaned up along with it.
 */
package org.alnovel.impl.users;

import com.google.common.collect.Sets;
import com.mysema.commons.lang.CloseableIterator;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.users.AddressContactInfo;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.ContactInfoFieldValue;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QContactInfoFieldValue;
import org.alnovel.entities.users.QUserAddress;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.extensionpoints.UserAddressExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressDTO;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.GeoLocatedAddressDTO;
import org.alnovel.model.users.addresses.IAddress;
import org.alnovel.model.users.addresses.ManageAddressConfirmationField;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.addresses.UserAddressListData;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.contactinfos.AddressContactInfoDTO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.SearchByDistanceData;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The generic arguments bind the CRUD base to the address entity, its QUserAddress query paths
 * (used here as `$`), the DTO, the edit-view data object and the params taken by newEntity.
 */
@Service
public class UserAddressServiceImpl extends CRUDServiceImpl<UserAddress, QUserAddress, UserAddressDTO, UserAddressData, UserAddressDataParams> implements UserAddressServiceLocal {

    /**
     * Contact info is left out of the generic DTO-to-entity copy, because toEntity creates,
     * checks, fills or removes it by hand.
     */
    private static final Object[] EXCLUDED_PROPERTIES = new Object[] {
            UserAddressDTO.CONTACT_INFO
    };
    @Autowired
    private LocalizationServiceLocal localizationService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private GoogleMapsGeocoder geocoder;
    @Autowired
    private ContactInfoServiceLocal contactInfoService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;

    public UserAddressServiceImpl() {
        super(UserAddress.class, QUserAddress.userAddress, UserAddressDTO.class);
    }

    /**
     * Builds rules only for fields enabled in the address configuration, so disabled fields are
     * never validated; they are nulled on save by cleanDisabledAddressFields instead. Each enabled
     * field gets a 100 max word size, becomes required if it is in the required set, and the
     * country field must be one of the known country codes.
     */
    @Override
    public void appendValidations(final Validator validator, final AddressDTO address, final ConfigurationAccessor configuration, final boolean nameRequired) {
        // Only a GeoLocatedAddressDTO carries a NAME property, so nameRequired has no effect for
        // other address DTOs.
        if (nameRequired && address instanceof GeoLocatedAddressDTO) {
            validator.property(GeoLocatedAddressDTO.NAME, GeneralKeys.Ui.NAME).required();
        }

        final Set<AddressFields> enabledFields = configuration.getAddressConfiguration().getEnabledAddressFields();
        final Set<AddressFields> requiredFields = configuration.getAddressConfiguration().getRequiredAddressFields();
        for (final AddressFields field : enabledFields) {
            final org.alnovel.model.Property<String, AddressDTO> property = AddressHelper.getDTOPropertyForField(field);
            // The label key is resolved against the whole enabled set, so one field's label may
            // depend on which other fields are enabled.
            final MessageKey key = AddressHelper.resolveKey(enabledFields, field);
            final org.alnovel.impl.utils.validation.Property prop = validator.property(property, key);
            prop.maxWordSize(100);
            if (requiredFields.contains(field)) {
                prop.required();
            }
            if (field == AddressFields.COUNTRY) {
                prop.anyOf(localizationService.getCountryCodes());
            }
        }
    }

    /**
     * Computes the disabled fields as every AddressFields value minus the enabled ones, and sets
     * each to null on the address. For example, with only COUNTRY enabled, every other field is
     * cleared and the country is kept.
     */
    @Override
    public void cleanDisabledAddressFields(final IAddress address, final ConfigurationAccessor configuration) {
        final AddressConfiguration addressConfiguration = configuration.getAddressConfiguration();
        final Set<AddressFields> enabledAddressFields = addressConfiguration.getEnabledAddressFields();
        // Sets.difference returns a live view; it is only read once here, so it is not copied.
        final Sets.SetView<AddressFields> disabledAddressFields = Sets.difference(Sets.newHashSet(AddressFields.values()), enabledAddressFields);
        for (final AddressFields f : disabledAddressFields) {
            AddressHelper.setValue(f, address, null);
        }
    }

    /**
     * Returns projected VOs rather than entities. Hidden and unlocated addresses are kept unless
     * the matching flag asks to filter them, and the default address sorts first, then the rest by
     * name.
     */
    @Override
    public List<UserAddressVO> getAddresses(final User user, final boolean visibleOnly, final boolean locatedOnly) {
        final DBQuery<?> query = from();
        query.where($.user().eq(user));
        if (visibleOnly) {
            query.where($.hidden.eq(false));
        }
        if (locatedOnly) {
            query.where($.located.eq(true));
        }
        query.orderBy($.defaultAddress.desc(), $.name.asc());
        return query.list(UserAddressVO.class, $);
    }

    /**
     * Collects what the address list view needs for the located user: the addresses the viewer may
     * see, whether a new one can be created, privacy flags and contact info availability.
     */
    @Override
    public UserAddressListData getAddressListData(final UserLocatorVO locator) {
        final SessionData sessionData = getSessionData();
        final UserAddressListData data = new UserAddressListData();
        final User user = userLocatorHandler.locate(locator).getUser();

        final boolean includeHiddenAddresses = profileFieldHandler.canViewHidden(user);
        final boolean canHaveContactInfos = contactInfoService.canHaveContactInfos(user);

        final DBQuery<?> query = from();
        // The user filter is added only when QueryHelper.useParameter accepts the user; otherwise
        // the query is not restricted by user.
        if (QueryHelper.useParameter(user)) {
            query.where($.user().eq(user));
        }
        // Hidden addresses are listed only when the profile field handler lets the viewer see
        // hidden data of this user.
        if (!includeHiddenAddresses) {
            query.where($.hidden.eq(false));
        }
        Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
        boolean editable = actions.contains(ProfileFieldAction.EDIT);
        boolean managePrivacy = actions.contains(ProfileFieldAction.MANAGE_PRIVACY);

        query.orderBy($.defaultAddress.desc(), $.name.asc());
        data.setAddresses(query.list(UserAddressVO.class, $));
        // Creating needs both the EDIT action and room under the product limit, checked by
        // maxAddressesReached on the user's loaded address collection.
        data.setCanCreateAddress(editable && !maxAddressesReached(user));
        data.setContactInfoEnabled(canHaveContactInfos);
        // The maximum is only filled in for a session that manages the user, so other viewers get
        // no limit value.
        if (sessionData.manages(user)) {
            final ProductAccessor product = productsHandler.getAccessor(user).product();
            data.setMaxAddresses(product.getMaxAddresses());
        }
        data.setManagesAddresses(editable);
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(user));
        data.setCanManagePrivacy(managePrivacy);
        data.setAddressRequired(configurationHandler.getAccessor(user).isRequiredAddress());
        return data;
    }

    /**
     * Scans the user's loaded address collection rather than querying, and returns the first
     * address flagged as default, or null when the collection is empty or none is flagged.
     */
    @Override
    public UserAddress getDefaultUserAddress(final User user) throws FrameworkException {
        if (CollectionHelper.isNotEmpty(user.getAddresses())) {
            for (final UserAddress address : user.getAddresses()) {
                if (address.isDefaultAddress()) {
                    return address;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when maps are disabled in the configuration, so callers must treat null as
     * "distance search not available".
     */
    @Override
    public SearchByDistanceData getSearchByDistanceData() throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final ConfigurationAccessor configuration = sessionData.getConfiguration();
        final User loggedUser = sessionData.getLoggedUser();
        final boolean useMap = configuration.isUseMap();
        if (!useMap) {
            return null;
        }
        final SearchByDistanceData data = conversionHandler.convert(SearchByDistanceData.class, configuration);
        if (loggedUser != null) {
            // Passes false for both filters, so the logged user's hidden and unlocated addresses
            // are offered too.
            data.setAddresses(getAddresses(loggedUser, false, false));
        }

        if (loggedUser != null) {
            // Creation is offered only with the EDIT action, a product limit above zero, and
            // either a non-global user or no current network; a global user inside a network gets
            // false.
            data.setCanCreateAddresses(profileFieldHandler.isAllowed(loggedUser, BasicProfileField.ADDRESS, ProfileFieldAction.EDIT) && sessionData.getProducts().product().getMaxAddresses() > 0 && (!loggedUser.isGlobal() || sessionData.getNetwork() == null));
        }
        return data;
    }

    /**
     * Resolves configuration by group instead of by user, for callers that only know the group;
     * the name rule is passed through unchanged.
     */
    @Override
    public Validator getValidator(final AddressDTO address, final Group group, final boolean nameRequired) {
        final Validator validator = new Validator();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
        appendValidations(validator, address, configuration, nameRequired);
        return validator;
    }

    /**
     * Same ordering as getAddresses, but returns entities and never filters hidden or unlocated
     * addresses.
     */
    @Override
    public List<UserAddress> listByUser(final User user) {
        return from().where($.user().eq(user)).orderBy($.defaultAddress.desc(), $.name.asc()).list($);
    }

    /**
     * Loads the chosen address only to find its owner, then rewrites the flag on every address of
     * that owner: true for the matching id, false for all others. Each one is persisted.
     */
    @Override
    public void markAsDefault(final Long id) throws FrameworkException {
        UserAddress defaultAddress = find(UserAddress.class, id);

        User user = defaultAddress.getUser();

        final DBQuery<?> query = from();
        if (QueryHelper.useParameter(user)) {
            query.where($.user().eq(user));
        }
        final List<UserAddress> addresses = query.list(UserAddress.class, $);

        for (UserAddress userAddress : addresses) {
            // equals compares the Long values; == would compare boxed identities and could miss a
            // match.
            if (userAddress.getId().equals(id)) {
                userAddress.setDefaultAddress(true);
            } else {
                userAddress.setDefaultAddress(false);
            }
            persist(userAddress);
        }
    }

    /**
     * Compares the product limit with the size of the user's loaded address collection. With a
     * limit of 3 and 3 addresses it returns true; with a limit of 0 it is always true.
     */
    @Override
    public boolean maxAddressesReached(final User user) throws FrameworkException {
        int maxAddresses = productsHandler.getAccessor(user).product().getMaxAddresses();
        if (maxAddresses <= user.getAddresses().size()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an unsaved address prefilled from the configuration resolved for the user. When no
     * user is given, a new User of the given group stands in, so the configuration comes from the
     * group.
     */
    @Override
    public UserAddress newEntity(final UserAddressDataParams params) {
        User user = conversionHandler.convert(User.class, params.getUser());
        Group group = conversionHandler.convert(Group.class, params.getGroup());

        if (user == null) {
            // No user given: use a new user of the given group
            user = new User(group);
        }
        ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

        UserAddress address = new UserAddress();
        address.setUser(user);
        address.setCity(configuration.getDefaultCity());
        address.setCountry(configuration.getCountry());
        address.setRegion(configuration.getDefaultRegion());
        // The address starts hidden only when the configured default privacy is
        // HIDDEN_FOR_OTHER_USERS.
        address.setHidden(configuration.getDefaultAddressPrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS);

        if (params.isSuggestAddressName()) {
            // Suggest an address name
            address.setName(getDefaultAddressName(address));
        }

        // Initialize the contact info
        if (contactInfoService.canHaveContactInfos(user)) {
            // The contact info is linked both ways and gets the default values of the enabled
            // contact info fields, so the form starts with them.
            AddressContactInfo contactInfo = new AddressContactInfo();
            contactInfo.setUser(user);
            contactInfo.setAddress(address);
            address.setContactInfo(contactInfo);
            customFieldValueHandler.setDefaultValues(contactInfo, contactInfoFieldService.listEnabled(user));
        }

        return address;
    }

    /**
     * Streams the user's addresses through a closeable iterator and hands each one to remove via
     * processBatch, instead of loading them all into a list.
     */
    @Override
    public void removeAll(final User user) {
        final CloseableIterator<UserAddress> addresses = from().where($.user().eq(user)).iterate($);
        processBatch(addresses, this::remove);
    }

    /**
     * After the base copy, which skips contact info, there are three cases. If no contact info DTO
     * was sent or the user may not have one, any existing contact info is removed. If none exists
     * yet, one is created and linked. If one exists, it must belong to the same user. In the last
     * two cases, fields and custom values are then copied from the DTO.
     */
    @Override
    public UserAddress toEntity(final UserAddressDTO dto) {
        UserAddress address = super.toEntity(dto);
        AddressContactInfo current = address.getContactInfo();
        AddressContactInfoDTO ciDTO = dto.getContactInfo();
        if (ciDTO == null || !contactInfoService.canHaveContactInfos(address.getUser())) {
            // No contact info received or cannot have
            if (current != null) {
                // We have an existing one, remove
                address.setContactInfo(null);
                // The link is cleared before the removal so the address no longer points to the
                // removed contact info.
                remove(current);
            }
            return address;
        }
        // Add / Update
        if (ciDTO != null) {
            if (current == null) {
                current = new AddressContactInfo(address);
                address.setContactInfo(current);
            } else {
                // Verify that the users are equal
                if (current.getUser() == null || !current.getUser().equals(address.getUser())) {
                    throw new IllegalActionException("Users don't match among address and contact info");
                }
            }
            // Id and version are excluded so the entity keeps its own identity and version; custom
            // values are excluded here because setCustomValues applies them below.
            conversionHandler.fillExcluding(ciDTO, current, EntityDTO.ID, EntityDTO.VERSION, AddressContactInfoDTO.CUSTOM_VALUES);
            final List<ContactInfoField> enabledFields = contactInfoFieldService.listEnabled(address.getUser());
            // Custom values are applied against the fields currently enabled for the address's
            // user.
            customFieldValueHandler.setCustomValues(current, enabledFields, enabledFields, ciDTO.getCustomValues());
        }
        return address;
    }

    /**
     * The address name is limited to 50 per word, stricter than the 100 used for the other address
     * fields.
     */
    @Override
    protected void addCustomNameValidations(final org.alnovel.impl.utils.validation.Property name, final UserAddressDTO namedDTO) {
        name.maxWordSize(50);
    }

    /**
     * The contact info and its custom field values are removed before the address itself, so
     * nothing is left pointing to the deleted address.
     */
    @Override
    protected void doRemove(final UserAddress address, final boolean flush) {
        AddressContactInfo contactInfo = address.getContactInfo();
        if (contactInfo != null) {
            // Remove the contact info itself
            customFieldValueHandler.removeAll(contactInfo);
            remove(contactInfo);
            address.setContactInfo(null);
        }

        super.doRemove(address, flush);
    }

    /**
     * Builds the edit-view data: the DTO, the address configuration, permission flags and, when
     * contact info is allowed, the contact info fields with script-loaded values.
     */
    @Override
    protected UserAddressData getData(final UserAddress address) {
        final User user = address.getUser();
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final UserAddressData data = new UserAddressData();
        data.setDto(toDTO(address));
        data.setConfiguration(configurationService.toAddressConfiguration(configuration));

        final Set<ProfileFieldAction> actions = profileFieldHandler.getFieldActions(user, BasicProfileField.ADDRESS);
        final boolean canManagePrivacy = actions.contains(ProfileFieldAction.MANAGE_PRIVACY);
        data.setCanManagePrivacy(canManagePrivacy);
        data.setEditable(actions.contains(ProfileFieldAction.EDIT));
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(user));
        // True when privacy is enabled and the viewer may manage privacy but not edit. For
        // example, actions {MANAGE_PRIVACY} with privacy enabled give true; adding EDIT makes it
        // false.
        data.setCanOnlySetPrivate(data.isEnablePrivacy() && !data.isEditable() && canManagePrivacy);
        data.setContactInfoEnabled(contactInfoService.canHaveContactInfos(user));
        if (data.isContactInfoEnabled()) {
            AddressContactInfo contactInfo = address.getContactInfo();
            // With no stored contact info, an unsaved one serves only as the script variable, and
            // the DTO gets an empty contact info DTO so the form has something to bind to.
            if (contactInfo == null) {
                contactInfo = new AddressContactInfo(address);
                data.getDto().setContactInfo(new AddressContactInfoDTO());
            }
            final List<CustomFieldDetailedVO> customFields = conversionHandler.convertList(CustomFieldDetailedVO.class, contactInfoFieldService.listEnabled(user));
            // Every field is shown as optional, matching the validation at the end of the file,
            // which ignores required for contact info fields.
            customFields.forEach(f -> f.setRequired(false));

            final Map<String, Object> fieldVariables = new HashMap<>();
            fieldVariables.put("contactInfo", contactInfo);
            // Value-loading scripts for the fields see the contact info under the variable name
            // "contactInfo".
            customFieldValueHandler.fillValuesFromScript(ContactInfoField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFields);

            data.setContactInfoFields(customFields);
            data.setPhoneConfiguration(configurationService.toPhoneConfiguration(configuration));
        }
        return data;
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams(final UserAddressDTO dto, final UserAddress entity, final CRUDOperation operation) {
        // The DTO name is used when a DTO is given, as on save; otherwise, as on remove, the
        // stored entity's name is used.
        return ManageAddressConfirmationField.confirmation(dto != null ? dto.getName() : entity.getName());
    }

    @Override
    protected Object[] getExcludedPropertiesToEntity(final UserAddressDTO dto) {
        // Always returns the same shared array, so it must not be changed by callers.
        return EXCLUDED_PROPERTIES;
    }

    /**
     * Keeps the user's loaded collection in step with the database, so in-memory checks such as
     * maxAddressesReached and getDefaultUserAddress stop seeing the removed address.
     */
    @Override
    protected void onAfterRemove(final UserAddress address) {
        address.getUser().getAddresses().remove(address);
        userSearchHandler.updateUserFields(address.getUser());
    }

    /**
     * A null current copy means the address is new, so it is added to the user's collection only
     * then; the search fields are refreshed on every save.
     */
    @Override
    protected void onAfterSave(final UserAddress address, final UserAddress currentCopy, final Object dataFromOnBeforeSave) {
        final User user = address.getUser();

        if (currentCopy == null) {
            // A new address
            user.getAddresses().add(address);
        }

        userSearchHandler.updateUserFields(user);

        // Process custom values
        if (address.getContactInfo() != null) {
            customFieldValueHandler.processAfterSave(address.getContactInfo());
        }
    }

    /**
     * First unlinks any of the user's contact infos that point to this address. For users who are
     * not purged, it blocks removing the last address when addresses are required and enabled,
     * then moves the default flag to another address.
     */
    @Override
    protected void onBeforeRemove(final UserAddress address) {
        final User user = address.getUser();

        // Removes the link with the address and contact infos
        for (final ContactInfo contactInfo : user.getContactInfos()) {
            if (address.equals(contactInfo.getAddress())) {
                contactInfo.setAddress(null);
            }
        }

        // Dont validate if the user is being purged
        if (!user.isPurged()) {
            // If the user has the address field enabled
            if (profileFieldHandler.isEnabled(user, BasicProfileField.ADDRESS)) {
                // Verify if addresses are required
                final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                if (configuration.isRequiredAddress()) {
                    // Counts database rows, hidden ones included. With a required address and a
                    // count of 1, the removal fails with CANNOT_DELETE.
                    final long addrCount = getAddressCount(user);
                    if (addrCount <= 1) {
                        // The last address cannot be removed
                        throw new ValidationException(new ValidationResult(translationHandler.message(UsersKeys.Addresses.CANNOT_DELETE)));
                    }
                }
            }

            // If this is the default address, mark other address as default
            if (address.isDefaultAddress()) {
                // The new default is whichever other address comes first in the set's iteration
                // order; the remaining addresses keep their flags.
                final Set<UserAddress> allAddresses = user.getAddresses();
                for (final UserAddress current : allAddresses) {
                    if (!current.equals(address)) {
                        // Use this one as default
                        current.setDefaultAddress(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The steps run in order: force hidden when privacy is off, stamp the modification date, check
     * the limit for new addresses, clear disabled fields, fix the default flags, geocode if
     * needed, and make a new user's first address the default.
     */
    @Override
    protected Object onBeforeSave(final UserAddress address, final UserAddress currentCopy) {
        final User user = address.getUser();

        if (!profileFieldHandler.enablePrivacy(user)) {
            // If the address privacy is not enabled, the address is hidden
            address.setHidden(true);
        }
        address.setLastModified(new Date());

        if (address.isTransient()) {
            // if the addresses reached max, throw a exception

            final int maxAddresses = productsHandler.getAccessor(user).product().getMaxAddresses();
            final long count = getAddressCount(user);
            // The limit is checked against the database count. With a limit of 2 and 2 stored
            // addresses, a new one fails with MaxItemsException(2).
            if (count >= maxAddresses) {
                throw new MaxItemsException(maxAddresses);
            }
        }

        // Clean up any disabled field
        cleanDisabledAddressFields(address, configurationHandler.getAccessor(user));

        // Works on the user's loaded collection, which does not yet hold a new address, because
        // onAfterSave adds it. If this address is default, the other addresses lose the flag; if
        // not, it becomes default only when no other address is default. For example, a new
        // non-default B next to a default A stays non-default.
        if (address.isDefaultAddress()) {
            // This one should be default. Remove the default flag from the others
            for (final UserAddress current : user.getAddresses()) {
                if (current.isDefaultAddress() && !current.equals(address)) {
                    current.setDefaultAddress(false);
                }
            }
        } else {
            // Be sure there's some default address, use this one
            boolean hasDefault = false;
            for (final UserAddress current : user.getAddresses()) {
                if (current.isDefaultAddress() && !current.equals(address)) {
                    hasDefault = true;
                    break;
                }
            }
            address.setDefaultAddress(!hasDefault);
        }

        // Ensure the geographic location is set
        if (!address.isLocated()) {
            // Geocoding only runs for addresses not already marked as located, so a located
            // address keeps its stored location.
            geocoder.geocode(address);
        }

        if (address.isTransient()) {
            // If its the first address, mark as default
            final long count = getAddressCount(user);
            // A new address for a user with no stored addresses is always made default, whatever
            // the flag was.
            if (count == 0) {
                address.setDefaultAddress(true);
            }
        }
        // The null returned here is what onAfterSave receives as dataFromOnBeforeSave.
        return null;
    }

    /**
     * Calling size() on each value collection forces it to load, so the current copy holds the
     * stored custom values. Only selection, file and image fields keep their values in such
     * collections, so other field types are skipped.
     */
    @Override
    protected void preProcessCurrentCopy(final UserAddressDTO dto, final UserAddress currentCopy) {
        // Explicitly load the custom field values
        AddressContactInfo contactInfo = currentCopy.getContactInfo();
        if (contactInfo != null) {
            for (ContactInfoFieldValue value : contactInfo.getCustomValues()) {
                switch (value.getField().getType()) {
                    case SINGLE_SELECTION:
                    case MULTI_SELECTION:
                        value.getEnumeratedValues().size();
                        break;
                    case FILE:
                        value.getFileValues().size();
                        break;
                    case IMAGE:
                        value.getImageValues().size();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // An address belongs to a network through its user's network.
        networkPathRegistry.register($.user().network());
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final UserAddress address) {
        UserAddressExtensionPointEvent event;
        try {
            // The event is matched by the operation's enum name; an operation with no event of the
            // same name gives null, which means no extension point runs.
            event = UserAddressExtensionPointEvent.valueOf(operation.name());
        } catch (final Exception e) {
            return null;
        }
        // Extension points are filtered by the owner's group and get the address under the
        // attribute "address".
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(address.getUser().getGroup()))//
                .attribute("address", address);
    }

    @Override
    protected Validator resolveValidator(final UserAddressDTO dto) {
        final Validator validator = new Validator();
        final User user;
        // For a new address the user comes from the DTO, or is the current user; for an existing
        // one it comes from the stored address and the DTO's user is not read. When no user is
        // found, an empty validator is returned.
        if (dto.isTransient()) {
            user = userLocatorHandler.toUserOrCurrent(dto.getUser());
        } else {
            user = find(dto.getId()).getUser();
        }

        if (user != null) {
            appendValidations(validator, dto, user);
        }

        return validator;
    }

    @Override
    protected boolean shouldCheckConfirmationPassword(final UserAddress entity, final CRUDOperation operation) {
        // Only check for confirmation password if it is on the logged user
        return entity.getUser().equals(getLoggedUser());
    }

    /**
     * Adds address-level rules to the generic field rules: location, the privacy restriction for
     * addresses used by ads, and the contact info fields. An unsaved UserAddress stands in for new
     * DTOs so the ad query and the bindings have an address to refer to.
     */
    private void appendValidations(final Validator validator, final UserAddressDTO dto, final User user) {
        UserAddress address;
        if (dto.isPersistent()) {
            address = find(dto.getId());
        } else {
            address = new UserAddress();
            address.setUser(user);
        }

        // Validate the address fields
        appendValidations(validator, dto, configurationHandler.getAccessor(user), false);

        // If located, validate the location
        if (dto.isLocated()) {
            // A located address must carry a location that is present and a valid latitude and
            // longitude.
            validator.property(UserAddressDTO.LOCATION, UsersKeys.Addresses.LOCATION).required().latLong();
        }

        // If the address is being set as private, validate if it is already assigned to an ad
        final QBasicAd basicAd = QBasicAd.basicAd;
        // The ad query only runs for persistent DTOs being set to hidden; for those, any ad that
        // lists this address makes the hidden flag invalid.
        final boolean showPrivateError = dto.isHidden() && dto.isPersistent() && from(basicAd).where(basicAd.addresses.contains(address)).hasResults();
        if (showPrivateError) {
            validator.property(UserAddressDTO.HIDDEN, UsersKeys.Addresses.HIDDEN).invalid(UsersKeys.Addresses.ERROR_PRIVATE_NOT_ASSIGNABLE);
        }

        // If received a contact info for the address, validate it
        final AddressContactInfoDTO ciDTO = dto.getContactInfo();
        if (ciDTO != null) {
            AddressContactInfo contactInfo;
            if (ciDTO.isPersistent()) {
                contactInfo = find(AddressContactInfo.class, ciDTO.getId());
            } else {
                contactInfo = new AddressContactInfo(address);
            }

            final Validator contactInfoValidator = new Validator();
            validator.nested(UserAddressDTO.CONTACT_INFO, contactInfoValidator);
            // Phone numbers are checked against the DTO's country, or against the configured
            // country when the DTO's country is blank.
            String country = dto.getCountry();
            if (StringHelper.isBlank(country)) {
                final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                country = configuration.getCountry();
            }
            contactInfoValidator.property(AddressContactInfoDTO.EMAIL, UsersKeys.ContactInfos.EMAIL).email();
            contactInfoValidator.property(AddressContactInfoDTO.MOBILE_PHONE, UsersKeys.ContactInfos.MOBILE_PHONE).phoneNumber(country, PhoneNature.MOBILE);
            contactInfoValidator.property(AddressContactInfoDTO.LAND_LINE_PHONE, UsersKeys.ContactInfos.LAND_LINE_PHONE).phoneNumber(country, PhoneNature.LANDLINE);

            final org.alnovel.impl.utils.validation.Property extension = contactInfoValidator.property(AddressContactInfoDTO.LAND_LINE_EXTENSION, UsersKeys.ContactInfos.LAND_LINE_EXTENSION);
            extension.maxLength(PhoneServiceLocal.MAX_EXTENSION_LENGTH);
            // An extension without a land line phone is rejected, even when the extension is
            // within MAX_EXTENSION_LENGTH.
            if (StringHelper.isNotBlank(ciDTO.getLandLineExtension()) && StringHelper.isBlank(ciDTO.getLandLinePhone())) {
                extension.invalid(UsersKeys.ContactInfos.ERROR_LAND_LINE_EXTENSION_NO_PHONE);
            }

            final Map<String, Object> bindings = Collections.singletonMap("contactInfo", contactInfo);
            for (final ContactInfoField field : contactInfoFieldService.listEnabled(user)) {
                // Required is ignored for contact info custom fields, in line with getData showing
                // them all as optional; the rule scripts see the contact info as "contactInfo".
                customFieldValueHandler.addValueValidationIgnoringRequired(contactInfoValidator, field, QContactInfoFieldValue.contactInfoFieldValue, bindings);
            }
        }
    }

    /**
     * Counts the user's rows in the database, hidden ones included, so it can differ from the size
     * of the loaded collection used by maxAddressesReached.
     */
    private long getAddressCount(final User user) {
        final DBQuery<?> dbquery = from();
        dbquery.where($.user().eq(user));
        return dbquery.count();
    }

    /**
     * The suggested name takes the next number as its argument. A user with 2 stored addresses
     * gets 3, a user with none gets null, and an address without a user gets 1. The result is
     * trimmed, except in the no-user case.
     */
    private String getDefaultAddressName(final UserAddress address) {
        if (address.getUser() == null) {
            return message(UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, 1);
        }
        QUserAddress qa = QUserAddress.userAddress;
        DBQuery<?> q = from(qa);
        q.where(qa.user().eq(address.getUser()));
        long count = q.count();
        return message(UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, count == 0 ? null : count + 1).trim();
    }
}
