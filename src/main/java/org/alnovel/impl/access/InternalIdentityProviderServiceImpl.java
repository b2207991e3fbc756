/*
 * Starts, carries out and completes external identity-provider flows for login, account linking
 * and public registration, using pac4j clients. request() validates a request, stores it in
 * cluster-shared storage under a random UUID and returns a URL ending in
 * /identity/redirect/<requestId>. redirect() turns that stored request into the provider's
 * location, and callback() reads the provider's credentials and profile, then dispatches on the
 * request type to handleLogin, handleLink or handleRegister. Each step rebuilds an
 * IdentityProviderContext from the request id, so a later call may run on a different cluster
 * node. When no user is found at login, or a registration form must be filled in, the profile is
 * kept with the request. finishRegistration or linkAfterLogin later read that profile and end the
 * request.
 */
package org.alnovel.impl.access;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.bootstrap.BeanHandler;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.BuiltInPrincipalType;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.access.Session;
import org.alnovel.entities.access.UserIdentityProvider;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.system.ChannelAccessAccessor;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.TempImageServiceLocal;
import org.alnovel.impl.users.LocateUserOption;
import org.alnovel.impl.users.LocateUserResult;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.PushNotificationEventContext;
import org.alnovel.impl.utils.PushNotificationHandler;
import org.alnovel.impl.utils.SharedStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.SharedStorageType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys.IdentityProviders;
import org.alnovel.model.access.AccessKeys.UserIdentityProviders;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderCallbackStatus;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestResult;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.channelconfigurations.RegistrationWithIdentityProviders;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.InitialGroupVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.LocateUserException;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.PublicRegistrationData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.ResponseInfo;
import org.alnovel.server.utils.ExceptionHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper.ImageType;
import org.alnovel.services.access.CallbackResult;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.PublicRegistrationHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.pac4j.core.client.IndirectClient;
import org.pac4j.core.context.WebContext;
import org.pac4j.core.credentials.Credentials;
import org.pac4j.core.exception.TechnicalException;
import org.pac4j.core.exception.http.RedirectionAction;
import org.pac4j.core.exception.http.WithLocationAction;
import org.pac4j.core.profile.CommonProfile;
import org.pac4j.core.profile.Gender;
import org.pac4j.oauth.profile.facebook.FacebookProfile;
import org.pac4j.oidc.profile.OidcProfile;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring service bean; its only mutable state is the shared request storage, which initialize()
 * assigns after injection.
 */
@Service
public class InternalIdentityProviderServiceImpl extends BaseServiceImpl implements InternalIdentityProviderServiceLocal {

	/**
	 * <p>
	 * The user locator options
	 * </p>
	 */
	private static final EnumSet<LocateUserOption> LOCATE_OPTIONS = EnumSet.of(LocateUserOption.ACTIVE_ONLY, LocateUserOption.IGNORE_HIDDEN, LocateUserOption.STATUS_EXCEPTION);

	@Autowired
	private PrincipalTypeServiceLocal principalTypeService;
	@Autowired
	private LoginServiceLocal loginService;
	@Autowired
	private InvokerHandler invokerHandler;
	/**
	 * Injected as a lazy proxy, so the identity provider service bean is resolved on first use,
	 * which here is the enabled-provider check in handleLogin.
	 */
	@Autowired
	@Lazy
	private IdentityProviderServiceLocal identityProviderService;
	@Autowired
	private UserIdentityProviderServiceLocal userIdentityProviderService;
	@Autowired
	private ClusterHandler clusterHandler;
	@Autowired
	private TempImageServiceLocal tempImageService;
	@Autowired
	private UserServiceLocal userService;
	@Autowired
	private BeanHandler beanHandler;
	@Autowired
	private PushNotificationHandler pushNotificationHandler;

	// Key = requestId, Value = map with request and profile
	private SharedStorage<String, HashMap<String, Object>> requests;

