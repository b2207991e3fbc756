/*
 * Stores, looks up and validates principal types (built-in, custom-field, token, NFC-token and
 * access-client kinds) on top of the generic CRUD service, which calls the protected hooks here to
 * map entity and DTO subclasses, build validators, fill form data and run before- and after-save
 * steps. Lookups by internal name go through a cache set in initialize(), which must run before
 * find is used. Saving an NFC token type attaches an encrypted PICC master key built from a
 * configured or random 16-byte key; getPiccMasterKey reverses that encryption. The listing methods
 * filter types by channel, configuration and context, and turn product permissions into
 * per-token-type create and activate views.
 */
package org.alnovel.impl.access;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.bootstrap.AlnovelPropertiesFactoryBean;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.CustomFieldPrincipalType;
import org.alnovel.entities.access.NFCTokenPrincipalType;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QAccessClientPrincipalType;
import org.alnovel.entities.access.QCustomFieldPrincipalType;
import org.alnovel.entities.access.QPrincipalType;
import org.alnovel.entities.access.QTokenPrincipalType;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QProductAccessClient;
import org.alnovel.entities.users.QProductMyAccessClient;
import org.alnovel.entities.users.QProductMyTokenType;
import org.alnovel.entities.users.QProductTokenType;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.system.ChannelConfigurationServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.cache.AccessorCacheValue;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.cache.PrincipalTypeCacheKey;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.ActivatablePrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.BuiltInPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implementation for {@link PrincipalTypeServiceLocal}
 */
@Service
public class PrincipalTypeServiceImpl extends CRUDServiceImpl<PrincipalType, QPrincipalType, PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> implements PrincipalTypeServiceLocal {

	/**
	 * Byte length of an NFC tag management key; a configured hex key must decode to exactly this
	 * many bytes, i.e. 32 hex characters.
	 */
	private static final int NFC_TAG_MANAGEMENT_KEY_LEN = 16;
	/**
	 * Fixed key used when the nfcTokenTypeKey property is "zero"; it is allocated once at this
	 * length and shared by every NFC type saved afterwards.
	 */
	private static final byte[] DEFAULT_NFC_TAG_MANAGEMENT_KEY = new byte[NFC_TAG_MANAGEMENT_KEY_LEN];
	/**
	 * Default label mask offered in the form data for token and NFC token types.
	 */
	private static final String DEFAULT_NFC_TOKEN_LABEL_MASK = "#### #### #### ####";

	/**
	 * Resolvers to map entities to DTOs
	 */
	private static final BidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>> SUBCLASS_MAPPINGS;
	static {
		// Bidirectional, so the base service can resolve a DTO class from an entity class and the
		// reverse; NFCTokenPrincipalType has no entry and is handled by resolveDTOType and
		// resolveEntityType.
		SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>>();
		SUBCLASS_MAPPINGS.put(BuiltInPrincipalType.class, BuiltInPrincipalTypeDTO.class);
		SUBCLASS_MAPPINGS.put(CustomFieldPrincipalType.class, CustomFieldPrincipalTypeDTO.class);
		SUBCLASS_MAPPINGS.put(TokenPrincipalType.class, TokenPrincipalTypeDTO.class);
		SUBCLASS_MAPPINGS.put(AccessClientPrincipalType.class, AccessClientPrincipalTypeDTO.class);
	}

	/**
	 * Query paths whose view and enable flags are read as keys of product permission holders in
	 * listVisibleAccessClients.
	 */
	private final static QProductAccessClient pac = QProductAccessClient.productAccessClient;
	private final static QProductMyAccessClient pmy = QProductMyAccessClient.productMyAccessClient;

	/**
	 * Key chosen at startup: the fixed key for "zero", the decoded hex bytes for any other value,
	 * or null for "random", which makes generateEncKey draw a fresh key for each NFC type.
	 */
	private byte[] nfcTokenPrincipalTypeKey;

	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;
	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private ChannelConfigurationServiceLocal channelConfigurationService;

	@Autowired
	private ApplicationHandler applicationHandler;

	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;

