/*
 * Manages system configurations: records arranged as a tree through their parent, each carrying a
 * set of defined property names and a set of locked ones. The overridden CRUDServiceImpl hooks
 * shape how a ConfigurationDTO becomes a stored Configuration. toEntity rebuilds the entity and
 * keeps stored passwords and keys that were not resent. onBeforeSave trims the property sets,
 * resets every undefined property and derives the root URL, and onAfterSave pushes a changed URL
 * down to inheriting children. Reading goes through anyToDTO, getData and toActiveConfiguration,
 * which strip passwords and keys, and changes schedule clears of the configuration accessor cache.
 */
package org.alnovel.impl.system;

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SetPath;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.contentmanagement.QTheme;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.AddressConfiguration;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationGuestProfileField;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.system.QChannelConfiguration;
import org.alnovel.entities.system.QConfiguration;
import org.alnovel.entities.system.QConfigurationGuestProfileField;
import org.alnovel.entities.system.SmtpConfiguration;
import org.alnovel.entities.system.UserFormatConfiguration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.users.AdminProductAccessor;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProfileFieldComparator;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.appnotifications.FcmAppNotificationHandlerImpl;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.contentmanagement.themes.ThemeUsage;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemKeys.Configurations;
import org.alnovel.model.system.configurations.AccountNumberConfigurationDTO;
import org.alnovel.model.system.configurations.ActiveChannelConfigurationData;
import org.alnovel.model.system.configurations.ActiveConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.configurations.ConfigurationGuestProfileFieldDTO;
import org.alnovel.model.system.configurations.ConfigurationQuery;
import org.alnovel.model.system.configurations.ConfigurationSearchData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.configurations.CustomSessionConfigurationDTO;
import org.alnovel.model.system.configurations.DefaultConfigurationType;
import org.alnovel.model.system.configurations.LinkGenerationConfigurationDTO;
import org.alnovel.model.system.configurations.OutboundSmsConfigurationDTO;
import org.alnovel.model.system.configurations.ResultType;
import org.alnovel.model.system.configurations.SmtpConfigurationDTO;
import org.alnovel.model.system.configurations.UserFormatConfigurationDTO;
import org.alnovel.model.system.configurations.UserSearchInMenuMode;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.BuiltinLanguage;
import org.alnovel.model.system.languages.DateFormat;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.languages.ListSeparator;
import org.alnovel.model.system.languages.NumberFormat;
import org.alnovel.model.system.languages.TimeFormat;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.addresses.AddressConfigurationData;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.PhoneConfigurationData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.AppNotificationException;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.server.utils.ReservedUris;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean for configurations; the constructor hands the entity class, its query root
 * and the DTO class to CRUDServiceImpl, which supplies the $ query root, from(), find() and the
 * hook calls overridden below.
 */