	/**
	 * Completes a provider round trip: checks the context, obtains credentials and a profile from
	 * the pac4j client, runs the handler for the request type and publishes its result as a push
	 * notification. An invalid context destroys the request and returns ERROR_INVALID_STATE
	 * without contacting the provider.
	 */
	@Override
	public CallbackResult callback(final String requestId, final RequestInfo requestInfo) throws FrameworkException {
		final IdentityProviderContext context = context(requestId);
		if (!context.valid()) {
			return context.destroyRequest().error(IdentityProviders.ERROR_INVALID_STATE);
		}
		// Runs under system session data rebuilt from the request data and channel internal name
		// held by the context, not under the caller's session data.
		return invokerHandler.runAs(SessionDataFactory.system(context.getRequestData(), context.getChannel().getInternalName()), () -> {
			final IndirectClient client = context.client(requestInfo);
			ResponseInfo response = new ResponseInfo();
			WebContext pac4jContext = context.getWebContext(requestInfo, response);
			Credentials credentials = (Credentials) client.getCredentials(pac4jContext).orElse(null);
			// No credentials from the provider gives a DENIED result, and the stored request is
			// destroyed so it cannot be replayed.
			if (credentials == null) {
				return context.destroyRequest().result(IdentityProviderCallbackStatus.DENIED);
			}
			CommonProfile profile = null;
			// Workaround for transient socket timeouts. Just exhaust a few attempts
			for (int i = 0; i < 5 && profile == null; i++) {
				// Up to five attempts: on attempts i=0..3 a socket timeout anywhere in the
				// exception cause chain retries, while on the fifth (i=4), or for any other
				// technical error, the exception propagates. Optional.get throws if the client
				// returns an empty profile.
				try {
					profile = (CommonProfile) client.getUserProfile(credentials, pac4jContext).get();
				} catch (final TechnicalException e) {
					if (i < 4 && ExceptionHelper.findCause(e, SocketTimeoutException.class) != null) {
						continue;
					}
					throw e;
				}
			}

			CallbackResult result = null;
			switch (context.getType()) {
				case LOGIN:
					result = handleLogin(context, profile);
					break;
				case LINK:
					result = handleLink(context, profile);
					break;
				case REGISTER:
					result = handleRegister(context, profile);
					break;
			}

			// Reached only when the request type matched none of the three cases, so a new request
			// type must be added to the switch above.
			if (result == null) {
				throw new IllegalStateException("Unhandled request type: " + context.getType());
			}

			IdentityProviderCallbackResult callbackResult = result.getResult();
			// The push event is keyed by the logged basic user's id and the request id, and the
			// callback result is passed as a supplier that returns the result already computed.
			final Long userId = SimpleEntity.getId(getLoggedBasicUser());
			pushNotificationHandler.publish(PushNotificationEventContext.identityProviderCallback(userId, requestId), () -> callbackResult);
			return result;
		});
	}

	/**
	 * Only checks that the request id is still present in the shared storage; it does not check
	 * the request's validity or type.
	 */
	@Override
	public void checkExists(final String requestId) throws EntityNotFoundException {
		if (requests.get(requestId) == null) {
			throw new EntityNotFoundException(IdentityProviderRequest.class, requestId);
		}
	}

	/**
	 * Links a newly registered user to the provider profile carried by the registration. This is a
	 * no-op when getRegistrationProfile finds no profile. Otherwise the context must be valid and
	 * the user's group must equal the request's group, or a ValidationException is thrown. The
	 * request is destroyed only after the link has been made.
	 */
	@Override
	public void finishRegistration(final User user, final PublicRegistrationDTO dto) {
		CommonProfile profile = getRegistrationProfile(dto);
		if (profile == null) {
			return;
		}
		IdentityProviderContext context = context(dto.getIdentityProviderRequestId());
		if (!context.valid() || !user.getGroup().equals(context.getGroup())) {
			throw new ValidationException(message(IdentityProviders.ERROR_INVALID_STATE));
		}
		// The principal is taken from the profile fields of the new user under the current
		// session's channel access; without one, no link can be stored.
		UserPrincipal principal = profileFieldHandler.getPrincipal(user, getSessionData().getChannelAccessAccessor());
		if (principal == null) {
			throw new ValidationException("No valid access principal for the registered user");
		}
		userIdentityProviderService.link(context.getIdentityProvider(), principal, profile, true);
		context.destroyRequest();
	}