	@Autowired
	private CacheHandler cacheHandler;

	/**
	 * Cache of principal types by internal name and network id; it is null until initialize runs.
	 */
	private Cache<PrincipalTypeCacheKey, AccessorCacheValue> cache;

	public PrincipalTypeServiceImpl() {
		super(PrincipalType.class, QPrincipalType.principalType, PrincipalTypeDTO.class);
	}

	/**
	 * Looks up a principal type by internal name through the cache, so repeated calls for the same
	 * name and network hit the database once. With a network, a type attached to that network or
	 * to no network matches; with null, only types without a network match. The query requires
	 * exactly one result; on not found, the exception is tagged with the entity type and the name
	 * before being rethrown, so the cache stores no value for that key.
	 */
	@Override
	public PrincipalType find(final String internalName, final Network network) {
		PrincipalTypeCacheKey key = new PrincipalTypeCacheKey(internalName, SimpleEntity.getId(network));
		//noinspection ConstantConditions
		AccessorCacheValue cacheValue = cache.get(key, () -> {
			try {
				return AccessorCacheValue.create(rawEntityManagerHandler
						.from($)
						.where($.internalName.eq(internalName).and(network == null ? $.network().isNull() : $.network().isNull().or($.network().eq(network))))
						.requiredUniqueResult($));
			} catch (final EntityNotFoundException e) {
				e.setEntityType(PrincipalType.class.getSimpleName());
				e.setKey(internalName);
				throw e;
			}
		});
		// The cached value is wrapped and is unwrapped against the application context before
		// being returned.
		return cacheValue.unwrap(getApplicationContext());

	}

	/**
	 * The built-in getters pass a null network, so only built-in types stored without a network
	 * are found.
	 */
	@Override
	public BuiltInPrincipalType getAccountNumber() throws FrameworkException {
		return (BuiltInPrincipalType) find(ExistingBuiltInPrincipalType.ACCOUNT_NUMBER.getInternalName(), null);
	}

	/**
	 * Queries the database directly, bypassing the cache, and requires exactly one custom-field
	 * type bound to the given field.
	 */
	@Override
	public CustomFieldPrincipalType getCustomField(final UserCustomField field) throws FrameworkException {
		QCustomFieldPrincipalType t = QCustomFieldPrincipalType.customFieldPrincipalType;
		return from(t)
				.where(t.customField().eq(field))
				.requiredUniqueResult(t);
	}

	@Override
	public BuiltInPrincipalType getEmail() throws FrameworkException {
		return (BuiltInPrincipalType) find(ExistingBuiltInPrincipalType.EMAIL.getInternalName(), null);
	}

	@Override
	public BuiltInPrincipalType getMobilePhone() throws FrameworkException {
		return (BuiltInPrincipalType) find(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName(), null);
	}

	/**
	 * Reverses generateEncKey: decrypts with the same id-based mask, then Base64-decodes to get
	 * the raw key bytes. It needs the type to have its id and stored key, so it only works after
	 * onAfterSave has set the key.
	 */
	@Override
	public byte[] getPiccMasterKey(NFCTokenPrincipalType nfcTokenPrincipalType) {
		String base64TypeKey = applicationHandler.decrypt(nfcTokenPrincipalType.getPiccMasterKey(), getKeyMask(nfcTokenPrincipalType));
		return Base64.getDecoder().decode(base64TypeKey);
	}

	@Override
	public BuiltInPrincipalType getTrustedDevice() throws FrameworkException {
		return (BuiltInPrincipalType) find(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName(), null);
	}

	@Override
	public BuiltInPrincipalType getUsername() throws FrameworkException {
		return (BuiltInPrincipalType) find(ExistingBuiltInPrincipalType.USERNAME.getInternalName(), null);
	}