@Service
public class ConfigurationServiceImpl extends
		CRUDServiceImpl<Configuration, QConfiguration, ConfigurationDTO, ConfigurationData, ConfigurationVO> implements
		ConfigurationServiceLocal {

	/**
	 * Maps each property that must be filled to the label key used in its validation message;
	 * resolveValidator marks an entry required only for the global default configuration or when
	 * the DTO lists that property as defined.
	 */
	private static final Map<Property<?, ?>, MessageKey> REQUIRED_PROPERTIES = new HashMap<Property<?, ?>, MessageKey>();

	/**
	 * Properties left out of generic conversion in both directions, because toEntity and anyToDTO
	 * convert them by hand; for the map server API key and the private key this means anyToDTO
	 * never copies them into a DTO, and toEntity writes them only when the DTO flags them as set.
	 */
	private static final Object[] EXCLUDED_PROPERTIES_FROM_CONVERSION = new Object[] { ConfigurationDTO.SMTP_CONFIGURATION,
			ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, ConfigurationDTO.GUEST_PROFILE_FIELDS,
			ConfigurationDTO.MAP_SERVER_API_KEY, ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT,
			ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE, ConfigurationDTO.USER_FORMAT_FOR_MANAGERS,
			ConfigurationDTO.USER_FORMAT_FOR_OTHERS, ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION,
			ConfigurationDTO.FIREBASE_PRIVATE_KEY };

	static {
		// Filled once at class load; the map is not changed afterwards, so iteration in
		// resolveValidator always sees the same entries.
		REQUIRED_PROPERTIES.put(ConfigurationDTO.APPLICATION_NAME, SystemKeys.Configurations.APPLICATION_NAME);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.APPLICATION_USERNAME, SystemKeys.Configurations.APPLICATION_USERNAME);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.ROOT_URL, SystemKeys.Configurations.ROOT_URL);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.ALLOW_ACCESS_MODE, SystemKeys.Configurations.ALLOW_ACCESS_MODE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.AUTOCOMPLETE_RESULTS, SystemKeys.Configurations.AUTOCOMPLETE_RESULTS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_RESULTS, SystemKeys.Configurations.MAX_RESULTS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS,
				SystemKeys.Configurations.USER_FORMAT_FOR_MANAGERS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.USER_FORMAT_FOR_OTHERS, SystemKeys.Configurations.USER_FORMAT_FOR_OTHERS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_LANGUAGE, SystemKeys.Configurations.DEFAULT_LANGUAGE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.COUNTRY, SystemKeys.Configurations.COUNTRY);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.NUMBER_FORMAT, SystemKeys.Configurations.NUMBER_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DATE_FORMAT, SystemKeys.Configurations.DATE_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DISTANCE_UNIT, SystemKeys.Configurations.DISTANCE_UNIT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_RESULTS_ON_MAP, SystemKeys.Configurations.MAX_RESULTS_ON_MAP);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, SystemKeys.Configurations.DEFAULT_MAP_ZOOM_WEB);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE, SystemKeys.Configurations.DEFAULT_MAP_ZOOM_MOBILE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.TIME_FORMAT, SystemKeys.Configurations.TIME_FORMAT);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.LIST_SEPARATOR, SystemKeys.Configurations.LIST_SEPARATOR);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.TIME_ZONE_ID, SystemKeys.Configurations.TIME_ZONE_ID);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_UPLOAD_SIZE, SystemKeys.Configurations.MAX_UPLOAD_SIZE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_USER_TEMP_IMAGES, SystemKeys.Configurations.MAX_USER_TEMP_IMAGES);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_GUEST_TEMP_IMAGES, SystemKeys.Configurations.MAX_GUEST_TEMP_IMAGES);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_IMAGE_DIMENSIONS, SystemKeys.Configurations.MAX_IMAGE_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_MEDIUM_THUMB_DIMENSIONS,
				SystemKeys.Configurations.MAX_MEDIUM_THUMB_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_SMALL_THUMB_DIMENSIONS,
				SystemKeys.Configurations.MAX_SMALL_THUMB_DIMENSIONS);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.MAX_PNG_SIZE, SystemKeys.Configurations.MAX_PNG_SIZE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.JPEG_QUALITY, SystemKeys.Configurations.JPEG_QUALITY);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.USERS_MENU_TYPE, SystemKeys.Configurations.USERS_MENU_TYPE);
		REQUIRED_PROPERTIES.put(ConfigurationDTO.GUESTS_MENU_TYPE, SystemKeys.Configurations.GUESTS_MENU_TYPE);
	}

	@Autowired
	private ChannelServiceLocal channelService;

	@Autowired
	private GroupServiceLocal groupService;

	@Autowired
	private AdCustomFieldServiceLocal adCustomFieldService;

	@Autowired
	private LanguageServiceLocal languageService;

	@Autowired
	private NetworkServiceLocal networkService;

	@Autowired
	private LocalizationServiceLocal localizationService;

	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;

	@Autowired
	private CacheHandler cacheHandler;

	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;

	@Autowired
	private CustomScriptServiceLocal customScriptService;

	@Autowired
	private StoredFileHandler storedFileHandler;

	/**
	 * Used only in resolveValidator, where initializing it with a submitted private key is how
	 * that key is checked.
	 */
	@Autowired
	private FcmAppNotificationHandlerImpl fcmAppNotificationHandler;

	/**
	 * Upper limit on the profile fields in each user display format, enforced through maxElements
	 * for the managers, others and short formats.
	 */
	private static final int MAX_USER_FORMAT_FIELDS = 5;
	/**
	 * Upper bound for the max results setting; resolveValidator pairs it with a lower bound of 40,
	 * so accepted values run from 40 to 99999.
	 */
	private static final int MAX_RESULTS = 99999;

	public ConfigurationServiceImpl() {
		super(Configuration.class, QConfiguration.configuration, ConfigurationDTO.class);
	}

	@Override
	public void clearAccessorCache() {
		// Asks the cache handler to schedule a clear of the accessor cache instead of clearing it
		// directly; every save of an existing configuration, each removal and each group removal
		// that changed something goes through here.
		cacheHandler.scheduleClear(CacheType.CONFIGURATION_ACCESSOR);
	}

	@Override
	public Configuration createDefaultForNetwork(final Network network) throws FrameworkException {
		// Builds and persists the default configuration of a new network, using the network's own
		// parent configuration when it has one and the global default otherwise.
		final Configuration configuration = new Configuration();
		Configuration parent = network.getParentConfiguration();
		if (parent == null) {
			parent = configurationHandler.getDefault();
		}
		configuration.setParent(parent);
		configuration.setNetwork(network);

		// The localized name embeds the network name and is cut to 100 characters.
		configuration.setName(StringHelper.truncate(message(Configurations.DEFAULT_FOR_NETWORK, network.getName()), 100));
		configuration.setInternalName("networkDefault");
		configuration.setDefaultType(DefaultConfigurationType.NETWORK);
		// onBeforeSave is called by hand with no current copy, so its new-entity branch runs:
		// property sets are created, undefined properties are reset, timestamps are set and the
		// root URL is taken from the parent, all before the direct persist.
		onBeforeSave(configuration, null);
		rawEntityManagerHandler.persist(configuration);
		return configuration;
	}

	@Override
	public ActiveConfigurationData getActiveConfiguration(final ConfigurationVO configurationVO) {
		// Converts the VO back to an entity so the configuration handler can build the resolved
		// accessor that toActiveConfiguration reads.
		final Configuration configuration = conversionHandler.convert(Configuration.class, configurationVO);
		final ConfigurationAccessor accessor = configurationHandler.getAccessor(configuration);
		return toActiveConfiguration(ActiveConfigurationData.class, accessor);
	}

	@Override
	public List<Configuration> getConfigurationTreePath(final Configuration configuration) {
		// Ancestors come from the configuration handler; for a logged user who is not global,
		// global configurations are dropped so they never appear in the path.
		final List<Configuration> configurationTreePath = configurationHandler.getAncestors(configuration);
		if (!getLoggedUser().isGlobal()) {
			configurationTreePath.removeIf(NetworkedEntity::isGlobal);
		}

		// The list is reversed in place before returning, so callers get the ancestors in the
		// opposite order to the one getAncestors produced.
		Collections.reverse(configurationTreePath);
		return configurationTreePath;
	}

	@Override
	public ConfigurationVO getDefault() throws FrameworkException {
		return conversionHandler.convert(ConfigurationVO.class, configurationHandler.getDefault());
	}

	@Override
	public ConfigurationSearchData getSearchData() {
		final ConfigurationSearchData data = new ConfigurationSearchData();
		// Group choices for the search form are the visible and accessible basic user groups,
		// sorted.
		data.setGroups(groupsHandler.visibles().accessibles().basicUsers().sorted());
		data.setQuery(QueryHelper.newQuery(ConfigurationQuery.class));
		return data;
	}

	@Override
	public List<ConfigurationDetailedVO> list() throws FrameworkException {
		return conversionHandler.convertList(ConfigurationDetailedVO.class, listVisible());
	}

	@Override
	public List<Configuration> listAll() {
		// Lists every configuration with no network or permission filter, ordered by name
		// hierarchy; getData uses it to offer parents for a new configuration.
		return from().orderBy($.nameHierarchy().asc()).list($);
	}

	@Override
	public List<Configuration> listByThemeUsage(final Theme theme, final ThemeUsage usage) throws FrameworkException {
		// Picks the theme column that matches the usage; any usage other than logged users, guests
		// or mobile returns an empty list without querying.
		QTheme property;
		switch (usage) {
			case LOGGED_USERS:
				property = $.usersTheme();
				break;
			case GUESTS:
				property = $.guestsTheme();
				break;
			case MOBILE:
				property = $.mobileTheme();
				break;
			default:
				return Collections.emptyList();
		}
		return from().where(property.eq(theme)).orderBy($.nameHierarchy().asc()).list($);
	}

	@Override
	public List<Configuration> listVisible() throws FrameworkException {
		final SessionData sessionData = getSessionData();
		// An administrator without the view-all permission inside a network only sees the
		// configurations their admin product lets them manage, plus those whose content they
		// manage; nothing is reordered in that case.
		if (!sessionData.hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && sessionData.getNetwork() != null) {
			final AdminProductAccessor products = sessionData.getProducts().admin();
			final List<Configuration> result = products.getManageSpecificConfigurations();
			result.addAll(products.getManageContentSpecificConfigurations());
			return result;
		} else {
			final Network network = sessionData.getNetwork();
			// Otherwise the query keeps configurations of the session's network, or those with no
			// network when the session has none, ordered by name hierarchy.
			return from().where(network == null ? $.network().isNull() : $.network().eq(network))
					.orderBy($.nameHierarchy().asc()).list($);
		}
	}

	@Override
	public Configuration newEntity(final ConfigurationVO parentVO) {
		// The parent is resolved from the VO; a null result means no parent, which is rejected
		// because the root of the tree is never created here.
		final Configuration parent = conversionHandler.convert(Configuration.class, parentVO);
		if (parent == null) {
			// A new configuration always requires a parent
			throw new IllegalArgumentException();
		}
		final Configuration configuration = new Configuration();
		configuration.setParent(parent);
		return configuration;
	}

	@Override
	public void removeGroup(final Group group) {
		// Only user groups are tracked in configuration group sets; other group kinds are ignored.
		if (group instanceof UserGroup) {
			final UserGroup userGroup = (UserGroup) group;
			// The non-short-circuit | makes all five removals run even after one returns true;
			// with ||, later sets would keep the stale group. The raw SetPath cast lets the
			// possible initial groups set fit the helper's signature.
			final boolean changed = removeFromGroup(userGroup, $.groupsForUserSearch)
					| removeFromGroup(userGroup, $.groupsForViewProfile)
					| removeFromGroup(userGroup, $.groupsForUserDirectory)
					| removeFromGroup(userGroup, (SetPath) $.possibleInitialGroups)
					| removeFromGroup(userGroup, $.visibleAdGroups);
			// The accessor cache is cleared only when at least one configuration actually
			// referenced the group.
			if (changed) {
				clearAccessorCache();
			}
		}
	}

	@Override
	public Page<ConfigurationDetailedVO> search(final ConfigurationQuery params) {
		final QConfiguration c = QConfiguration.configuration;
		final DBQuery<?> query = from(c);
		// Groups are flattened before use so the subquery matches the concrete basic groups behind
		// any group sets chosen in the form.
		final Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());
		if (QueryHelper.useParameter(params.getName())) {
			query.where(c.name.containsIgnoreCase(params.getName()));
		}
		if (QueryHelper.useParameter(params.getUrl())) {
			// The URL filter matches either the root URL or the path, case-insensitively, so
			// searching a path fragment also finds configurations by their path.
			query.where(c.rootUrl.containsIgnoreCase(params.getUrl()).or(c.path.containsIgnoreCase(params.getUrl())));
		}
		if (QueryHelper.useParameter(params.getGroups())) {
			final QBasicGroup g = QBasicGroup.basicGroup;
			// A configuration passes the group filter when at least one of the chosen basic groups
			// points to it as its configuration.
			query.where(subQuery(g).where(g.in(groups).and(g.configuration().eq(c))).exists());
		}
		query.orderBy(c.nameHierarchy().asc());

		// Visibility filtering runs last so it applies on top of whatever criteria the query
		// already has.
		filterByVisibleConfigurations(c, query);

		return query.page(ConfigurationDetailedVO.class, params, c);
	}

	@Override
	public <T> void setConfiguration(final Configuration configuration, final Path<T> path, final T value) {
		// Writes any property through a bean wrapper using the name resolved from the query path,
		// then marks it as defined; without that mark, onBeforeSave would reset the value on the
		// next save.
		final BeanWrapper bean = InvocationContext.wrap(configuration);
		final String propertyName = PropertyHelper.getPropertyName(path);
		bean.setPropertyValue(propertyName, value);
		configuration.getDefinedProperties().add(propertyName);
	}

	@Override
	public void setLocalization(final Configuration configuration, final Language language, final String country,
			final String timeZoneId) throws FrameworkException {
		// Resolve the language + country
		final BuiltinLanguage builtinLanguage = language.getTemplate();
		// The locale combines the language template's ISO code with the given country and drives
		// the number, date and time format guesses below.
		final Locale locale = new Locale(builtinLanguage.getIsoLanguage(), country);

		// Set the values
		setConfiguration(configuration, $.country, country);
		setConfiguration(configuration, $.defaultLanguage(), language);
		setConfiguration(configuration, $.timeZoneId, timeZoneId);
		setConfiguration(configuration, $.numberFormat, resolveNumberFormat(locale));
		setConfiguration(configuration, $.dateFormat, resolveDateFormat(locale));
		setConfiguration(configuration, $.timeFormat, resolveTimeFormat(locale));
		// This reads the number format set two lines up, so it must stay after that call; a comma
		// decimal gets a semicolon list separator so that list items and decimal commas cannot
		// clash.
		setConfiguration(configuration, $.listSeparator,
				configuration.getNumberFormat() == NumberFormat.COMMA_AS_DECIMAL ? ListSeparator.SEMI_COLON : ListSeparator.COMMA);
	}

	@Override
	public List<Configuration> sortByHierarchy(final Collection<Configuration> configurations) throws FrameworkException {
		// A null or empty input returns an empty list without running an IN query with no values.
		if (CollectionHelper.isEmpty(configurations)) {
			return Collections.emptyList();
		}
		// Reorders the given configurations by loading them again by identity and sorting by name
		// hierarchy; configurations not found by the query are not in the result.
		return rawEntityManagerHandler.from($).where($.in(configurations)).orderBy($.nameHierarchy().asc())
				.list($);
	}

	@Override
	public <T extends ActiveConfigurationData> T toActiveConfiguration(final Class<T> dataType,
			final ConfigurationAccessor accessor) throws FrameworkException {
		final Configuration configuration = accessor.getConfiguration();
		// The map server API key is excluded from conversion; callers only learn whether one is
		// set, through the flag set further down.
		final T data = conversionHandler.<T> convertExcluding(dataType, accessor,
				ActiveConfigurationData.MAP_SERVER_API_KEY);
		final List<Configuration> configurationTreePath = getConfigurationTreePath(configuration);
		data.setConfigurationTreePath(conversionHandler.convertList(ConfigurationVO.class, configurationTreePath));
		data.setForGuests(configuration.isForGuests());
		data.setUsedByGroups(
				conversionHandler.convertList(BasicGroupVO.class, groupService.getGroupsUsingConfiguration(configuration)));
		// Passwords are blanked on the returned copies so SMTP and SMS secrets never leave through
		// active configuration data.
		final SmtpConfigurationDTO smtp = data.getSmtpConfiguration();
		if (smtp != null) {
			// Remove the password
			smtp.setPassword(null);
		}
		final OutboundSmsConfigurationDTO sms = data.getOutboundSmsConfiguration();
		if (sms != null) {
			// Remove the password
			sms.setPassword(null);
		}
		data.setMapServerApiKeySet(StringHelper.isNotBlank(configuration.getMapServerApiKey()));
		final List<Channel> channels = channelService.listAll();
		final List<ActiveChannelConfigurationData> channelConfigurations = new ArrayList<ActiveChannelConfigurationData>();
		// Each channel is asked for its configuration in this accessor, and channels with none are
		// skipped, so the list can be shorter than the channel list.
		for (final Channel channel : channels) {
			final ChannelConfiguration channelConfiguration = accessor.getChannelConfiguration(channel);
			if (channelConfiguration == null) {
				continue;
			}
			final ActiveChannelConfigurationData activeChannelConfData = conversionHandler
					.convert(ActiveChannelConfigurationData.class, channelConfiguration);
			activeChannelConfData.setChannel(conversionHandler.convert(ChannelVO.class, channel));
			channelConfigurations.add(activeChannelConfData);
		}
		data.setChannelConfigurations(channelConfigurations);
		// Guest profile fields are rebuilt as one entry per known profile field, not only those
		// stored.
		data.setGuestProfileFields(toGuestProfileFieldsDTOs(accessor.getGuestProfileFields()));
		data.setProfileFieldsInAccount(profileFieldHandler.toVOs(data.getProfileFieldsInAccount()));
		data.setProfileFieldInAccountTitle(profileFieldHandler.toVO(data.getProfileFieldInAccountTitle()));
		// Privacy-controlled fields are sorted with the profile field comparator before
		// conversion, so their order is stable for display.
		data.setPrivacyControlledProfileFields(profileFieldHandler
				.toVOs(CollectionHelper.sort(data.getPrivacyControlledProfileFields(), ProfileFieldComparator.getInstance())));
		// The country code is replaced by the country name from the localization service.
		data.setCountry(localizationService.getCountryName(data.getCountry()));
		data.setSupportStorageDirectories(storedFileHandler.supportStorageDirectories());
		// Without storage directory support the individual document directory is cleared, so no
		// directory is reported that cannot be used.
		if (!data.isSupportStorageDirectories()) {
			data.setIndividualDocumentDirectory(null);
		}

		return data;
	}

	@Override
	public AddressConfigurationData toAddressConfiguration(final ConfigurationAccessor accessor) throws FrameworkException {
		// Generic values come from the accessor, then the address configuration is filled over
		// them; both field lists are sorted in place so their order does not depend on storage.
		final AddressConfigurationData data = conversionHandler.convert(AddressConfigurationData.class, accessor);
		conversionHandler.fill(accessor.getAddressConfiguration(), data);
		CollectionHelper.sort(data.getEnabledAddressFields());
		CollectionHelper.sort(data.getRequiredAddressFields());
		data.setDefaultCountry(accessor.getCountry());
		return data;
	}

	@Override
	public ConfigurationDTO toDTO(final Configuration configuration) {
		// Entities and accessors share the same hand-written conversion in anyToDTO.
		return anyToDTO(configuration);
	}

	@Override
	public Configuration toEntity(final ConfigurationDTO dto) {
		// Stored passwords are read before super.toEntity builds the new entity, because the DTO
		// never carries them back; they stay null for a new configuration.
		String smtpPassword = null;
		String outboundSmsPassword = null;
		if (dto.isPersistent()) {
			final Configuration configuration = find(dto.getId());
			final SmtpConfiguration smtpConfiguration = configuration.getSmtpConfiguration();
			smtpPassword = smtpConfiguration == null ? null : smtpConfiguration.getPassword();
			final OutboundSmsConfiguration outboundSmsConfiguration = configuration.getOutboundSmsConfiguration();
			outboundSmsPassword = outboundSmsConfiguration == null ? null : outboundSmsConfiguration.getPassword();
		}
		// Generic conversion skips the properties in EXCLUDED_PROPERTIES_FROM_CONVERSION, which
		// are set by hand below.
		final Configuration configuration = super.toEntity(dto);
		// The two keys are written only when the DTO says they were set, so a save that did not
		// touch them leaves their values alone.
		if (dto.isMapServerApiKeySet()) {
			configuration.setMapServerApiKey(dto.getMapServerApiKey());
		}
		if (dto.isFirebasePrivateKeySet()) {
			configuration.setFirebasePrivateKey(dto.getFirebasePrivateKey());
		}
		final SmtpConfigurationDTO smtpConfigurationDTO = dto.getSmtpConfiguration();
		if (smtpConfigurationDTO != null) {
			// The SMTP password is excluded from conversion and replaced by the submitted one only
			// when flagged as set; otherwise the stored password read above is kept, or null for a
			// new configuration.
			final SmtpConfiguration smtpConfiguration = conversionHandler.convertExcluding(SmtpConfiguration.class,
					smtpConfigurationDTO, SmtpConfigurationDTO.PASSWORD);
			if (smtpConfigurationDTO.isPasswordSet()) {
				smtpPassword = smtpConfigurationDTO.getPassword();
			}
			smtpConfiguration.setPassword(smtpPassword);
			configuration.setSmtpConfiguration(smtpConfiguration);
		}
		final OutboundSmsConfigurationDTO outboundSmsConfigurationDTO = dto.getOutboundSmsConfiguration();
		if (outboundSmsConfigurationDTO != null) {
			final OutboundSmsConfiguration outboundSmsConfiguration = conversionHandler.convertExcluding(
					OutboundSmsConfiguration.class, outboundSmsConfigurationDTO, OutboundSmsConfigurationDTO.PASSWORD);
			if (outboundSmsConfigurationDTO.isPasswordSet()) {
				outboundSmsPassword = outboundSmsConfigurationDTO.getPassword();
			}
			outboundSmsConfiguration.setPassword(outboundSmsPassword);

			// Without a script, any script parameters are cleared so they do not linger on a
			// configuration that sends through a gateway URL.
			if (outboundSmsConfiguration.getScript() == null) {
				// Reset the parameters
				outboundSmsConfiguration.setScriptParameters(null);
			}

			// Enforce the encoding as UTF-8 for ascii only
			if (outboundSmsConfiguration.isAsciiOnly()) {
				// ASCII-only sending always stores UTF-8, which is why resolveValidator requires
				// an encoding only when ASCII-only is off.
				outboundSmsConfiguration.setEncoding("UTF-8");
			}

			configuration.setOutboundSmsConfiguration(outboundSmsConfiguration);
		}
		// A null guest field list becomes empty; each entry is converted without its profile
		// field, linked back to this configuration and given its profile field entity through the
		// profile field handler.
		final Set<ConfigurationGuestProfileField> guestProfileFields = CollectionHelper.orEmpty(dto.getGuestProfileFields())
				.stream().map(gpfDTO -> {
					final ConfigurationGuestProfileField guestProfileField = conversionHandler.convertExcluding(
							ConfigurationGuestProfileField.class, gpfDTO, ConfigurationGuestProfileFieldDTO.PROFILE_FIELD);
					guestProfileField.setConfiguration(configuration);
					guestProfileField.setProfileField(profileFieldHandler.toEntity(gpfDTO.getProfileField()));
					return guestProfileField;
				}).collect(Collectors.toSet());
		configuration.setGuestProfileFields(guestProfileFields);
		configuration
				.setPrivacyControlledProfileFields(new HashSet<>(profileFieldHandler.toEntities(dto.getPrivacyControlledProfileFields())));
		configuration.setProfileFieldsInAccount(new HashSet<>(profileFieldHandler.toEntities(dto.getProfileFieldsInAccount())));
		configuration.setProfileFieldInAccountTitle(profileFieldHandler.toEntity(dto.getProfileFieldInAccountTitle()));

		final UserFormatConfigurationDTO userFormatForManagersDTO = dto.getUserFormatForManagers();
		// The managers and others formats are always replaced, by an empty format object when the
		// DTO has none, while the short format below is only set when the DTO supplies one.
		final UserFormatConfiguration userFormatForManagers = new UserFormatConfiguration();

		if (userFormatForManagersDTO != null) {

			userFormatForManagers.setSeparator(userFormatForManagersDTO.getSeparator());
			userFormatForManagers.setProfileFields(profileFieldHandler.toEntities(userFormatForManagersDTO.getProfileFields()));
		}
		configuration.setUserFormatForManagers(userFormatForManagers);

		final UserFormatConfigurationDTO userFormatForOthersDTO = dto.getUserFormatForOthers();
		final UserFormatConfiguration userFormatForOthers = new UserFormatConfiguration();

		if (userFormatForOthersDTO != null) {
			userFormatForOthers.setSeparator(userFormatForOthersDTO.getSeparator());
			userFormatForOthers.setProfileFields(profileFieldHandler.toEntities(userFormatForOthersDTO.getProfileFields()));
		}
		configuration.setUserFormatForOthers(userFormatForOthers);

		final UserFormatConfigurationDTO userShortFormatDTO = dto.getUserShortFormatConfiguration();

		if (userShortFormatDTO != null) {
			final UserFormatConfiguration userShortFormat = new UserFormatConfiguration();

			userShortFormat.setSeparator(userShortFormatDTO.getSeparator());
			userShortFormat.setProfileFields(profileFieldHandler.toEntities(userShortFormatDTO.getProfileFields()));
			configuration.setUserShortFormatConfiguration(userShortFormat);
		}

		return configuration;
	}

	@Override
	public PhoneConfigurationData toPhoneConfiguration(final ConfigurationAccessor accessor) throws FrameworkException {
		// SMS counts as enabled only when an outbound SMS configuration exists and is itself
		// enabled.
		final PhoneConfigurationData data = conversionHandler.convert(PhoneConfigurationData.class, accessor);
		final OutboundSmsConfiguration outboundSmsConfiguration = accessor.getOutboundSmsConfiguration();
		data.setSmsEnabled(outboundSmsConfiguration != null && outboundSmsConfiguration.isEnabled());
		// Example numbers follow the accessor's country and whether international format is always
		// shown, for both mobile and landline.
		data.setMobileExample(
				PhoneNumberHelper.getExampleNumber(PhoneNature.MOBILE, accessor.getCountry(), accessor.isAlwaysShowInternationalPhoneNumber()));
		data.setLandLineExample(
				PhoneNumberHelper.getExampleNumber(PhoneNature.LANDLINE, accessor.getCountry(), accessor.isAlwaysShowInternationalPhoneNumber()));
		data.setExtensionEnabled(accessor.isLandLineEnableExtension());
		return data;
	}

	@Override
	public void updateSitemapLastModified(final Configuration configuration) throws FrameworkException {
		// Stamps the current time on this configuration and, recursively, on every descendant.
		setSitemapLastModified(configuration, new Date());
	}

	@Override
	protected ConfigurationData getData(final Configuration configuration) {
		final ConfigurationData data = new ConfigurationData();
		final Configuration parent = configuration.getParent();
		// The DTO holds this configuration's own values; the inherited DTO below is built from the
		// parent's resolved accessor and is left null for a configuration without a parent.
		data.setDto(toDTO(configuration));
		final Network network = configuration.getNetwork();

		ConfigurationDTO inheritedDTO = null;
		if (parent != null) {
			final ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);
			inheritedDTO = anyToDTO(parentAccessor);
			data.setInheritedDTO(inheritedDTO);

			String parentRootUrl = inheritedDTO.getRootUrl();
			final String globalRootUrl = configurationHandler.getGlobalDefault().getRootUrl();
			String inheritedRootUrl;
			// When the parent simply inherits the global root URL, the shown URL gets a suffix:
			// the network's internal name, or "/global" for a configuration with no network while
			// a default network exists. For example, a global root URL R followed by a slash and a
			// network named north give R + "/north".
			if (globalRootUrl.equals(parentRootUrl)) {
				String suffix = "";
				if (network == null) {
					final boolean hasDefaultNetwork = networkService.getDefault() != null;
					if (hasDefaultNetwork) {
						suffix = "/global";
					}
				} else {
					suffix = new StringBuilder().append("/").append(network.getInternalName()).toString();
				}
				inheritedRootUrl = new StringBuilder().append(StringHelper.removeEnd(globalRootUrl, "/")).append(suffix)
						.toString();
			} else {
				// A parent with its own root URL passes it on unchanged.
				inheritedRootUrl = parentRootUrl;
			}
			data.setInheritedRootUrl(inheritedRootUrl);
		}
		// Only a configuration that has not been saved yet gets the list of possible parents.
		if (configuration.isTransient()) {
			// New configuration - list all possible parents
			data.setParents(conversionHandler.convertList(ConfigurationVO.class, listAll()));
		}
		data.setAdFieldsVisibleToGuests(adCustomFieldService.list());
		data.setProfileFields(profileFieldHandler.toVOs(profileFieldHandler.getAllProfileFields()));
		data.setForGuests(configuration.isForGuests());
		data.setVisibleGroups(groupsHandler.visibles().accessibles().basic().sorted());

		// Initial group candidates are all member and broker groups, unpaged, narrowed to those
		// also in the visible groups list, so users never get offered groups they cannot see.
		final BasicGroupQuery possibleInitialGroupsQuery = new BasicGroupQuery();
		possibleInitialGroupsQuery.setUnlimited();
		possibleInitialGroupsQuery
				.setNatures(CollectionHelper.asSet(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
		final List<GroupVO> possibleInitialGroups = (List) groupService.search(possibleInitialGroupsQuery).getPageItems();
		possibleInitialGroups.retainAll(data.getVisibleGroups());
		data.setPossibleInitialGroups(possibleInitialGroups);

		// All languages are shown, while the network list keeps only those whose network matches
		// this configuration's network, with both null counting as a match.
		final List<Language> languages = languageService.listAll();
		data.setLanguages(conversionHandler.convertList(LanguageVO.class, languages));
		languages.removeIf(language -> !ObjectHelper.equalsOrBothNull(language.getNetwork(), network));
		data.setNetworkLanguages(conversionHandler.convertList(LanguageVO.class, languages));

		// The country and time zone come from this configuration when it defines them, else from
		// the inherited DTO, else null; the localization data is built from that pair.
		final String selectedCountryCode = configuration.getDefinedProperties().contains(ConfigurationDTO.COUNTRY.getName())
				? configuration.getCountry()
				: inheritedDTO == null ? null : inheritedDTO.getCountry();
		final String selectedTimeZoneId = configuration.getDefinedProperties().contains(ConfigurationDTO.TIME_ZONE_ID.getName())
				? configuration.getTimeZoneId()
				: inheritedDTO == null ? null : inheritedDTO.getTimeZoneId();
		data.setLocalizationData(localizationService.getLocalizationData(selectedCountryCode, selectedTimeZoneId));
		data.setSmsScripts(
				conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.OUTBOUND_SMS)));
		data.setLinkGenerationScripts(conversionHandler.convertList(CustomScriptVO.class,
				customScriptService.listByType(ScriptType.LINK_GENERATION)));

		data.setIndividualDocumentDirectories(storedFileHandler.getStorageDirectories().stream().sorted()
				.collect(Collectors.toList()));
		// Account number and custom session scripts are loaded only for default configurations,
		// matching onBeforeSave, which clears those settings on ordinary ones.
		if (configuration.getDefaultType() != null) {
			// Not used in the normal configurations
			data.setAccountNumberScripts(conversionHandler.convertList(CustomScriptVO.class,
					customScriptService.listByType(ScriptType.ACCOUNT_NUMBER_GENERATION)));
			data.setCustomSessionScripts(conversionHandler.convertList(CustomScriptVO.class,
					customScriptService.listByType(ScriptType.SESSION_HANDLING)));

		}
		// Saved configurations report their default type; logging fields are shown only on a
		// network default or on a configuration with no network.
		if (configuration.isPersistent()) {
			data.setGlobalDefault(configuration.getDefaultType() == DefaultConfigurationType.GLOBAL);
			data.setNetworkDefault(configuration.getDefaultType() == DefaultConfigurationType.NETWORK);
			data.setShowLoggingFields(data.isNetworkDefault() || network == null);
			data.setUsedByGroups(conversionHandler.convertList(BasicGroupVO.class, groupService.getGroupsUsingConfiguration(configuration)));
		}

		// Only enumerated user custom fields are offered as map directory fields, the same rule
		// resolveValidator checks for the chosen field.
		final List<UserCustomField> mapDirectoryFields = new ArrayList<>();
		final List<UserCustomField> fields = userCustomFieldService.listAll();
		for (final UserCustomField field : fields) {
			if (field.getType().isEnumerated()) {
				mapDirectoryFields.add(field);
			}
		}
		data.setMapDirectoryFields(conversionHandler.convertList(CustomFieldVO.class, mapDirectoryFields));

		return data;
	}

	@Override
	protected Object[] getExcludedPropertiesToEntity(final ConfigurationDTO dto) {
		// Returns the same shared array each time, so the properties handled by hand in toEntity
		// are left out of generic conversion.
		return EXCLUDED_PROPERTIES_FROM_CONVERSION;
	}

	@Override
	protected void onAfterRemove(final Configuration entity) {
		// Removing a configuration clears both the accessor cache and the request data cache,
		// since either may still hold the removed configuration.
		clearAccessorCache();
		cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
	}

	@Override
	protected void onAfterSave(final Configuration configuration, final Configuration currentCopy, final Object dataFromOnBeforeSave) {
		// Runs only for an update whose root URL, path or define-root-URL flag changed; then the
		// request data cache is cleared and the new root URL flows down to inheriting children.
		if (currentCopy != null && (
				!ObjectHelper.equalsOrBothNull(configuration.getRootUrl(), currentCopy.getRootUrl()) ||
				!ObjectHelper.equalsOrBothNull(configuration.getPath(), currentCopy.getPath()) ||
				configuration.isDefineRootUrl() != currentCopy.isDefineRootUrl())) {
			// Clear the request data if the url settings changed
			cacheHandler.scheduleClear(CacheType.REQUEST_DATA);
			updateRootUrl(configuration);
		}
	}

	@Override
	protected Object onBeforeSave(final Configuration configuration, final Configuration currentCopy) {
		// Ensure we don't have null property sets
		if (configuration.getLockedProperties() == null) {
			// Null property sets are replaced with empty ones so the set operations below can run
			// on entities built without them.
			configuration.setLockedProperties(new HashSet<String>());
		}
		if (configuration.getDefinedProperties() == null) {
			configuration.setDefinedProperties(new HashSet<String>());
		}
		final Set<String> lockedProperties = configuration.getLockedProperties();
		final Set<String> definedProperties = configuration.getDefinedProperties();

		// Ensure the defined and locked properties are known
		final Set<String> configurableProperties = configurationHandler.getConfigurableProperties();
		// Defined names outside the configurable ones are dropped, then locked names are cut to
		// the defined ones, so a property can never be locked without being defined.
		definedProperties.retainAll(configurableProperties);
		lockedProperties.retainAll(definedProperties);

		// Ordinary configurations may not carry the uniqueness, account number, custom session or
		// blocked-user settings; those are removed from both sets and nulled so only default
		// configurations hold them.
		if (configuration.getDefaultType() == null) {
			// For non default configurations, remove the ones included by the
			// global
			definedProperties.remove(ConfigurationDTO.EMAIL_UNIQUE.getName());
			lockedProperties.remove(ConfigurationDTO.EMAIL_UNIQUE.getName());
			configuration.setEmailUnique(null);
			definedProperties.remove(ConfigurationDTO.MOBILE_UNIQUE.getName());
			lockedProperties.remove(ConfigurationDTO.MOBILE_UNIQUE.getName());
			configuration.setMobileUnique(null);
			definedProperties.remove(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName());
			lockedProperties.remove(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName());
			configuration.setAccountNumberConfiguration(null);
			definedProperties.remove(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName());
			lockedProperties.remove(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName());
			configuration.setCustomSessionConfiguration(null);
			definedProperties.remove(ConfigurationDTO.MAX_BLOCKED_USERS.getName());
			lockedProperties.remove(ConfigurationDTO.MAX_BLOCKED_USERS.getName());
			configuration.setMaxBlockedUsers(null);
			definedProperties.remove(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS.getName());
			lockedProperties.remove(ConfigurationDTO.REMOTE_ADDRESS_BLOCK_TIME_BY_BLOCKED_USERS.getName());
			configuration.setRemoteAddressBlockTimeByBlockedUsers(null);
		}

		// A new configuration gets its image and sitemap timestamps set to the same instant.
		if (currentCopy == null) {
			final Date now = new Date();
			// Set the creation times
			configuration.setImagesLastModified(now);
			configuration.setSitemapLastModified(now);
		} else {
			clearAccessorCache();

			final DefaultConfigurationType defaultType = currentCopy.getDefaultType();
			// Looking at the stored copy's type, the global default always defines every
			// configurable property, so nothing on it is ever reset to empty below.
			if (defaultType == DefaultConfigurationType.GLOBAL) {
				// Ensure all properties are defined
				definedProperties.addAll(configurableProperties);
			}

			// Not all groups are required to exist loaded by the user applying
			// the changes - so an update needs to be aware of the groups the
			// user can see
			final Set<BasicGroup> visibleGroups = groupsHandler.accessibles().basicUsers().items();
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH.getName())) {
				final Set<BasicGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getGroupsForUserSearch());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForUserSearch().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU.getName())) {
				final Set<BasicGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getGroupsForUserSearchInMenu());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForUserSearchInMenu().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_VIEW_PROFILE.getName())) {
				final Set<BasicGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getGroupsForViewProfile());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForViewProfile().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_DIRECTORY.getName())) {
				final Set<BasicGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getGroupsForUserDirectory());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getGroupsForUserDirectory().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.POSSIBLE_INITIAL_GROUPS.getName())) {
				final Set<UserGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getPossibleInitialGroups());
				// Possible initial groups hold user groups, so the visible basic groups are
				// flattened before the comparison.
				invisibleForLoggedUser.removeAll(groupsHandler.flatten(visibleGroups));
				configuration.getPossibleInitialGroups().addAll(invisibleForLoggedUser);
			}
			if (definedProperties.contains(ConfigurationDTO.VISIBLE_AD_GROUPS.getName())) {
				final Set<BasicGroup> invisibleForLoggedUser = new HashSet<>(currentCopy.getVisibleAdGroups());
				invisibleForLoggedUser.removeAll(visibleGroups);
				configuration.getVisibleAdGroups().addAll(invisibleForLoggedUser);
			}

			// The global default always locks the root URL, task log and max log entry settings.
			if (defaultType == DefaultConfigurationType.GLOBAL) {
				// Set forced properties for global configuration
				lockedProperties.add(ConfigurationDTO.ROOT_URL.getName());
				lockedProperties.add(ConfigurationDTO.ENABLE_TASKS_LOG.getName());
				lockedProperties.add(ConfigurationDTO.MAX_LOG_ENTRIES.getName());
			}
		}
		// Reset revoked feature labels
		if (!definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH.getName())) {
			definedProperties.remove(ConfigurationDTO.COMMUNITY_MENU_LABEL.getName());
		}
		if (!definedProperties.contains(ConfigurationDTO.VISIBLE_AD_GROUPS.getName())) {
			definedProperties.remove(ConfigurationDTO.ALLOW_VIEW_USER_AD.getName());
			definedProperties.remove(ConfigurationDTO.ALLOW_VIEW_USER_WEB_SHOP.getName());
			definedProperties.remove(ConfigurationDTO.MARKETPLACE_MENU_LABEL.getName());
		}
		// Reset specific groups in menus if the mode doesn't use them
		if (definedProperties.contains(ConfigurationDTO.USER_SEARCH_IN_MENU_MODE.getName())) {
			if (configuration.getUserSearchInMenuMode() != UserSearchInMenuMode.SPECIFIC_GROUPS) {
				definedProperties.remove(ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU.getName());
			}
		}
		// Reset email validation if email is not required
		if (definedProperties.contains(ConfigurationDTO.EMAIL_REQUIRED.getName())) {
			if (!Boolean.TRUE.equals(configuration.getEmailRequired())) {
				definedProperties.remove(ConfigurationDTO.EMAIL_VALIDATION.getName());
			}
		}
		// Ensure required address fields are enabled
		if (definedProperties.contains(ConfigurationDTO.ADDRESS_CONFIGURATION.getName())) {
			final AddressConfiguration addressConfiguration = configuration.getAddressConfiguration();
			addressConfiguration.getRequiredAddressFields().retainAll(addressConfiguration.getEnabledAddressFields());
		}

		// Set values for all non defined properties
		final BeanWrapper bean = InvocationContext.wrap(configuration);
		// Every configurable property not defined is reset: collections are emptied in place, and
		// other writable properties get whatever CoercionHelper yields for null of their type;
		// names with no resolvable type are skipped.
		for (final String name : configurableProperties) {
			if (!definedProperties.contains(name)) {
				final Class<?> type = bean.getPropertyType(name);
				if (type == null) {
					continue;
				}
				if (Collection.class.isAssignableFrom(type)) {
					final Collection<?> collection = (Collection<?>) bean.getPropertyValue(name);
					if (collection != null) {
						collection.clear();
					}
				} else if (bean.isWritableProperty(name)) {
					bean.setPropertyValue(name, CoercionHelper.coerce(type, null));
				}
			}
		}

		// The account number is never kept as a guest profile field, which matches
		// toGuestProfileFieldsDTOs skipping it.
		configuration
				.getGuestProfileFields().removeIf(pf -> BasicProfileField.ACCOUNT_NUMBER.equals(pf.getProfileField()));

		// Determine the root url to ensure the parent url is used when
		// required to.
		final Configuration parent = configuration.getParent();
		String rootUrl = configuration.getRootUrl();
		// A configuration that is global or does not define its own root URL takes the parent's,
		// so the stored value follows the tree.
		if (parent != null && (configuration.isGlobal() || !configuration.isDefineRootUrl())) {
			rootUrl = parent.getRootUrl();
		}

		// Remove trailing slashes from root url
		while (rootUrl.endsWith("/") || rootUrl.endsWith("\\")) {
			rootUrl = rootUrl.substring(0, rootUrl.length() - 1);
		}
		configuration.setRootUrl(rootUrl);

		// Default configurations never keep a path, so their URL is the bare root URL.
		if (configuration.getDefaultType() != null) {
			// Never define a path on the default configuration
			configuration.setPath(null);
		}

		// Check if it is needed to update the sitemap last modified date
		if (currentCopy == null || !ObjectHelper.equalsOrBothNull(configuration.getApplicationName(), currentCopy.getApplicationName())
				|| !ObjectHelper.equalsOrBothNull(configuration.getApplicationDescription(), currentCopy.getApplicationDescription())) {
			updateSitemapLastModified(configuration);
		}
		// Nothing needs to reach onAfterSave, so null is returned as the before-save data.
		return null;
	}

	@Override
	protected void preProcessCurrentCopy(final ConfigurationDTO dto, final Configuration currentCopy) {
		// Touch all collection properties to ensure they are loaded
		currentCopy.getAccountStatusIndicators().size();
		currentCopy.getAdFieldsVisibleToGuests().size();
		currentCopy.getAllowedLanguages().size();
		currentCopy.getDefinedProperties().size();
		currentCopy.getEmailValidation().size();
		currentCopy.getGroupsForUserDirectory().size();
		currentCopy.getGroupsForUserSearch().size();
		currentCopy.getGroupsForUserSearchInMenu().size();
		currentCopy.getGroupsForViewProfile().size();
		currentCopy.getGuestProfileFields().size();
		currentCopy.getLockedProperties().size();
		currentCopy.getPossibleInitialGroups().size();
		currentCopy.getPrivacyControlledProfileFields().size();
		currentCopy.getProfileFieldsInAccount().size();
		currentCopy.getVisibleAdGroups().size();
		if (currentCopy.getAddressConfiguration() != null) {
			currentCopy.getAddressConfiguration().getEnabledAddressFields().size();
			currentCopy.getAddressConfiguration().getRequiredAddressFields().size();
		}
		currentCopy.getDefinedProperties().size();
		currentCopy.getLockedProperties().size();
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// Registers the paths leading from configurations and their channel and guest field
		// children to a network, so those entities are tied to their network through these paths.
		networkPathRegistry.register($.network());
		networkPathRegistry.register(QChannelConfiguration.channelConfiguration.configuration().network());
		networkPathRegistry
				.register(QConfigurationGuestProfileField.configurationGuestProfileField.configuration().network(), true);
	}

	@Override
	protected Validator resolveValidator(final ConfigurationDTO dto) {
		final Validator validator = new Validator();
		// Rules are added in order on one Validator; the current and parent configurations are
		// resolved first because later rules depend on them.
		validator.property(ConfigurationDTO.DESCRIPTION, GeneralKeys.Ui.DESCRIPTION).maxLength(1000);
		final Configuration currentConfiguration = dto.isTransient() ? null : find(dto.getId());
		Configuration parent = null;
		// A new configuration takes its parent from the DTO's parent id, while an existing one
		// keeps its stored parent whatever the DTO says.
		if (currentConfiguration == null) {
			Long parentId = EntityVO.getId(dto.getParent());
			if (parentId != null) {
				parent = rawEntityManagerHandler.find(Configuration.class, parentId);
			}
		} else {
			parent = currentConfiguration.getParent();
		}
		// Only an existing configuration whose stored type is global counts as the global default.
		final boolean globalDefault = currentConfiguration != null
				&& currentConfiguration.getDefaultType() == DefaultConfigurationType.GLOBAL;
		final org.alnovel.impl.utils.validation.Property parentProperty = validator.property(ConfigurationDTO.PARENT,
				Configurations.PARENT);
		// A parent is required only for a new configuration.
		if (dto.isTransient()) {
			parentProperty.required();
		}
		validator.property(ConfigurationDTO.APPLICATION_NAME, Configurations.APPLICATION_NAME).maxLength(100);
		validator.property(ConfigurationDTO.APPLICATION_DESCRIPTION, Configurations.APPLICATION_DESCRIPTION).maxLength(300);
		validator.property(ConfigurationDTO.APPLICATION_USERNAME, Configurations.APPLICATION_USERNAME).maxLength(100);
		validator.property(ConfigurationDTO.TIME_ZONE_ID, Configurations.TIME_ZONE_ID)
				.anyOf(localizationService.listTimeZoneIds());
		Set<String> definedProperties = dto.getDefinedProperties();
		// A DTO without a defined set is treated as defining nothing, so most conditional rules
		// below are skipped.
		if (definedProperties == null) {
			definedProperties = Collections.emptySet();
		}

		for (final Map.Entry<Property<?, ?>, MessageKey> entry : REQUIRED_PROPERTIES.entrySet()) {
			if (globalDefault || definedProperties.contains(entry.getKey().getName())) {
				validator.property(entry.getKey(), entry.getValue()).required();
			}
		}

		validator.property(ConfigurationDTO.COUNTRY, Configurations.COUNTRY).anyOf(localizationService.listCountryCodes());

		// The results limit must lie from 40 to MAX_RESULTS when defined.
		if (definedProperties.contains(ConfigurationDTO.MAX_RESULTS.getName())) {
			final org.alnovel.impl.utils.validation.Property maxResultsProp = validator.property(ConfigurationDTO.MAX_RESULTS,
					Configurations.MAX_RESULTS);
			maxResultsProp.lessEquals(MAX_RESULTS);
			maxResultsProp.greaterEquals(40);
		}

		if (globalDefault) {
			// Log entries
			validator.property(ConfigurationDTO.MAX_LOG_ENTRIES, Configurations.MAX_LOG_ENTRIES)
					.between(0, 1000000).required();
		}

		final ConfigurationAccessor parentAccessor = configurationHandler.getAccessor(parent);

		// Map results may not exceed the page size, taken from the DTO or else from the parent
		// accessor. Example: DTO limit null, parent limit 200, so map results are capped at 200; a
		// limit of 0 adds no cap.
		if (definedProperties.contains(ConfigurationDTO.MAX_RESULTS_ON_MAP.getName())) {
			int maxResults = 0;
			if (dto.getMaxResults() != null) {
				maxResults = dto.getMaxResults();
			} else if (parent != null) {
				maxResults = parentAccessor.getMaxResults();
			}

			if (maxResults != 0) {
				validator.property(ConfigurationDTO.MAX_RESULTS_ON_MAP, Configurations.MAX_RESULTS_ON_MAP).lessEquals(maxResults);
			}
		}
		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_LOCATION.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_LOCATION, Configurations.DEFAULT_MAP_LOCATION).latLong();
		}
		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_ZOOM_WEB, Configurations.DEFAULT_MAP_ZOOM_WEB).between(0, 20);
		}
		if (definedProperties.contains(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE.getName())) {
			validator.property(ConfigurationDTO.DEFAULT_MAP_ZOOM_MOBILE, Configurations.DEFAULT_MAP_ZOOM_MOBILE).between(0, 20);
		}
		if (definedProperties.contains(ConfigurationDTO.MAP_DIRECTORY_FIELD.getName())) {
			validator.property(ConfigurationDTO.MAP_DIRECTORY_FIELD, Configurations.MAP_DIRECTORY_FIELD)
					.entity(UserCustomField.class, new BaseEntityValidation<UserCustomField>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final UserCustomField entity) {
							return entity.getType().isEnumerated();
						}
					});
		}

		// A map result type fails when the DTO turns the map off or the parent accessor has the
		// map off; the same rule follows for user results.
		if (definedProperties.contains(ConfigurationDTO.ADS_RESULT_TYPE.getName())) {
			validator.property(ConfigurationDTO.ADS_RESULT_TYPE, Configurations.ADS_RESULT_TYPE)
					.add((object, property, value) -> {

						if (dto.getAdsResultType() == ResultType.MAP
								&& ((dto.getUseMap() != null && !dto.getUseMap()) || !parentAccessor.isUseMap())) {
							return new ValidationError(Configurations.INVALID_AD_MAP_RESULT_TYPE);
						}
						return null;
					});
		}

		if (definedProperties.contains(ConfigurationDTO.USERS_RESULT_TYPE.getName())) {
			validator.property(ConfigurationDTO.USERS_RESULT_TYPE, Configurations.USERS_RESULT_TYPE)
					.add((object, property, value) -> {
						if (dto.getUsersResultType() == ResultType.MAP
								&& ((dto.getUseMap() != null && !dto.getUseMap()) || !parentAccessor.isUseMap())) {
							return new ValidationError(Configurations.INVALID_USER_MAP_RESULT_TYPE);
						}
						return null;
					});
		}

		if (definedProperties.contains(ConfigurationDTO.ALLOWED_LANGUAGES.getName())) {
			// Languages fail when two share a template, reported once, or when any belongs to a
			// network other than the session's, again reported once.
			final Set<BuiltinLanguage> templates = new HashSet<BuiltinLanguage>();
			final Set<Language> languages = conversionHandler.convertSet(Language.class, dto.getAllowedLanguages());
			final org.alnovel.impl.utils.validation.Property allowedLanguages = validator
					.property(ConfigurationDTO.ALLOWED_LANGUAGES, Configurations.ALLOWED_LANGUAGES);
			for (final Language language : languages) {
				if (!templates.add(language.getTemplate())) {
					allowedLanguages.invalid(Configurations.ERROR_DUPLICATE_LOCALE_IN_ALLOWED_LANGUAGES);
					break;
				}
			}

			final Network network = getSessionData().getNetwork();
			for (final Language language : languages) {
				if (!ObjectHelper.equalsOrBothNull(language.getNetwork(), network)) {
					allowedLanguages.invalid();
					break;
				}
			}
		}

		final org.alnovel.impl.utils.validation.Property rootUrlProperty = validator.property(ConfigurationDTO.ROOT_URL,
				Configurations.ROOT_URL);
		rootUrlProperty.url();
		String rootUrl = null;
		// The global default or a configuration defining its own URL must supply one; otherwise
		// the parent's URL is what gets checked.
		if (globalDefault || dto.isDefineRootUrl()) {
			rootUrlProperty.required();
			rootUrl = dto.getRootUrl();
		} else {
			rootUrl = parent.getRootUrl();
		}
		if (rootUrl != null) {
			try {
				// Each path segment of the URL is tested against reserved words; for a path
				// "/bank/api" the split gives an empty segment, "bank" and "api". A malformed URL
				// skips this check, leaving it to the url() rule.
				final String[] urlPathParts = new URL(rootUrl).getPath().split("/");

				for (final String pathPart : urlPathParts) {

					if (ReservedUris.isReserved(pathPart)) {
						rootUrlProperty.invalid(Configurations.ERROR_ROOT_URL_CONTAINS_RESERVED_WORD);
					}
				}
			} catch (final MalformedURLException e) {
				// Ignore
			}
			// The path must match the character pattern and avoid reserved URIs, and any slash
			// makes it invalid outright.
			final org.alnovel.impl.utils.validation.Property pathProperty = validator.property(ConfigurationDTO.PATH, Configurations.PATH)
					.regex("^[\\w\\.\\-\\+\\/]+$").noneOf(ReservedUris.all());
			final String path = dto.getPath();

			if (StringUtils.contains(path, "/")) {
				pathProperty.invalid(Configurations.ERROR_INVALID_PATH);
			} else {

				// Uniqueness is checked only for ordinary configurations that define a root URL or
				// have a path: another configuration defining a root URL with the same URL and
				// path clashes, and the current one is left out when it is persistent.
				if (!globalDefault && (dto.isDefineRootUrl() || StringHelper.isNotBlank(path))) {
					final DBQuery<?> uniqueQuery = rawEntityManagerHandler.from($).where(
							$.rootUrl.eq(rootUrl), path == null ? $.path.isNull() : $.path.eq(path), $.defineRootUrl.isTrue(),
							dto.isPersistent() ? $.id.ne(dto.getId()) : $.id.isNotNull());
					// With no path the clash is reported on the root URL, keyed by the URL; with a
					// path it is reported on the path, keyed by URL, slash and path.
					if (StringHelper.isBlank(path)) {
						rootUrlProperty.unique(new UniqueValueKey("configurationUrl", rootUrl), uniqueQuery);
					} else {
						pathProperty.unique(new UniqueValueKey("configurationUrl", rootUrl + '/' + path), uniqueQuery);
					}
				}
			}
		}
		validator.property(ConfigurationDTO.JPEG_QUALITY, Configurations.JPEG_QUALITY).between(0, 100);

		// Each user display format that is defined needs a separator and from one to
		// MAX_USER_FORMAT_FIELDS profile fields; the short format is checked only when the DTO
		// also supplies it.
		if (definedProperties.contains(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS.getName())) {
			final org.alnovel.impl.utils.validation.Property userFormat = validator
					.property(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS, Configurations.USER_FORMAT_FOR_MANAGERS);
			userFormat
					.nested(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
					.required();
			userFormat.nested(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS)
					.required().maxElements(MAX_USER_FORMAT_FIELDS);
		}
		if (definedProperties.contains(ConfigurationDTO.USER_FORMAT_FOR_OTHERS.getName())) {
			final org.alnovel.impl.utils.validation.Property userFormat = validator
					.property(ConfigurationDTO.USER_FORMAT_FOR_OTHERS, Configurations.USER_FORMAT_FOR_OTHERS);
			userFormat
					.nested(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
					.required();
			userFormat.nested(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS).required()
					.maxElements(MAX_USER_FORMAT_FIELDS);
		}
		if (definedProperties.contains(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION.getName())
				&& dto.getUserShortFormatConfiguration() != null) {
			final org.alnovel.impl.utils.validation.Property userShortFormatProp = validator
					.property(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION, Configurations.USER_SHORT_FORMAT);
			userShortFormatProp
					.nested(UserFormatConfigurationDTO.SEPARATOR, Configurations.USER_FORMAT_SEPARATOR)
					.required();
			userShortFormatProp.nested(UserFormatConfigurationDTO.PROFILE_FIELDS, Configurations.USER_FORMAT_FIELDS).required()
					.maxElements(MAX_USER_FORMAT_FIELDS);
		}
		final AccountNumberConfigurationDTO accountNumberConfiguration = dto.getAccountNumberConfiguration();
		// An enabled account number configuration must point to an account number generation
		// script if it names one; the mask is checked with mask(2).
		if (definedProperties.contains(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION.getName()) && accountNumberConfiguration != null
				&& accountNumberConfiguration.isEnabled()) {
			validator
					.property(NestedProperty.nested(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION, AccountNumberConfigurationDTO.SCRIPT),
							Configurations.ACCOUNT_NUMBER_SCRIPT)
					.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
							if (entity.getType() == ScriptType.ACCOUNT_NUMBER_GENERATION) {
								return true;
							}
							return false;
						}
					});
			validator
					.property(NestedProperty.nested(ConfigurationDTO.ACCOUNT_NUMBER_CONFIGURATION, AccountNumberConfigurationDTO.MASK),
							Configurations.ACCOUNT_NUMBER_MASK)
					.mask(2);
		}
		final CustomSessionConfigurationDTO customSessionConfiguration = dto.getCustomSessionConfiguration();
		// An enabled custom session configuration must name a script, and it must be of the
		// session handling type.
		if (definedProperties.contains(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION.getName()) && customSessionConfiguration != null
				&& customSessionConfiguration.isEnabled()) {
			validator
					.property(NestedProperty.nested(ConfigurationDTO.CUSTOM_SESSION_CONFIGURATION, CustomSessionConfigurationDTO.SCRIPT),
							Configurations.CUSTOM_SESSION_SCRIPT)
					.required()
					.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
							if (entity.getType() == ScriptType.SESSION_HANDLING) {
								return true;
							}
							return false;
						}
					});
		}
		final LinkGenerationConfigurationDTO linkGenerationConfiguration = dto.getLinkGenerationConfiguration();
		// A defined link generation configuration may name a script, which must be of the link
		// generation type.
		if (definedProperties.contains(ConfigurationDTO.LINK_GENERATION_CONFIGURATION.getName())
				&& linkGenerationConfiguration != null) {
			validator
					.property(NestedProperty.nested(ConfigurationDTO.LINK_GENERATION_CONFIGURATION, LinkGenerationConfigurationDTO.SCRIPT),
							Configurations.LINK_GENERATION_SCRIPT)
					.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
							if (entity.getType() == ScriptType.LINK_GENERATION) {
								return true;
							}
							return false;
						}
					});
		}
		// SMTP needs a host that is an internet address, a port above zero and a valid sender
		// email whenever it is defined, and always on the global default.
		if ((globalDefault || definedProperties.contains(ConfigurationDTO.SMTP_CONFIGURATION.getName()))) {
			validator.property(NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.HOST), Configurations.SMTP_HOST)
					.required().internetAddress();
			validator.property(NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.PORT), Configurations.SMTP_PORT)
					.required().positiveIntegerNonZero();
			validator
					.property(NestedProperty.nested(ConfigurationDTO.SMTP_CONFIGURATION, SmtpConfigurationDTO.FROM_ADDRESS),
							Configurations.SMTP_FROM_ADDRESS)
					.required().email();
		}
		if (globalDefault || definedProperties.contains(ConfigurationDTO.EMAIL_NAME.getName())) {
			validator.property(ConfigurationDTO.EMAIL_NAME, Configurations.EMAIL_NAME).required();
		}
		final OutboundSmsConfigurationDTO outboundSmsConfiguration = dto.getOutboundSmsConfiguration();
		// Enabled outbound SMS needs a gateway URL unless a script is set, in which case the
		// script must be an outbound SMS one; the encoding must be a known character set and is
		// required only when non-ASCII text is allowed.
		if (definedProperties.contains(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION.getName()) && outboundSmsConfiguration != null
				&& outboundSmsConfiguration.isEnabled()) {
			final org.alnovel.impl.utils.validation.Property gatewayUrl = validator.property(
					NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.GATEWAY_URL),
					Configurations.SMS_GATEWAY_URL)
					.url();
			if (outboundSmsConfiguration.getScript() == null) {
				gatewayUrl.required();
			} else {
				validator
						.property(NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.SCRIPT),
								Configurations.SMS_SCRIPT)
						.entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
							@Override
							protected boolean isValid(final Object object, final Object property, final CustomScript entity) {
								if (entity.getType() == ScriptType.OUTBOUND_SMS) {
									return true;
								}
								return false;
							}
						});
			}
			final org.alnovel.impl.utils.validation.Property encoding = validator
					.property(NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.ENCODING),
							Configurations.SMS_ENCODING)
					.characterEncoding();
			if (!outboundSmsConfiguration.isAsciiOnly()) {
				// Encoding is required if non-ascii characters can be used
				encoding.required();
			}
			validator.property(
					NestedProperty.nested(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION, OutboundSmsConfigurationDTO.MAX_MESSAGES_PER_MONTH),
					Configurations.SMS_MAX_MESSAGES_PER_MONTH).positiveOrZero();
		}
		// Address and image cannot be used as account title or account profile fields.
		validator.property(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE, Configurations.PROFILE_FIELDS_ACCOUNT_TITLE)
				.noneOf(BasicProfileField.ADDRESS, BasicProfileField.IMAGE);
		validator.property(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT, Configurations.PROFILE_FIELDS_IN_ACCOUNT)
				.noneOf(BasicProfileField.ADDRESS, BasicProfileField.IMAGE);

		// Validate the groups for user search against the groups for user search in menu
		if (definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH_IN_MENU.getName())
				&& definedProperties.contains(ConfigurationDTO.GROUPS_FOR_USER_SEARCH.getName())) {
			// When both group settings are defined, the search groups fail if
			// CollectionHelper.containsAll returns false for the flattened menu groups checked
			// against the flattened search groups.
			if (!CollectionHelper.containsAll(groupsHandler.flattenVOs(dto.getGroupsForUserSearchInMenu()),
					groupsHandler.flattenVOs(dto.getGroupsForUserSearch()))) {
				validator
						.property(ConfigurationDTO.GROUPS_FOR_USER_SEARCH, Configurations.GROUPS_FOR_USER_SEARCH)
						.invalid(Configurations.ERROR_INVALID_GROUPS_FOR_USER_SEARCH_FOR_GUEST);
			}
		}

		// A submitted non-blank private key is checked by initializing the notification handler
		// with it; a failure is logged and reported as invalid.
		if (dto.isFirebasePrivateKeySet() && StringHelper.isNotBlank(dto.getFirebasePrivateKey())) {
			validator.property(ConfigurationDTO.FIREBASE_PRIVATE_KEY, Configurations.FIREBASE_PRIVATE_KEY)
					.add((object, property, value) -> {
						try {
							fcmAppNotificationHandler.initialize(dto.getFirebasePrivateKey());
						} catch (AppNotificationException e) {
							getLogger().error("Invalid Firebase JSON private key", e);
							return ValidationErrors.invalid();
						}
						return null;
					});
		}

		return validator;
	}

	private ConfigurationDTO anyToDTO(final Object object) {
		// Accepts either an entity or an accessor; the hand-built properties are read by name
		// through a bean wrapper, which works on both.
		final ConfigurationDTO dto = conversionHandler.convertExcluding(ConfigurationDTO.class, object,
				EXCLUDED_PROPERTIES_FROM_CONVERSION);

		// The object may be a configuration entity or a configuration accessor
		final BeanWrapper bean = InvocationContext.wrap(object);

		final SmtpConfiguration smtpConfiguration = (SmtpConfiguration) bean
				.getPropertyValue(ConfigurationDTO.SMTP_CONFIGURATION.getName());

		if (smtpConfiguration != null) {
			// SMTP and SMS configurations are copied without passwords; a blank SMS encoding is
			// shown as UTF-8.
			final SmtpConfigurationDTO smtpConfigurationDTO = conversionHandler.convertExcluding(SmtpConfigurationDTO.class,
					smtpConfiguration, SmtpConfigurationDTO.PASSWORD);
			dto.setSmtpConfiguration(smtpConfigurationDTO);
		}
		final OutboundSmsConfiguration outboundSmsConfiguration = (OutboundSmsConfiguration) bean
				.getPropertyValue(ConfigurationDTO.OUTBOUND_SMS_CONFIGURATION.getName());
		if (outboundSmsConfiguration != null) {
			final OutboundSmsConfigurationDTO smsConfigurationDTO = conversionHandler.convertExcluding(
					OutboundSmsConfigurationDTO.class, outboundSmsConfiguration, OutboundSmsConfigurationDTO.PASSWORD);
			dto.setOutboundSmsConfiguration(smsConfigurationDTO);
			if (StringHelper.isBlank(smsConfigurationDTO.getEncoding())) {
				smsConfigurationDTO.setEncoding("UTF-8");
			}
		}

		// Guest profile fields are listed only when defined, and set to null otherwise, so an
		// inherited list is not shown as this configuration's own.
		if (dto.getDefinedProperties().contains(ConfigurationDTO.GUEST_PROFILE_FIELDS.getName())) {
			final Collection<ConfigurationGuestProfileField> configurationGuestProfileFields = (Collection<ConfigurationGuestProfileField>) bean
					.getPropertyValue(ConfigurationDTO.GUEST_PROFILE_FIELDS.getName());
			final List<ConfigurationGuestProfileFieldDTO> guestProfileFields = toGuestProfileFieldsDTOs(
					configurationGuestProfileFields);
			dto.setGuestProfileFields(guestProfileFields);
		} else {
			dto.setGuestProfileFields(null);
		}

		// Each user format is rebuilt by hand as separator plus profile field VOs, and is skipped
		// when the source has none.
		final UserFormatConfiguration userFormatForManagers = (UserFormatConfiguration) bean
				.getPropertyValue(ConfigurationDTO.USER_FORMAT_FOR_MANAGERS.getName());
		if (userFormatForManagers != null) {
			final UserFormatConfigurationDTO userFormatForManagersDTO = new UserFormatConfigurationDTO();
			userFormatForManagersDTO.setSeparator(userFormatForManagers.getSeparator());
			userFormatForManagersDTO.setProfileFields(profileFieldHandler.toVOs(userFormatForManagers.getProfileFields()));
			dto.setUserFormatForManagers(userFormatForManagersDTO);
		}

		final UserFormatConfiguration userFormatForOthers = (UserFormatConfiguration) bean
				.getPropertyValue(ConfigurationDTO.USER_FORMAT_FOR_OTHERS.getName());
		if (userFormatForOthers != null) {
			final UserFormatConfigurationDTO userFormatForOthersDTO = new UserFormatConfigurationDTO();
			userFormatForOthersDTO.setSeparator(userFormatForOthers.getSeparator());
			userFormatForOthersDTO.setProfileFields(profileFieldHandler.toVOs(userFormatForOthers.getProfileFields()));
			dto.setUserFormatForOthers(userFormatForOthersDTO);
		}

		final UserFormatConfiguration userShortFormat = (UserFormatConfiguration) bean
				.getPropertyValue(ConfigurationDTO.USER_SHORT_FORMAT_CONFIGURATION.getName());

		if (userShortFormat != null) {
			final UserFormatConfigurationDTO userShortFormatDTO = new UserFormatConfigurationDTO();
			userShortFormatDTO.setSeparator(userShortFormat.getSeparator());
			userShortFormatDTO.setProfileFields(profileFieldHandler.toVOs(userShortFormat.getProfileFields()));
			dto.setUserShortFormatConfiguration(userShortFormatDTO);
		}

		// Privacy and account profile fields are collected into new hash sets after conversion to
		// VOs.
		final Collection<ProfileField> privacyControlledProfileFields = (Collection<ProfileField>) bean
				.getPropertyValue(ConfigurationDTO.PRIVACY_CONTROLLED_PROFILE_FIELDS.getName());
		dto.setPrivacyControlledProfileFields(new HashSet<>(profileFieldHandler.toVOs(privacyControlledProfileFields)));

		final Collection<ProfileField> profileFieldsInAccount = (Collection<ProfileField>) bean
				.getPropertyValue(ConfigurationDTO.PROFILE_FIELDS_IN_ACCOUNT.getName());
		dto.setProfileFieldsInAccount(new HashSet<>(profileFieldHandler.toVOs(profileFieldsInAccount)));
		dto.setProfileFieldInAccountTitle(profileFieldHandler
				.toVO((ProfileField) bean.getPropertyValue(ConfigurationDTO.PROFILE_FIELD_IN_ACCOUNT_TITLE.getName())));

		return dto;
	}

	private void filterByVisibleConfigurations(final QConfiguration c, final DBQuery<?> query) {

		// Users with the view-all permission see everything; without it, the query keeps only the
		// configurations their admin product lets them manage.
		final AdminProductAccessor products = getSessionData().getProducts().admin();

		final List<Long> visibleConfigurations = products.getManageSpecificConfigurations().stream().map(config -> config.getId())
				.collect(Collectors.toList());

		// With no such configurations the filter asks for a null id, which excludes every stored
		// configuration instead of running an empty IN list.
		if (!hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW) && visibleConfigurations.isEmpty()) {
			query.where(c.id.isNull());
		} else if (!hasPermission(Permission.SYSTEM_CONFIGURATION_VIEW)) {
			query.where(c.id.in(visibleConfigurations));
		}
	}

	private ConfigurationGuestProfileFieldDTO getGuestProfileField(final ProfileField field,
			final Collection<ConfigurationGuestProfileField> guestProfileFields) {
		// Finds the first stored guest setting for this field and converts it with its profile
		// field as a VO; null when there is none.
		return CollectionHelper.orEmpty(guestProfileFields).stream().filter(pf -> field.equals(pf.getProfileField())).findFirst()
				.map(pf -> {
					final ConfigurationGuestProfileFieldDTO dto = conversionHandler.convertExcluding(
							ConfigurationGuestProfileFieldDTO.class, pf, ConfigurationGuestProfileFieldDTO.PROFILE_FIELD);
					dto.setProfileField(profileFieldHandler.toVO(pf.getProfileField()));
					return dto;
				}).orElseGet(() -> null);
	}

	private boolean removeFromGroup(final UserGroup group, final SetPath<BasicGroup, QBasicGroup> path) {
		// Loads every configuration whose group set at this path contains the group and removes it
		// from that set through a bean wrapper; the result says whether any was found.
		final List<Configuration> configurations = from().where(path.contains(group)).list($);
		final String name = PropertyHelper.getPropertyName(path);
		for (final Configuration config : configurations) {
			final Set<? extends BasicGroup> groups = (Set<? extends BasicGroup>) InvocationContext.wrap(config)
					.getPropertyValue(name);
			groups.remove(group);
		}
		return !configurations.isEmpty();
	}

	private DateFormat resolveDateFormat(final Locale locale) {
		// Formats 31 December 2000 in the locale's short style with whitespace removed, then finds
		// where the year, month and day appear.
		final String formattedDate = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, locale)
				.format(new GregorianCalendar(2000, Calendar.DECEMBER, 31).getTime()).replaceAll("\\s+", "");

		// The separator is the first non-word character after the first field
		final Matcher matcher = Pattern.compile("\\w+([^\\w]).*").matcher(formattedDate);

		final char separator;
		// The separator is the character captured after the first field, or '-' when there is
		// none.
		if (matcher.find()) {
			separator = matcher.group(1).charAt(0);
		} else {
			separator = '-';
		}

		final int yearPos = formattedDate.indexOf("00");
		final int monthPos = formattedDate.indexOf("12");
		final int dayPos = formattedDate.indexOf("31");
		final String order;

		// Example: "12/31/00" gives year 6, month 0, day 3, so MDY; "31.12.00" gives year 6, month
		// 3, day 0, so DMY; "2000-12-31" gives year 1, month 5, day 8, so YMD. If any part is
		// missing, YMD is used.
		if (yearPos >= 0 && monthPos >= 0 && dayPos >= 0) {
			if (yearPos < monthPos) {
				order = "YMD";
			} else if (monthPos < dayPos) {
				order = "MDY";
			} else {
				order = "DMY";
			}
		} else {
			order = "YMD";
		}

		// Any combination the DateFormat enum cannot build falls back to YMD with dashes.
		try {
			return DateFormat.forOrderAndSeparator(order, separator);
		} catch (final Exception e) {
			return DateFormat.YMD_DASH;
		}
	}

	private NumberFormat resolveNumberFormat(final Locale locale) {
		final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols(locale);
		try {
			// The format follows the locale's decimal separator, falling back to a period decimal
			// when no format matches.
			return NumberFormat.fromDecimalSeparator(decimalSymbols.getDecimalSeparator());
		} catch (final Exception e) {
			return NumberFormat.PERIOD_AS_DECIMAL;
		}
	}

	private TimeFormat resolveTimeFormat(final Locale locale) {
		final String formattedDate = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT, locale)
				.format(new GregorianCalendar(2000, Calendar.DECEMBER, 31, 16, 15).getTime()).replaceAll("\\s+", "");
		// Formats 16:15 in the locale's short style; seeing "16" means a 24-hour clock, while a
		// form such as "4:15PM" means 12-hour.
		final boolean is24h = formattedDate.contains("16");
		return is24h ? TimeFormat.H24 : TimeFormat.H12;
	}

	private void setSitemapLastModified(final Configuration configuration, final Date date) {
		// Sets the date on this configuration and then recurses through all children, so a whole
		// subtree shares one timestamp.
		configuration.setSitemapLastModified(date);
		for (final Configuration child : configuration.getChildren()) {
			setSitemapLastModified(child, date);
		}
	}

	private List<ConfigurationGuestProfileFieldDTO> toGuestProfileFieldsDTOs(
			final Collection<ConfigurationGuestProfileField> guestProfileFields) {
		final List<ConfigurationGuestProfileFieldDTO> result = new ArrayList<>();
		// Builds one DTO per known profile field except the account number, in the order
		// getAllProfileFields returns; fields with no stored setting get a blank DTO holding just
		// the field.
		for (final ProfileField field : profileFieldHandler.getAllProfileFields()) {
			if (BasicProfileField.ACCOUNT_NUMBER.equals(field)) {
				continue;
			}

			ConfigurationGuestProfileFieldDTO dto = getGuestProfileField(field, guestProfileFields);
			if (dto == null) {
				dto = new ConfigurationGuestProfileFieldDTO();
				dto.setProfileField(profileFieldHandler.toVO(field));
			}
			result.add(dto);
		}
		return result;
	}

	private void updateRootUrl(final Configuration configuration) {
		// Copies the root URL only to children that do not define their own and recurses only into
		// them, so a child with its own URL shields its whole subtree.
		for (Configuration child : configuration.getChildren()) {
			if (!child.isDefineRootUrl()) {
				child.setRootUrl(configuration.getRootUrl());
				updateRootUrl(child);
			}
		}
	}
}