	/**
	 * Returns the profile attached directly to the DTO if present. Otherwise it looks up the
	 * stored request by the DTO's request id and returns its stored profile only when the DTO's
	 * group equals the stored request's group. For example, DTO group A against request group B
	 * gives null, as does an unknown request id.
	 */
	@Override
	public CommonProfile getRegistrationProfile(final PublicRegistrationDTO dto) {
		CommonProfile profile = InternalIdentityProviderServiceLocal.getProfile(dto);
		if (profile == null) {
			String requestId = dto.getIdentityProviderRequestId();
			if (requestId != null) {
				UserGroup group = conversionHandler.convert(UserGroup.class, dto.getGroup());
				HashMap<String, Object> storage = requests.get(requestId);
				IdentityProviderRequest request = storage == null ? null : (IdentityProviderRequest) storage.get("request");
				UserGroup requestGroup = request == null ? null : conversionHandler.convert(UserGroup.class, request.getGroup());
				if (group.equals(requestGroup)) {
					profile = (CommonProfile) storage.get("profile");
				}
			}
		}
		return profile;
	}

	/**
	 * Runs after injection and must finish before any other method reads or writes requests.
	 */
	@PostConstruct
	public void initialize() {
		this.requests = clusterHandler.getSharedStorage(SharedStorageType.IDP_REQUESTS);
	}

	/**
	 * Called after a normal login to link the provider profile that handleLogin kept when it found
	 * no user. The request is destroyed on both the failing path and the passing path, so it can
	 * be used only once. The return value is a reason for not linking, or null when the link is
	 * scheduled.
	 */
	@Override
	public IdentityProviderNotLinkReason linkAfterLogin(final Session session, final String requestId) {
		IdentityProviderContext context = context(requestId);
		final IdentityProvider idp = context.getIdentityProvider();
		final CommonProfile profile = context.getProfile();
		if (!context.valid() || profile == null) {
			context.destroyRequest();
			throw new ValidationException(message(IdentityProviders.ERROR_INVALID_STATE));
		}
		context.destroyRequest();
		// A global user can only be linked to a global provider; a network provider returns
		// GLOBAL_ADMIN_NETWORK_IDP.
		if (session.getUser().isGlobal() && !idp.isGlobal()) {
			return IdentityProviderNotLinkReason.GLOBAL_ADMIN_NETWORK_IDP;
		}
		// Sessions opened through a trusted device are not linked and report
		// UNSUPPORTED_PRINCIPAL_TYPE.
		if (session.getTrustedDevice() != null) {
			return IdentityProviderNotLinkReason.UNSUPPORTED_PRINCIPAL_TYPE;
		}
		UserIdentityProvider uip = userIdentityProviderService.get(session.getBasicUser(), idp);
		if (uip != null && uip.getStatus() == UserIdentityProviderStatus.DISABLED) {
			return IdentityProviderNotLinkReason.USER_DISABLED;
		}
		// Linking is deferred until the current transaction commits, and session and provider are
		// loaded again by id inside the listener. Failures there are only logged, so a null return
		// does not guarantee that a link exists.
		InvocationContext.get().addCommitListener(true, () -> {
			try {
				Session session2 = find(Session.class, session.getId());
				IdentityProvider idp2 = find(IdentityProvider.class, idp.getId());
				userIdentityProviderService.link(idp2, session2, profile, false);
			} catch (Exception e) {
				getLogger().warn("Error linking user to identity provider", e);
			}
		});
		return null;
	}

	/**
	 * Builds the provider authorization URL for a valid request. Every attempt creates a new
	 * client, and a socket timeout in the cause chain retries the attempt. After five timed-out
	 * attempts the loop ends and IllegalStateException is thrown, while any other technical error
	 * propagates at once.
	 */
	@Override
	public String redirect(final String requestId, final RequestInfo requestInfo) {
		IdentityProviderContext context = context(requestId);
		if (!context.valid()) {
			throw new IllegalActionException();
		}
		WebContext pac4jContext = context.getWebContext(requestInfo, new ResponseInfo());
		// Workaround for transient socket timeouts. Just exhaust a few attempts
		for (int i = 0; i < 5; i++) {
			try {
				IndirectClient<?> client = context.client(requestInfo);
				Optional<RedirectionAction> optionalAction = client.getRedirectionAction(pac4jContext);
				// Only location-carrying redirection actions are supported; an empty action or any
				// other kind is treated as an illegal state.
				RedirectionAction action = optionalAction.orElseThrow(() -> new IllegalStateException("No redirect!"));
				if (action instanceof WithLocationAction) {
					return ((WithLocationAction) action).getLocation();
				} else {
					throw new IllegalStateException("Unrecognized action: " + action);
				}
			} catch (final TechnicalException e) {
				if (ExceptionHelper.findCause(e, SocketTimeoutException.class) != null) {
					continue;
				}
				throw e;
			}
		}
		throw new IllegalStateException();
	}