	/**
	 * Runs once after injection: it fetches the cache and reads the NFC key property. "zero" and
	 * "random" are matched ignoring case; any other value is parsed as hex.
	 */
	@PostConstruct
	public void initialize() {
		this.cache = cacheHandler.getCache(CacheType.PRINCIPAL_TYPES);
		String key = alnovelProperties.getNFCTokenTypeKey();
		nfcTokenPrincipalTypeKey = null;

		// For "random" the outer branch is taken but nothing is assigned, so the key stays null.
		boolean isDefault = "zero".equalsIgnoreCase(key);
		if (isDefault || "random".equalsIgnoreCase(key)) {
			if (isDefault) {
				nfcTokenPrincipalTypeKey = DEFAULT_NFC_TAG_MANAGEMENT_KEY;
			}
		} else {
			try {
				byte[] keyBytes = Hex.decodeHex(key.toCharArray());
				// Example: a 30-character hex value decodes to 15 bytes, fails this check and
				// stops startup, with the message reporting length 15.
				if (keyBytes.length != NFC_TAG_MANAGEMENT_KEY_LEN) {
					throw new IllegalStateException(String.format("Invalid key defined for property '%s' in %s file: %s (length in bytes %s). It must contains 32 hexdecimal chars (16 bytes long)",
							"alnovel.nfcTokenTypeKey", AlnovelPropertiesFactoryBean.getAlnovelPropertiesFileName("alnovel.properties"), key, key.length() / 2));
				}
				nfcTokenPrincipalTypeKey = keyBytes;
			} catch (DecoderException e) {
				throw new IllegalStateException(String.format("Invalid hexadecimal value for property '%s' in %s file: %s",
						"alnovel.nfcTokenTypeKey", AlnovelPropertiesFactoryBean.getAlnovelPropertiesFileName("alnovel.properties"), key), e);
			}
		}
	}

	/**
	 * Converts every type, in listAll order, to value objects.
	 */
	@Override
	public List<PrincipalTypeVO> list() throws FrameworkException {
		return conversionHandler.convertList(PrincipalTypeVO.class, listAll());
	}

	@Override
	public List<AccessClientPrincipalType> listAccessClients() {
		QAccessClientPrincipalType acpt = QAccessClientPrincipalType.accessClientPrincipalType;
		return from(acpt)
				.orderBy(acpt.name.asc())
				.list(acpt);
	}

	/**
	 * Sorts by the order field set in calcOrder, then by name, so built-in types come first, then
	 * custom field, token, NFC token and access client types.
	 */
	@Override
	public List<PrincipalType> listAll() throws FrameworkException {
		return from()
				.orderBy($.order.asc(), $.name.asc())
				.list($);
	}

	/**
	 * Empty natures produce an in-clause with no values; the ordering here is by name only, unlike
	 * listAll.
	 */
	@Override
	public List<PrincipalType> listByNatures(final PrincipalTypeNature... natures) {
		return from().where($.nature.in(natures)).orderBy($.name.asc()).list($);
	}

	@Override
	public List<TokenPrincipalType> listByType(final TokenType type) {
		QTokenPrincipalType t = QTokenPrincipalType.tokenPrincipalType;
		return from(t)
				.where(t.tokenType.eq(type))
				.orderBy(t.name.asc())
				.list(t);
	}

	/**
	 * Keeps all types except those that fail a rule: email and mobile phone need the configuration
	 * to enforce uniqueness; trusted device needs the channel to allow activating it and the
	 * access context; access clients need a service channel and the access context; NFC tokens
	 * need a service channel and the payment or POS context. Rules are checked in this order, so a
	 * built-in name match decides before any subclass check.
	 */
	@Override
	public List<PrincipalType> listForConfiguration(final ConfigurationAccessor configuration, final Channel channel, final PrincipalTypeContext context) throws FrameworkException {
		return listAll().stream()
				.filter(principalType -> {
					String internalName = principalType.getInternalName();
					if (internalName.equals(ExistingBuiltInPrincipalType.EMAIL.getInternalName())) {
						return configuration.isEmailUnique();
					} else if (internalName.equals(ExistingBuiltInPrincipalType.MOBILE_PHONE.getInternalName())) {
						return configuration.isMobileUnique();
					} else if (internalName.equals(ExistingBuiltInPrincipalType.TRUSTED_DEVICE.getInternalName())) {
						if (channelConfigurationService.canActivateTrustedDevice(channel) && context == PrincipalTypeContext.ACCESS) {
							return true;
						}
						return false;
					} else if (principalType instanceof AccessClientPrincipalType) {
						if (channel.isService() && context == PrincipalTypeContext.ACCESS) {
							return true;
						}
						return false;
					} else if (principalType instanceof NFCTokenPrincipalType) {
						if (channel.isService() && ObjectHelper.isOneOf(context, PrincipalTypeContext.PAYMENT, PrincipalTypeContext.POS)) {
							return true;
						}
						return false;
					}
					return true;
				}).collect(Collectors.toList());
	}

	@Override
	public List<PrincipalType> listForLogin(final ChannelConfiguration channelConfiguration) {
		// Sorts the channel's configured types and drops access client types, which are never
		// offered for login.
		List<PrincipalType> types = CollectionHelper.sort(channelConfiguration.getPrincipalTypes());
		types.removeIf(type -> type instanceof AccessClientPrincipalType);
		return types;
	}

	/**
	 * Lists every token type, NFC ones included, by name; toUserTokenPermissions uses it when the
	 * caller is the system and no product restriction applies.
	 */
	public List<TokenPrincipalType> listTokens() {
		QTokenPrincipalType tpt = QTokenPrincipalType.tokenPrincipalType;
		return from(tpt)
				.orderBy(tpt.name.asc())
				.list(tpt);
	}

	/**
	 * Own means the target is the logged user; asMember means the session is a member who is not
	 * the target's broker. A null user gives no product restriction and own false.
	 */
	@Override
	public List<TokenPermissionsVO> listUserTokenPermissions(final BasicUser user) {
		SessionData sessionData = getSessionData();
		return toUserTokenPermissions(user == null ? null : productsHandler.getAccessor(user), user == null ? false : user.getUser().equals(sessionData.getLoggedUser()), sessionData.isMember() && !sessionData.isBrokerOf(user));
	}

	/**
	 * Group-based variant: the group's products restrict the types, and own is always false.
	 */
	@Override
	public List<TokenPermissionsVO> listUserTokenPermissions(final UserGroup group, final boolean asMember) {
		ProductsAccessor products = group == null ? null : productsHandler.getAccessor(group);
		return toUserTokenPermissions(products, false, asMember);
	}

	/**
	 * Resolves the locator to a user, or to the current user, then delegates.
	 */
	@Override
	public List<TokenPermissionsVO> listUserTokenPermissions(final UserLocatorVO user) throws FrameworkException {
		return listUserTokenPermissions(userLocatorHandler.toBasicUserOrCurrent(user));
	}

	/**
	 * Returns access clients the logged user may view, intersected with those enabled for the
	 * given user. A user with no enabled clients short-circuits to an empty list. For the logged
	 * user's own clients the "my access clients" permissions apply; for anyone else the user
	 * management permissions apply. With a null user no intersection is done.
	 */
	@Override
	public List<AccessClientPrincipalType> listVisibleAccessClients(final User user) throws FrameworkException {
		Set<AccessClientPrincipalType> enabledTypes = null;
		if (user != null) {
			// Get the access clients this user has
			ProductsAccessor userProducts = productsHandler.getAccessor(user);
			enabledTypes = userProducts.product().getMyAccessClients().keysSet(pmy.enable);
			if (enabledTypes.isEmpty()) {
				// The user has no access clients at all
				return Collections.emptyList();
			}
		}

		// Get the 'view' permission
		User loggedUser = getLoggedUser();
		BooleanPropertiesHolder<AccessClientPrincipalType> productAccessClients;
		if (user != null && user.equals(loggedUser)) {
			productAccessClients = getProducts().product().getMyAccessClients();
		} else {
			productAccessClients = getProducts().userManagement().getUserAccessClients();
		}
		Set<AccessClientPrincipalType> accessClients = productAccessClients.keysSet(pac.view);
		if (user != null) {
			// The access clients the user has, is intersected with the ones defined in the product
			accessClients.retainAll(enabledTypes);
		}
		return CollectionHelper.sort(accessClients);
	}