	/**
	 * Validates the request, then stores it with the caller's request data, channel internal name
	 * and, when a session exists, its session token. The map key is a random UUID, which is also
	 * the request id returned to the client. The URL is the full URL of the provider's network
	 * followed by /identity/redirect/ and the id, for example <base>/identity/redirect/<uuid>.
	 */
	@Override
	public IdentityProviderRequestResult request(@NotNull final IdentityProviderRequest request) {
		validate(request);
		IdentityProvider idp = conversionHandler.convert(IdentityProvider.class, request.getIdentityProvider());
		SessionData sessionData = getSessionData();

		String requestId = UUID.randomUUID().toString();
		HashMap<String, Object> storage = new HashMap<>();
		storage.put("request", request);
		storage.put("requestData", sessionData.getRequestData());
		storage.put("channel", sessionData.getChannel().getInternalName());
		if (sessionData.getSession() != null) {
			storage.put("sessionToken", sessionData.getSession().getSessionToken());
		}

		// The storage entry must exist before the URL is handed out, because redirect and callback
		// rebuild their context from it.
		requests.set(requestId, storage);
		IdentityProviderRequestResult result = new IdentityProviderRequestResult();
		result.setIdentityProvider(conversionHandler.convert(IdentityProviderVO.class, idp));
		result.setRequestId(requestId);
		result.setUrl(configurationHandler.getAccessor(idp.getNetwork()).getFullUrl() + "/identity/redirect/" + requestId);
		return result;
	}