	/**
	 * Same as find, scoped to the session's network.
	 */
	@Override
	public PrincipalType load(final String internalName) throws FrameworkException {
		SessionData sessionData = getSessionData();
		return find(internalName, sessionData.getNetwork());
	}

	/**
	 * Creates an empty entity for the requested nature; built-in types cannot be created and throw
	 * IllegalActionException.
	 */
	@Override
	public PrincipalType newEntity(final PrincipalTypeNature nature) {
		switch (nature) {
			case BUILT_IN:
				throw new IllegalActionException();
			case CUSTOM_FIELD:
				return new CustomFieldPrincipalType();
			case TOKEN:
				return new TokenPrincipalType();
			case NFC_TOKEN:
				return new TokenPrincipalType();
			case ACCESS_CLIENT:
				return new AccessClientPrincipalType();
		}
		// Only reached if a nature is not covered by the switch above.
		throw new IllegalStateException("Unhandled principal type nature: " + nature);
	}

	@Override
	public void sort(final List<PrincipalType> principalTypes) {
		Collections.sort(principalTypes);
	}

	/**
	 * Internal name is always required; for a persisted built-in type, a name different from the
	 * stored one is marked invalid, because the built-in getters and calcOrder look these types up
	 * by their internal name.
	 */
	@Override
	protected void addCustomInternalNameValidations(final Property internalName, final PrincipalTypeDTO dto) {
		internalName.required();
		PrincipalType currentCopy = dto.isPersistent() ? find(dto.getId()) : null;
		if (currentCopy instanceof BuiltInPrincipalType && !currentCopy.getInternalName().equals(dto.getInternalName())) {
			internalName.invalid();
		}
	}

	/**
	 * Builds form data for the nature: custom field types get the unique custom fields they may
	 * bind to, token and NFC token types get the default label mask, others get plain data. Every
	 * variant carries the DTO and the nature.
	 */
	@Override
	protected PrincipalTypeData getData(final PrincipalType principalType) {
		final PrincipalTypeData data;
		switch (principalType.getNature()) {
			case CUSTOM_FIELD: {
				CustomFieldPrincipalTypeData fieldData = new CustomFieldPrincipalTypeData();
				fieldData.setCustomFields(conversionHandler.convertList(CustomFieldVO.class, listPossibleUserCustomFields()));
				data = fieldData;
				break;
			}
			case TOKEN: {
				TokenPrincipalTypeData tokenData = new TokenPrincipalTypeData();
				tokenData.setDefaultNFCLabelMask(DEFAULT_NFC_TOKEN_LABEL_MASK);
				data = tokenData;
				break;
			}
			case NFC_TOKEN: {
				TokenPrincipalTypeData tokenData = new TokenPrincipalTypeData();
				tokenData.setDefaultNFCLabelMask(DEFAULT_NFC_TOKEN_LABEL_MASK);
				data = tokenData;
				break;
			}
			default:
				data = new PrincipalTypeData();
		}
		data.setDto(toDTO(principalType));
		data.setNature(principalType.getNature());
		return data;
	}

	/**
	 * Assigns the encrypted PICC key only when the type is new or its stored copy has no key, so a
	 * key once set is kept on later saves. It runs after save, where getKeyMask reads the entity
	 * id.
	 */
	@Override
	protected void onAfterSave(PrincipalType entity, PrincipalType currentCopy, Object dataFromOnBeforeSave) {
		if (entity instanceof NFCTokenPrincipalType) {
			NFCTokenPrincipalType nfcTokenPrincipalType = (NFCTokenPrincipalType) entity;
			if (currentCopy == null || ((NFCTokenPrincipalType) currentCopy).getPiccMasterKey() == null) {
				nfcTokenPrincipalType.setPiccMasterKey(generateEncKey(nfcTokenPrincipalType));
			}
		}
	}