	@Override
	protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
		// No mapping
	}

	/**
	 * Creates a fresh autowired context bean for the request id on every call, so two calls with
	 * the same id give separate objects over the same shared entry.
	 */
	private IdentityProviderContext context(final String requestId) {
		return beanHandler.autowireWithArgs(IdentityProviderContext.class, requestId);
	}

	/**
	 * Tries to fill the registration data from a profile
	 */
	private void fillRegistrationData(final UserGroup group, final CommonProfile profile, final IdentityProviderCallbackResult result) {
		// A transient user of the group is built only to ask which profile fields a new user of
		// that group may edit; only those fields are filled from the profile.
		User user = new User(group);
		ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
		List<ProfileField> profileFields = profileFieldHandler.getFieldsByAction(user, ProfileFieldAction.EDIT);

		if (profileFields.contains(BasicProfileField.FULL_NAME)) {
			result.setName(StringHelper.trimToNull(profile.getDisplayName()));
		}
		if (profileFields.contains(BasicProfileField.EMAIL)) {
			result.setEmail(StringHelper.trimToNull(profile.getEmail()));
		}
		// Login name is filled only when usernames are not generated. Without a profile username
		// the email is used, and anything from the first @ on is dropped, so an email a.b@host
		// gives a.b.
		if (profileFields.contains(BasicProfileField.LOGIN_NAME) && !configuration.isGeneratedUsername()) {
			String username = StringHelper.trimToNull(profile.getUsername());
			if (username == null && result.getEmail() != null) {
				// No username in the profile, use the email instead
				username = result.getEmail();
			}
			if (username != null && username.contains("@")) {
				// Take only before-at username
				username = StringUtils.substringBefore(username, "@");
			}
			result.setUsername(username);
		}
		if (profileFields.contains(BasicProfileField.IMAGE)) {
			String pictureUrl = StringHelper.trimToNull(profile.getPictureUrl());
			// Only http or https picture URLs are downloaded. The image is saved as a temporary
			// registration image whose guest key is the profile id, and any failure leaves the
			// result without an image.
			if (pictureUrl != null) {
				try {
					URL url = new URL(pictureUrl);
					String protocol = url.getProtocol();
					// Only web picture URLs are fetched
					if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
						try (SerializableInputStream in = new SerializableInputStream(url.openStream())) {
							File file = in.forceCopyToFile();
							NewTempImageParams params = new NewTempImageParams();
							params.setGuestKey(profile.getId());
							params.setTarget(TempImageTarget.USER_REGISTRATION);
							ImageType imageType = ImageType.getByContent(file);
							ImageVO image = tempImageService.save(params, "profile", in, imageType.getContentType());
							result.setImage(image);
						} catch (Exception e) {
							// Ignore errors while saving the image
						}
					}
				} catch (MalformedURLException e) {
					// Ignore invalid URLs
				}
			}
		}

		// Handle Open ID Connect profile fields (e.g. phone)
		if (profile instanceof OidcProfile) {
			OidcProfile oidc = (OidcProfile) profile;
			String phoneNumber = oidc.getPhoneNumber();
			if (phoneNumber != null) {
				// Guess the phone country
				try {
					// The phone number is parsed with the configuration's country as the default
					// region. The resulting number type chooses the target field, and types other
					// than mobile or fixed line leave both phone fields empty.
					Phonenumber.PhoneNumber parsed = PhoneNumberHelper.parse(phoneNumber, configuration.getCountry());
					PhoneNumberType type = PhoneNumberUtil.getInstance().getNumberType(parsed);
					// Anything after the extension marker is taken as the land-line extension; a
					// number without one gives a single element and a null extension.
					String[] split = StringUtils.split(phoneNumber, ";ext=");
					String number = split[0];
					String extension = split.length == 1 ? null : split[1];
					if (type == PhoneNumberType.MOBILE || type == PhoneNumberType.FIXED_LINE_OR_MOBILE) {
						result.setMobilePhone(number);
					} else if (type == PhoneNumberType.FIXED_LINE || type == PhoneNumberType.FIXED_LINE_OR_MOBILE) {
						result.setLandLinePhone(number);
						result.setLandLineExtension(extension);
					}
				} catch (NumberParseException e) {
					// Ignore: invalid phone number format
				}
			}
		}

		// The custom values map is set on every result, empty unless a Facebook profile supplies
		// values below.
		Map<String, String> customValues = new HashMap<>();
		result.setCustomValues(customValues);
		// Handle Facebook profile fields
		if (profile instanceof FacebookProfile) {
			// Calculate possible names for custom fields
			Map<String, UserCustomField> customFields = new HashMap<>();
			// Each editable custom field is indexed by internal name and, when set, by its OIDC
			// claim, so a field whose claim is gender is found by the lookup below. A later field
			// with the same key replaces the earlier one.
			for (UserCustomField customField : profileFieldHandler.getCustomFields(profileFields)) {
				customFields.put(customField.getInternalName(), customField);
				if (StringHelper.isNotBlank(customField.getOidcClaim())) {
					customFields.put(customField.getOidcClaim(), customField);
				}
			}

			FacebookProfile facebook = (FacebookProfile) profile;
			Gender gender = facebook.getGender();
			if (gender != null) {
				UserCustomField genderField = customFields.get("gender");
				// Only single-selection fields qualify; the possible value whose internal name is
				// the lowercased enum name is chosen, so MALE matches male, and no match adds
				// nothing.
				if (genderField != null && genderField.getType() == CustomFieldType.SINGLE_SELECTION) {
					// Match the possible value whose internal name is the lowercase gender name
					String toMatch = gender.name().toLowerCase();
					UserCustomFieldPossibleValue possibleValue = genderField.getPossibleValues().stream().filter(pv -> toMatch.equals(pv.getInternalName())).findFirst().orElse(null);
					if (possibleValue != null) {
						customValues.put(genderField.getInternalName(), possibleValue.getInternalName());
					}
				}
			}
			// Give some possible names for birthday
			Date birthday = facebook.getBirthday();
			if (birthday != null) {
				// The birthday field is looked up under three spellings. It must be a date field,
				// and the value is stored as a date string converted from the profile date.
				UserCustomField birthdayField = ObjectHelper.coalesce(customFields.get("birthday"), customFields.get("birthdate"), customFields.get("birthDate"));
				if (birthdayField != null && birthdayField.getType() == CustomFieldType.DATE) {
					DateTime dateTime = conversionHandler.toDateTime(birthday);
					customValues.put(birthdayField.getInternalName(), dateTime.toDateString());
				}
			}
			// The website (only when a field is named "website")
			String website = facebook.getWebsite();
			if (website != null) {
				UserCustomField websiteField = customFields.get("website");
				// The website is copied as is into a string or URL field named website; other
				// field types are skipped.
				if (websiteField != null && ObjectHelper.isOneOf(websiteField.getType(), CustomFieldType.STRING, CustomFieldType.URL)) {
					customValues.put(websiteField.getInternalName(), website);
				}
			}
		}
	}

	/**
	 * Links the provider profile to the session kept in the context. A missing session destroys
	 * the request and returns ERROR_INVALID_STATE. If linking fails, an ILLEGAL_ACTION error is
	 * returned with the first validation message when there is one, and the request is kept. On
	 * success the request is destroyed and the result carries the link's email and name.
	 */
	private CallbackResult handleLink(final IdentityProviderContext context, final CommonProfile profile) {
		Session session = context.getSession();
		if (session == null) {
			return context.destroyRequest().error(IdentityProviders.ERROR_INVALID_STATE);
		}
		UserIdentityProvider link;
		try {
			link = userIdentityProviderService.link(context.getIdentityProvider(), session, profile, true);
		} catch (Exception e) {
			return context.error(GeneralKeys.Errors.ILLEGAL_ACTION, result -> {
				if (e instanceof ValidationException) {
					ValidationResult validation = ((ValidationException) e).getValidation();
					result.setErrorMessage(validation == null ? null : validation.getFirstError());
				}
			});
		}
		return context.destroyRequest().result(IdentityProviderCallbackStatus.LINKED, r -> {
			r.setEmail(link.getEmail());
			r.setName(link.getName());
		});
	}

	/**
	 * Resolves the user for a provider login: first by an existing link for the profile id, then
	 * by email as a principal in the context's network. With no user, the profile is stored and
	 * the request kept, and LOGIN_NO_EMAIL or LOGIN_NO_MATCH is returned. Otherwise the provider
	 * must be enabled for the user and not disabled by them. An email match is then linked, and a
	 * login runs as that link.
	 */
	private CallbackResult handleLogin(final IdentityProviderContext context, final CommonProfile profile) {
		// At login time, we should look for a linked user
		IdentityProvider idp = context.getIdentityProvider();
		IdentityProviderCallbackStatus status = null;
		BasicUser user = null;
		// Try the known link
		UserIdentityProvider byId = userIdentityProviderService.get(idp, profile.getId());
		LocateUserResult byEmail = null;
		if (byId == null) {
			// If no link is found, just search for linked user by email address
			String email = profile.getEmail();
			if (email != null) {
				UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, email);
				BuiltInPrincipalType pt = principalTypeService.getEmail();
				try {
					// A locate failure is handled as no match, so the flow continues to the
					// registration branch.
					byEmail = userLocatorHandler.locate(context.getNetwork(), locator, LOCATE_OPTIONS, Collections.singleton(pt), pt);
				} catch (LocateUserException e) {
					// User not found
					byEmail = null;
				}
			}
			if (byEmail != null) {
				user = byEmail.getBasicUser();
				status = IdentityProviderCallbackStatus.LOGIN_EMAIL;
			}
		} else {
			user = byId.getBasicUser();
			status = IdentityProviderCallbackStatus.LOGIN_LINK;
		}
		if (user == null) {
			// User not found, must register. Store the profile in cluster
			// so it can be in another cluster node request
			context.storeProfile(profile);
			String email = StringHelper.trimToNull(profile.getEmail());
			status = email == null ? IdentityProviderCallbackStatus.LOGIN_NO_EMAIL : IdentityProviderCallbackStatus.LOGIN_NO_MATCH;
			return context.result(status, r -> {
				r.setEmail(email);
			});
		}
		// Found a user - still must validate if the IdP is enabled. Get the enabled list and check it
		if (!identityProviderService.listEnabled(user).contains(idp)) {
			return context.destroyRequest().error(IdentityProviders.ERROR_DISABLED_SYSTEM, idp);
		}
		if (byId == null) {
			// This was found by email link - check for a user disabled identity provider
			UserIdentityProvider uip = userIdentityProviderService.get(user, idp);
			if (uip != null && uip.getStatus() == UserIdentityProviderStatus.DISABLED) {
				return context.destroyRequest().error(IdentityProviders.ERROR_DISABLED_USER, idp);
			}
		} else if (byId.getStatus() == UserIdentityProviderStatus.DISABLED) {
			return context.destroyRequest().error(IdentityProviders.ERROR_DISABLED_USER, idp);
		}

		// Store the link
		if (byId == null) {
			// The link for an email match is created before login, so the session data built next
			// has a link to run as.
			byId = userIdentityProviderService.link(idp, byEmail, profile, false);
		}
		// Now, perform the actual login
		UserIdentityProvider localById = byId;
		// The login runs with session data built directly from the link, and its session token is
		// returned in the result.
		UserLoginResult login = invokerHandler.runAs(SessionDataFactory.direct(localById).build(), () -> loginService.login(null));
		context.destroyRequest();
		return context.result(status, result -> {
			result.setSessionToken(login == null ? null : login.getSessionToken());
			result.setName(profile == null ? null : profile.getDisplayName());
			result.setEmail(profile == null ? null : profile.getEmail());
		});
	}

	/**
	 * Handles the callback for a registration. A profile already linked to any user gives
	 * ERROR_LINK_OTHER_USER. Registration with providers must be enabled in the group's channel
	 * configuration. ENABLED_DIRECT tries an immediate registration and login; otherwise, or when
	 * that fails, the profile is stored and REGISTRATION_DATA is returned with the form
	 * pre-filled.
	 */
	private CallbackResult handleRegister(final IdentityProviderContext context, final CommonProfile profile) {
		// At register time, we should not have a linked user.
		IdentityProvider idp = context.getIdentityProvider();
		UserIdentityProvider existing = userIdentityProviderService.get(idp, profile.getId());
		if (existing != null) {
			return context.destroyRequest().error(UserIdentityProviders.ERROR_LINK_OTHER_USER, idp, profile.getDisplayName(), existing.getBasicUser());
		}

		// Check if the IdP is enabled
		UserGroup group = context.getGroup();
		ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
		ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(context.getChannel());
		RegistrationWithIdentityProviders regWithProviders = channelConfiguration.getRegistrationWithIdentityProviders();
		if (!regWithProviders.enabled()) {
			return context.destroyRequest().error(IdentityProviders.ERROR_INVALID_STATE);
		}

		// Perform a direct registration if requested
		String sessionToken = regWithProviders == RegistrationWithIdentityProviders.ENABLED_DIRECT ? tryDirectRegistration(context, profile) : null;

		// Only a successful direct registration destroys the request; the form path keeps it for
		// finishRegistration.
		if (sessionToken != null) {
			return context.destroyRequest().result(IdentityProviderCallbackStatus.REGISTRATION_DONE, r -> {
				r.setSessionToken(sessionToken);
			});
		}

		// Store the profile and return data so the form can be filled
		context.storeProfile(profile);
		return context.result(IdentityProviderCallbackStatus.REGISTRATION_DATA, r -> {
			fillRegistrationData(group, profile, r);
		});
	}

	/**
	 * Tries to perform a direct registration and returns the session token. Returns null if an error occurs
	 */
	private String tryDirectRegistration(final IdentityProviderContext context, final CommonProfile profile) {
		UserGroup group = context.getGroup();
		IdentityProvider idp = context.getIdentityProvider();
		User user;
		try {
			SessionData runAs = SessionDataFactory.guest(context.getRequestData(), context.getChannel().getInternalName());
			user = invokerHandler.runAs(runAs, () -> {
				IdentityProviderCallbackResult result = new IdentityProviderCallbackResult();
				result.setRequestId(context.getRequestId());
				fillRegistrationData(group, profile, result);

				PublicRegistrationData data = userService.getPublicRegistrationData(new InitialGroupVO(group.getId()));
				PublicRegistrationHelper.fillFromIdentityProvider(data, result);
				PublicRegistrationDTO dto = (PublicRegistrationDTO) data.getDto();
				InternalIdentityProviderServiceLocal.setProfile(dto, profile);
				return conversionHandler.convert(User.class, userService.publicRegister(dto).getUser());
			});
		} catch (Exception e) {
			// Just an error occurred - we won't do a direct login
			return null;
		}
		if (user != null) {
			UserIdentityProvider uip = userIdentityProviderService.get(user, idp);
			UserLoginResult login = invokerHandler.runAs(SessionDataFactory.direct(uip).build(), () -> loginService.login(null));
			return login.getSessionToken();
		}
		return null;
	}

	/**
	 * Builds validation rules that depend on the request type. The provider must always be
	 * enabled. LOGIN needs a guest and the provider in the channel access list, and LINK needs an
	 * existing session and the provider in that list. REGISTER needs a guest, and the target
	 * group's channel configuration must list the provider with registration enabled.
	 */
	private void validate(final IdentityProviderRequest request) {
		SessionData sessionData = getSessionData();
		Validator validator = new Validator();
		validator.property(IdentityProviderRequest.TYPE, IdentityProviders.REQUEST_TYPE).required();
		validator.property(IdentityProviderRequest.IDENTITY_PROVIDER, IdentityProviders.IDENTITY_PROVIDER).required().entity(IdentityProvider.class, new BaseEntityValidation<IdentityProvider>() {
			@Override
			protected boolean isValid(final Object object, final Object property, final IdentityProvider idp) {
				ChannelAccessAccessor channelAccess = sessionData.getChannelAccessAccessor();

				// Can't use a disabled identity provider (for any type)
				if (!idp.isEnabled()) {
					return false;
				}

				IdentityProviderRequestType type = request.getType();
				if (type == null) {
					// A missing type passes here because the required TYPE rule already reports
					// it.
					return true;
				}
				switch (type) {
					case LOGIN:
						if (sessionData.isGuest() && channelAccess.getIdentityProviders().contains(idp)) {
							return true;
						}
						return false;

					case LINK:
						if (sessionData.getSession() != null && channelAccess.getIdentityProviders().contains(idp)) {
							return true;
						}
						return false;

					case REGISTER:
						UserGroup group = conversionHandler.convert(UserGroup.class, request.getGroup());
						if (group == null) {
							// A missing group passes here because the GROUP rule added below
							// reports it as required.
							return true;
						}
						// Check the channel configuration
						ConfigurationAccessor targetConfigurationAccessor = configurationHandler.getAccessor(group);
						ChannelConfiguration targetChannelConfiguration = targetConfigurationAccessor.getChannelConfiguration(sessionData.getChannel());
						if (sessionData.isGuest() && targetChannelConfiguration.getIdentityProviders().contains(idp) && targetChannelConfiguration.getRegistrationWithIdentityProviders().enabled()) {
							return true;
						}
						return false;
					default:
						return false;
				}
			}
		});
		// For registration the group must be one of the initial groups the current configuration
		// allows.
		if (request.getType() == IdentityProviderRequestType.REGISTER) {
			validator.property(IdentityProviderRequest.GROUP, UsersKeys.Users.GROUP).required().entity(UserGroup.class, new BaseEntityValidation<UserGroup>() {
				@Override
				protected boolean isValid(final Object object, final Object property, final UserGroup group) {
					return sessionData.getConfiguration().getPossibleInitialGroups().contains(group);
				}
			});
		} else if (request.getType() == IdentityProviderRequestType.LINK) {
			IdentityProvider idp = conversionHandler.convert(IdentityProvider.class, request.getIdentityProvider());
			if (sessionData.isLoggedIn() && idp != null) {
				UserIdentityProvider currentLink = userIdentityProviderService.get(sessionData.getLoggedBasicUser(), idp);
				// Linking a provider that is already LINKED for the logged user adds a general
				// ALREADY_LINKED error naming the link.
				if (currentLink != null && currentLink.getStatus() == UserIdentityProviderStatus.LINKED) {
					validator.general(GeneralValidations.invalid(IdentityProviders.ALREADY_LINKED, idp, currentLink.getName()));
				}
			}
		}
		validate(validator, request);
	}
}