	/**
	 * For NFC types, device token types drop activation and token mask, and manual input of the
	 * value is always turned off. Every type then gets its order recomputed; nothing is passed on
	 * to onAfterSave.
	 */
	@Override
	protected Object onBeforeSave(final PrincipalType entity, final PrincipalType currentCopy) {
		if (entity instanceof NFCTokenPrincipalType) {
			NFCTokenPrincipalType nfcTokenPrincipalType = (NFCTokenPrincipalType) entity;
			if (nfcTokenPrincipalType.getTokenType().isNFCDevice()) {
				nfcTokenPrincipalType.setActivation(null);
				nfcTokenPrincipalType.setTokenMask(null);
			}
			nfcTokenPrincipalType.setAllowManualInputOfValue(false);
		}
		calcOrder(entity);
		return null;
	}

	/**
	 * Registers the network path as optional, matching the null network allowed in find.
	 */
	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		networkPathRegistry.register($.network(), true);
	}

	/**
	 * NFC token entities have no entry in SUBCLASS_MAPPINGS, so they are shown with the plain
	 * token DTO.
	 */
	@Override
	protected Class<? extends PrincipalTypeDTO> resolveDTOType(PrincipalType entity) {
		if (entity.getNature() == PrincipalTypeNature.NFC_TOKEN) {
			return TokenPrincipalTypeDTO.class;
		}
		return super.resolveDTOType(entity);
	}

	/**
	 * The reverse of resolveDTOType: a token DTO whose token type is NFC is saved as an NFC token
	 * entity; a token DTO with no token type yet falls back to the base mapping.
	 */
	@Override
	protected Class<? extends PrincipalType> resolveEntityType(PrincipalTypeDTO dto) {
		if (dto instanceof TokenPrincipalTypeDTO && ((TokenPrincipalTypeDTO) dto).getTokenType() != null && ((TokenPrincipalTypeDTO) dto).getTokenType().isNFC()) {
			return NFCTokenPrincipalType.class;
		}
		return super.resolveEntityType(dto);
	}

	/**
	 * Builds validation per DTO kind; DTOs that are neither custom field nor activatable get an
	 * empty validator.
	 */
	@Override
	protected Validator resolveValidator(final PrincipalTypeDTO dto) {
		Validator validator = new Validator();
		if (dto instanceof CustomFieldPrincipalTypeDTO) {
			CustomFieldPrincipalTypeDTO fieldDTO = (CustomFieldPrincipalTypeDTO) dto;
			// Check custom field uniqueness
			QCustomFieldPrincipalType pt = QCustomFieldPrincipalType.customFieldPrincipalType;
			UserCustomField field = conversionHandler.convert(UserCustomField.class, fieldDTO.getCustomField());
			DBQuery<?> uniqueQuery = null;
			UniqueValueKey uniqueKey = null;
			// Uniqueness is only checked when a field was given; otherwise the required check
			// reports the error. The query finds other types bound to the same field, excluding
			// this one when persisted. The key is scoped by network id, so two requests in one
			// network saving the same field are treated as clashing.
			if (field != null) {
				uniqueQuery = from(pt).where(
						dto.isPersistent() ? pt.id.ne(dto.getId()) : pt.id.isNotNull(),
						pt.customField().eq(field));

				Network currentNetwork = getSessionData().getNetwork();
				uniqueKey = new UniqueValueKey("fieldPrincipalType_" + SimpleEntity.getId(currentNetwork), field.getId());
			}
			validator.property(CustomFieldPrincipalTypeDTO.CUSTOM_FIELD, AccessKeys.PrincipalTypes.CUSTOM_FIELD)
					.required()
					.unique(uniqueKey, uniqueQuery)
					.entity(UserCustomField.class, new BaseEntityValidation<UserCustomField>() {
						@Override
						protected boolean isValid(final Object object, final Object property, final UserCustomField entity) {
							return entity.isUnique();
						}
					});
		} else if (dto instanceof ActivatablePrincipalTypeDTO) {
			validator.property(ActivatablePrincipalTypeDTO.PLURAL_NAME, AccessKeys.PrincipalTypes.PLURAL_NAME)
					.required()
					.maxLength(100);

			// Positive and non-zero when present; token and access client types also make it
			// required below.
			final Property maxPerUser = validator.property(ActivatablePrincipalTypeDTO.MAXIMUM_PER_USER, AccessKeys.PrincipalTypes.MAXIMUM_PER_USER);
			maxPerUser.positiveIntegerNonZero();

			if (dto instanceof TokenPrincipalTypeDTO) {
				TokenType tokenType = ((TokenPrincipalTypeDTO) dto).getTokenType();
				Property tokenTypeProp = validator.property(TokenPrincipalTypeDTO.TOKEN_TYPE, AccessKeys.PrincipalTypes.TOKEN_TYPE);
				tokenTypeProp.required();
				maxPerUser.required();
				if (tokenType != null) {
					boolean isNFC = tokenType.isNFC();
					Property tokenMaskProp = validator.property(TokenPrincipalTypeDTO.TOKEN_MASK, isNFC ? AccessKeys.PrincipalTypes.NFC_TOKEN_LABEL_MASK : AccessKeys.PrincipalTypes.TOKEN_VALUE_MASK).mask(3);
					// A persisted type may not switch to or from an NFC token type. Example:
					// USER_TOKEN to NFC_TAG is invalid, and so is NFC_TAG to NFC_DEVICE; changes
					// between two non-NFC types are allowed.
					if (dto.isPersistent()) {
						TokenType currentTokenType = ((TokenPrincipalType) find(dto.getId())).getTokenType();
						if ((currentTokenType.isNFC() || tokenType.isNFC()) && tokenType != currentTokenType) {
							tokenTypeProp.invalid();
						}
					}
					// NFC tags must have a label mask; onBeforeSave clears the mask for NFC
					// devices.
					if (tokenType.isNFCTag()) {
						tokenMaskProp.required();
					}
				}
			} else if (dto instanceof AccessClientPrincipalTypeDTO) {
				validator.property(AccessClientPrincipalTypeDTO.PERMISSION, AccessKeys.PrincipalTypes.PERMISSION).required();
				maxPerUser.required();
			}
		}
		return validator;
	}

	@Override
	protected BidiMap<Class<? extends PrincipalType>, Class<? extends PrincipalTypeDTO>> subClassMappings() {
		return SUBCLASS_MAPPINGS;
	}

	/**
	 * Sets the order for the new principal type
	 */
	private void calcOrder(final PrincipalType entity) {
		switch (entity.getNature()) {
			case BUILT_IN:
				ExistingBuiltInPrincipalType builtInPT = ExistingBuiltInPrincipalType.getByInternalName(entity.getInternalName());
				entity.setOrder(builtInPT != null ? builtInPT.ordinal() : ExistingBuiltInPrincipalType.values().length + 1);
				break;
			case CUSTOM_FIELD:
				entity.setOrder(20);
				break;
			case TOKEN:
				entity.setOrder(30);
				break;
			case NFC_TOKEN:
				entity.setOrder(40);
				break;
			case ACCESS_CLIENT:
				entity.setOrder(50);
				break;
			default:
				entity.setOrder(99);
				break;
		}
	}

	/**
	 * Picks the configured key, or 16 fresh random bytes when none is set, Base64-encodes it and
	 * encrypts it with a mask made from the type's id. With "random" each NFC type gets its own
	 * key; otherwise all share one.
	 */
	private byte[] generateEncKey(NFCTokenPrincipalType nfcTokenPrincipalType) {
		String base64Key;
		if (this.nfcTokenPrincipalTypeKey != null) {
			base64Key = Base64.getEncoder().encodeToString(this.nfcTokenPrincipalTypeKey);
		} else {
			byte[] key = new byte[NFC_TAG_MANAGEMENT_KEY_LEN];
			SecureRandom rnd = new SecureRandom();
			rnd.nextBytes(key);
			base64Key = Base64.getEncoder().encodeToString(key);
		}
		return applicationHandler.encrypt(base64Key, getKeyMask(nfcTokenPrincipalType));
	}

	/**
	 * Returns the token types enabled in the given products, or null if no products are given
	 */
	private Set<TokenPrincipalType> getEnabledTokenPrincipalTypes(final ProductsAccessor accessor) {
		if (accessor == null) {
			return null;
		} else {
			return accessor.member().getMyTokenTypes().keysSet(QProductMyTokenType.productMyTokenType.enable);
		}
	}

	/**
	 * Encodes the id as 8 big-endian bytes. Example: id 5 gives seven zero bytes followed by 5.
	 * The same id must be used to decrypt, so the key is tied to this type.
	 */
	private byte[] getKeyMask(NFCTokenPrincipalType nfcTokenPrincipalType) {
		return ByteBuffer.allocate(8).putLong(nfcTokenPrincipalType.getId()).array();
	}

	/**
	 * Lists possible custom fields: only unique ones
	 */
	private List<UserCustomField> listPossibleUserCustomFields() {
		List<UserCustomField> customFields = new ArrayList<>();
		for (UserCustomField field : userCustomFieldService.listAll()) {
			if (field.isUnique()) {
				customFields.add(field);
			}
		}
		return customFields;
	}

	/**
	 * Converts from product token type permissions to corresponding views
	 */
	private List<TokenPermissionsVO> toUserTokenPermissions(final ProductsAccessor products, final boolean own, final boolean asMember) {
		// Null enabled means every type is allowed; a non-null but empty set ends early with an
		// empty list.
		Set<TokenPrincipalType> enabled = getEnabledTokenPrincipalTypes(products);
		if (enabled != null && enabled.isEmpty()) {
			// No enabled token types
			return Collections.emptyList();
		}
		SessionData sessionData = getSessionData();
		if (sessionData.isSystem()) {
			// System has all permissions
			return (enabled == null ? listTokens() : enabled).stream().map(pt -> {
				TokenPermissionsVO vo = new TokenPermissionsVO();
				vo.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, pt));
				vo.setActivate(true);
				vo.setCreate(true);
				return vo;
			}).collect(Collectors.toList());
		} else if (asMember && !own) {
			// A member managing another user has only the permission to activate
			return getProducts().member().getActivateUserTokenTypes().stream().filter(t -> {
				return enabled == null || enabled.contains(t);
			}).map(t -> {
				TokenPermissionsVO vo = new TokenPermissionsVO();
				vo.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, t));
				vo.setActivate(true);
				return vo;
			}).collect(Collectors.toList());
		} else {
			QProductTokenType ptt = QProductTokenType.productTokenType;
			QProductUserTokenType putt = QProductUserTokenType.productUserTokenType;
			Stream<Map.Entry<TokenPrincipalType, BooleanProperties>> tokens;
			// For the user's own tokens every my-token-type entry is used; for others only entries
			// with view permission. Create comes from the create or initialize flag and activate
			// from the activate or personalize flag. Example: an entry with only personalize set
			// gives create false and activate true.
			if (own) {
				tokens = sessionData.getProducts().member().getMyTokenTypes().entries().stream();
			} else {
				tokens = sessionData.getProducts().userManagement().getUserTokenTypes().entries().stream().filter(e -> e.getValue().isSet(putt.view));
			}
			return tokens.filter(e -> {
				return enabled == null || enabled.contains(e.getKey());
			}).map(e -> {
				BooleanProperties props = e.getValue();
				TokenPermissionsVO vo = new TokenPermissionsVO();
				vo.setType(conversionHandler.convert(TokenPrincipalTypeVO.class, e.getKey()));
				vo.setCreate(props.isSet(putt.create) || props.isSet(putt.initialize));
				vo.setActivate(props.isSet(ptt.activate) || props.isSet(ptt.personalize));
				// Sorted by type name, unlike the system and member branches.
				return vo;
			}).sorted(Comparator.comparing(p -> p.getType().getName())).collect(Collectors.toList());
		}
	}

}
