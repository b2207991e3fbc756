/*
 * Implements an OpenID Connect authorization server over stored authorizations, access tokens and
 * rotating RSA signing keys. authorize validates a client request and stores a pending
 * OidcAuthorization that can be reached only by a random locator. getConsentData feeds the consent
 * page, and approve or deny settle the authorization by building a redirect response that carries
 * a code, tokens or an error. token exchanges a code or refresh token for a signed JWT access
 * token, userInfo returns claims for the session's token, and revoke deletes tokens. Every token
 * is signed through signJWT, which reuses or creates a key via getJWK, while getPublicKeys serves
 * the cached public key set.
 */
package org.alnovel.impl.access;

import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.jwk.JWK;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.math.BigDecimal;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.validation.constraints.NotNull;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.access.OidcClient;
import org.alnovel.entities.access.OidcKeys;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.QOidcAccessToken;
import org.alnovel.entities.access.QOidcAuthorization;
import org.alnovel.entities.access.QOidcKeys;
import org.alnovel.entities.banking.Account;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.contentmanagement.Theme;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.Address;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QUserCustomFieldPossibleValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.UserImage;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.ApplicationHandler;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.banking.AccountServiceLocal;
import org.alnovel.impl.contentmanagement.ThemeServiceLocal;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.LocalizationServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.InputOutputProcessingHandler;
import org.alnovel.impl.utils.cache.Cache;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IInternalNamedEntity;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.RetryException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InvalidAccessTokenException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.oidcclients.AuthorizationStatus;
import org.alnovel.model.access.oidcclients.ResponseMode;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.contentmanagement.themes.ThemeDefinition;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.fields.DynamicFieldValueVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.security.contentmanagement.ImageVOConverter;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ClientRequest;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.ConsentTheme;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.model.access.oidc.RevokeRequest;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.services.access.OidcException;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class OidcServiceImpl extends BaseServiceImpl implements OidcServiceLocal {

	/**
	 * Builds OAuth error responses. state, redirectUri and responseMode start empty and authorize
	 * fills them in only after validating them, so an error raised earlier carries no redirect
	 * target. Every raising path throws OidcException, so each invalidIf or raiseIf call acts as a
	 * guard that ends the caller when its test is true.
	 */
	private static class ErrorBuilder {
		private String state, redirectUri;
		private ResponseMode responseMode;
		public ErrorBuilder() {
		}
		public ErrorBuilder(String state) {
			this.state = state;
		}
		/**
		 * invalid_request is the OAuth error code for malformed or missing parameters; the text
		 * becomes error_description.
		 */
		private void invalid(String description) {
			raise("invalid_request", description);
		}
		private void invalidIf(String description, BooleanSupplier test) {
			if (test.getAsBoolean()) {
				invalid(description);
			}
		}
		/**
		 * state is echoed only when present so the client can match the error to its request;
		 * error_description is left out when blank.
		 */
		private void raise(String error, String description) {
			Map<String, String> data = new HashMap<>();
			if (StringHelper.isNotBlank(state)) {
				data.put("state", state);
			}
			data.put("error", error);
			if (StringHelper.isNotBlank(description)) {
				data.put("error_description", description);
			}
			AuthorizeResponse response = new AuthorizeResponse(redirectUri, responseMode, data);
			throw new OidcException(response);
		}
		private void raiseIf(String error, String description, BooleanSupplier test) {
			if (test.getAsBoolean()) {
				raise(error, description);
			}
		}
		/**
		 * A null, empty or whitespace-only value raises invalid_request with the parameter name in
		 * the description.
		 */
		private void required(String name, String value) {
			raiseIf("invalid_request", "Missing required parameter: " + name, () -> StringHelper.isBlank(value));
		}
	}

	/**
	 * Result of parsing the payment scope; all three fields stay null when the payment scope is
	 * absent or carries neither to nor amount.
	 */
	private static class PaymentParameters {
		private User to;
		private BigDecimal amount;
		private Currency currency;
	}

	private static final QOidcAuthorization AUTHORIZATION = QOidcAuthorization.oidcAuthorization;
	private static final QOidcAccessToken ACCESS_TOKEN = QOidcAccessToken.oidcAccessToken;
	private static final QOidcKeys KEYS = QOidcKeys.oidcKeys;
	/**
	 * RSA modulus length, in bits, for every generated signing key.
	 */
	private static final int KEY_SIZE = 2048;
	/**
	 * Key ids are this prefix followed by the key date in epoch milliseconds, so a key dated at
	 * getTime() 1000 gets kid "rsa.1000".
	 */
	private static final String KEY_PREFIX = "rsa.";
	/**
	 * Single response types accepted by authorize; with openid any space-separated mix of them
	 * passes, otherwise exactly one of code or token.
	 */
	private static final List<String> RESPONSE_TYPES = Arrays.asList("code", "id_token", "token");
	private static final List<String> RESPONSE_MODES = Arrays.asList("query", "fragment", "form_post");
	private static final JWSAlgorithm SIGNING_ALG = JWSAlgorithm.RS256;
	/**
	 * The only key used in the public JWKS cache; getJWK schedules a clear of that cache type
	 * whenever it creates a key.
	 */
	private static final String CACHE_KEY = "JWKS";
	private static final List<String> ALL_RESPONSE_TYPES = new ArrayList<>();
	private static final List<String> GRANT_TYPES;
	private static final List<String> SUBJECT_TYPES;
	private static final List<String> SIGNING_ALGS;
	private static final List<String> ENDPOINT_AUTHS;
	private static final List<String> DISPLAYS;
	private static final List<String> CLAIM_TYPES;
	private static final List<String> CLAIMS;
	/**
	 * A signing key dated within KEY_ROTATION_DAYS is reused; when none is, a new one is made and
	 * keys older than KEY_KEEP_DAYS are deleted. A key therefore stays in the public set about ten
	 * days after it stops signing, so tokens it signed can still be verified.
	 */
	private static final int KEY_ROTATION_DAYS = 10;
	private static final int KEY_KEEP_DAYS = 20;

	@Autowired
	private OidcClientServiceLocal oidcClientService;
	@Autowired
	private InitializationServiceLocal initializationService;
	@Autowired
	private ConfigurationImageServiceLocal configurationImageService;
	@Autowired
	private ThemeServiceLocal themeService;
	@Autowired
	private SessionHandler sessionHandler;
	@Autowired
	private InvokerHandler invokerHandler;
	@Autowired
	private ApplicationHandler applicationHandler;
	@Autowired
	private ChannelServiceLocal channelService;
	@Autowired
	private LockHandler lockHandler;
	@Autowired
	private RawEntityManagerHandler rawEntityManagerHandler;
	@Autowired
	private CacheHandler cacheHandler;
	@Autowired
	private AlnovelProperties alnovelProperties;
	@Autowired
	private UserCustomFieldServiceLocal userCustomFieldService;
	/**
	 * Assigned in initialize after injection; getPublicKeys needs it set.
	 */
	private Cache<String, JWKSet> cache;
	@Autowired
	private FailedActionHandler failedActionHandler;
	@Autowired
	private LocalizationServiceLocal localizationService;
	@Autowired
	@Lazy
	private InputOutputProcessingHandler inputOutputProcessingHandler;
	@Autowired
	private AccountServiceLocal accountService;

	static {
		// ALL_RESPONSE_TYPES is what discovery advertises: the three single types plus four
		// space-separated combinations of them.
		ALL_RESPONSE_TYPES.addAll(RESPONSE_TYPES);
		ALL_RESPONSE_TYPES.add("code id_token");
		ALL_RESPONSE_TYPES.add("code id_token token");
		ALL_RESPONSE_TYPES.add("code token");
		ALL_RESPONSE_TYPES.add("id_token token");
		GRANT_TYPES = Arrays.asList("authorization_code", "refresh_token");
		SUBJECT_TYPES = Arrays.asList("public");
		SIGNING_ALGS = Arrays.asList(SIGNING_ALG.getName());
		// Advertised client authentication methods; validateAndGetClient compares the
		// client_secret carried by the request with the stored secret.
		ENDPOINT_AUTHS = Arrays.asList("client_secret_post", "client_secret_basic");
		DISPLAYS = Arrays.asList("page", "popup", "touch");
		CLAIM_TYPES = Arrays.asList("normal");
		// Claims advertised in discovery; getOpenidConfiguration appends the claim names
		// configured on user custom fields.
		CLAIMS = Arrays.asList("sub", "iss", "auth_time", "name", "preferred_username", "email", "email_verified", "picture", "locale",
				"zoneinfo", "phone_number", "phone_number_verified", "address");
	}

	/**
	 * Completes a pending consent once the user's credentials pass, validates the requested
	 * account and payment against that user, marks the authorization as consented, then returns a
	 * redirect carrying state plus a code and/or tokens depending on the response type chosen at
	 * authorize time.
	 */
	@Override
	public AuthorizeResponse approve(ConsentParams params) throws FrameworkException {
		// locateForConsent only matches authorizations without a consent date, so a locator can be
		// approved at most once.
		OidcAuthorization auth = locateForConsent(params.getLocator());
		final SessionData sessionData = getSessionData();
		final SessionHandler.UserCheckResult userCheck;
		try {
			// Credentials are checked under the system session on the OIDC built-in channel, with
			// the network and remote address taken from the caller's session.
			userCheck = invokerHandler.runAs(SessionDataFactory.system(), () -> {
				final String remoteAddress = sessionData.getRemoteAddress();
				UserLocatorVO locator = new UserLocatorVO();
				locator.setPrincipalType("*");
				locator.setPrincipal(params.getUser());
				return sessionHandler.checkUserAccess(false, false, sessionData.getNetwork(),
						BuiltInChannel.OIDC.getInternalName(), remoteAddress,
						locator, params.getPassword(), null);
			});
		} catch (LoginException e) {
			// Passwords that are expired, reset or pending cannot be handled on the consent page,
			// so they become a validation message naming the application; other login failures
			// propagate unchanged.
			if (ObjectHelper.isOneOf(e.getPasswordStatus(), PasswordStatus.EXPIRED, PasswordStatus.RESET, PasswordStatus.PENDING)) {
				throw new ValidationException(message(AccessKeys.OidcConsent.ERROR_PASSWORD_STATUS, sessionData.getConfiguration().getApplicationName()));
			} else {
				throw e;
			}
		} catch (InaccessibleChannelException e) {
			throw new ValidationException(message(AccessKeys.OidcConsent.ERROR_CHANNEL));
		}
		final BasicUser user = userCheck.getUser();

		// Validate the requested account and payment against the user
		final Set<Scope> scopes = auth.getScopes();
		// For account scopes the user must own an account of the type fixed at authorize time; a
		// null type means no single account was chosen and nothing is checked.
		if (CollectionHelper.containsAny(scopes, Scope.ACCOUNT_STATUS, Scope.ACCOUNT_HISTORY)) {
			UserAccountType account = auth.getAccountType();
			if (account != null) {
				try {
					accountService.load(user, account);
				} catch (EntityNotFoundException e) {
					throw new ValidationException(message(AccessKeys.OidcConsent.ERROR_NO_ACCOUNT_TYPE, account));
				}
			}
		}
		// For the payment scope the user needs a payment type in the requested currency and must
		// relate to the payee, as decided by authHandler.relatesTo.
		if (scopes.contains(Scope.PAYMENT)) {
			Currency currency = auth.getPaymentCurrency();
			if (currency != null && !productsHandler.getAccessor(user).member().getMyPaymentTypes().stream().anyMatch(t -> currency.equals(t.getCurrency()))) {
				throw new ValidationException(message(AccessKeys.OidcConsent.ERROR_NO_PAYMENT_FOR_CURRENCY, currency));
			}
			User to = auth.getPaymentTo();
			if (to != null && !authHandler.relatesTo(user, to)) {
				throw new ValidationException(message(AccessKeys.OidcConsent.ERROR_PAYEE_NOT_ACCESSIBLE, to));
			}
		}
		final Date now = new Date();
		// Setting the consent date takes the authorization out of locateForConsent and lets
		// createAccessToken and createIdToken issue tokens, since both return null while it is
		// unset.
		auth.initFrom(userCheck.getLocateUserResult());
		auth.setConsentDate(now);
		if (!auth.isOfflineAccess()) {
			// Non-offline authorizations get one expiration fixed at consent, and
			// createAccessToken gives every token from them that date. Example: a one-hour client
			// expiration and consent at 10:00 means a code exchanged at 10:20 yields a token
			// expiring at 11:00. Offline ones keep a null date so each token gets a fresh
			// lifetime.
			auth.setExpirationDate(DateHelper.add(now, auth.getClient().getAccessTokenExpiration()));
		}
		auth.setConsentRemoteAddress(sessionData.getRequestData().getRemoteAddress());
		if (auth.isCode()) {
			// Codes are random UUIDs valid for one hour; token rejects them once
			// isAuthorizationCodeExpired is true.
			auth.setAuthorizationCode(UUID.randomUUID().toString());
			auth.setAuthorizationCodeExpiration(DateHelper.add(now, TimeField.HOURS, 1));
		}
		Map<String, String> resp = new HashMap<>();
		resp.put("state", auth.getState());
		if (auth.isCode()) {
			resp.put("code", auth.getAuthorizationCode());
		}
		// Flows with token get the access token right here; when id_token is also requested it is
		// created with the access token so both share issue and expiry times.
		if (auth.isToken()) {
			// Create the token
			OidcAccessToken token = createAccessToken(auth, auth.isIdToken());
			resp.put("access_token", token.getTokenValue());
			if (auth.isIdToken()) {
				resp.put("id_token", token.getIdToken());
			}
		} else if (auth.isIdToken()) {
			// Create the id token
			resp.put("id_token", createIdToken(auth, null));
			// Remove the auth
			if (!auth.isCode()) {
				// An id_token-only authorization can never be looked up again by code or refresh
				// token, so it is removed now instead of waiting for purgeAuthorizations.
				rawEntityManagerHandler.remove(auth);
			}
		}
		return new AuthorizeResponse(auth.getRedirectUrl(), auth.getResponseMode(), resp);
	}

	/**
	 * Validates an authorization request in a fixed order: required parameters and client,
	 * redirect URI, scopes and their parameters, response type and mode, display and prompt. Any
	 * failure throws OidcException; on success the request is stored as a pending authorization
	 * and the response points to the consent page.
	 */
	@Override
	public AuthorizeResponse authorize(AuthorizeRequest request) throws FrameworkException, OidcException {
		// Parse and validate the request
		final ErrorBuilder error = new ErrorBuilder(request.getState());
		error.required("client_id", request.getClientId());
		error.required("redirect_uri", request.getRedirectUri());
		error.required("response_type", request.getResponseType());
		error.required("scope", request.getScope());
		String clientId = StringHelper.trimToNull(request.getClientId());
		OidcClient client = clientId == null ? null : oidcClientService.getByClientId(clientId);
		error.invalidIf("The given client is invalid", () -> client == null);
		error.raiseIf("unauthorized_client", "The given client is disabled", () -> !client.isEnabled());
		// The redirect_uri must equal one line of the client's configured redirect URIs; only
		// after that is it stored in error, so later errors redirect back to the client.
		error.invalidIf("The given redirect_uri is not allowed", () -> !StringHelper.anyLineMatches(client.getRedirectUris(), true, request.getRedirectUri()::equals));
		error.redirectUri = request.getRedirectUri();
		Map<Scope, Map<String, String>> scopes;
		try {
			// Scope.parse yields each requested scope with its own parameter map, used below for
			// the account type and payment details; a parse failure becomes invalid_scope.
			scopes = Scope.parse(request.getScope());
		} catch (IllegalArgumentException e) {
			error.raise("invalid_scope", e.getMessage());
			throw e;
		}
		// Scopes requested but not granted to the client: requesting openid, profile and payment
		// from a client allowed openid and profile leaves {payment} and raises invalid_scope.
		EnumSet<Scope> noClientPermission = EnumSet.copyOf(scopes.keySet());
		noClientPermission.removeAll(client.getScopes());
		error.raiseIf("invalid_scope", "The following scopes are not allowed for this client: " + StringHelper.join(noClientPermission, ", "),
				() -> !noClientPermission.isEmpty());
		boolean openid = scopes.containsKey(Scope.OPENID);
		if (!openid) {
			// Without openid, every requested scope whose dependsOnOpenid is true is listed and
			// rejected.
			EnumSet<Scope> dependingOnOpenid = EnumSet.copyOf(scopes.keySet());
			dependingOnOpenid.removeIf(s -> !s.dependsOnOpenid());
			error.raiseIf("invalid_scope", "The following scopes cannot be granted because the openind scope isn't granted too: " + StringHelper.join(dependingOnOpenid, ", "),
					() -> !dependingOnOpenid.isEmpty());
		}
		// Both helpers may raise invalid_scope themselves; their results are stored on the
		// authorization for consent and approval.
		UserAccountType accountType = parseAccountParams(error, client, scopes);
		PaymentParameters paymentParams = parsePaymentParams(error, client, scopes);
		List<String> responseTypes = StringHelper.splitTrimming(request.getResponseType(), " ");
		if (openid) {
			error.invalidIf("The given response_type parameter is invalid", () -> responseTypes.isEmpty() || responseTypes.stream().anyMatch(c -> !RESPONSE_TYPES.contains(c)));
		} else {
			error.invalidIf("When the openid scope is not requested, cannot request multiple response types", () -> responseTypes.size() > 1);
			error.invalidIf("The given response_type parameter is invalid", () -> ObjectHelper.isNotOneOf(responseTypes.get(0), "code", "token"));
		}
		// A refresh token is only issued when token exchanges a code, so offline_access requires
		// code among the response types.
		error.raiseIf("invalid_scope", "The offline_access scope can only be requested with response_type code", () -> scopes.containsKey(Scope.OFFLINE_ACCESS) && !responseTypes.contains("code"));

		// Response mode is case-sensitive...
		String responseModeStr = request.getResponseMode();
		// An unknown or differently cased response_mode silently falls back to the default instead
		// of raising an error.
		if (!RESPONSE_MODES.contains(responseModeStr)) {
			responseModeStr = null;
		}
		// When an id_token is requested, the response mode cannot be query
		if ("query".equals(responseModeStr) && responseTypes.contains("id_token")) {
			responseModeStr = null;
		}
		// If it's not informed, use the default one
		if (responseModeStr == null) {
			// Example: response_type id_token with response_mode query drops query in the step
			// above and, with no code requested, ends as fragment.
			responseModeStr = responseTypes.contains("code") ? "query" : "fragment";
		}
		ResponseMode responseMode = ResponseMode.of(responseModeStr);
		// From here on, errors are delivered to the client's redirect URI using this mode.
		error.responseMode = responseMode;

		String display = StringHelper.trimToNull(request.getDisplay());
		error.invalidIf("The display parameter is invalid", () -> display != null && !DISPLAYS.contains(display));

		// prompt none forbids interaction, but consent always needs the user to log in on the
		// consent page, so none ends in login_required; combining none with other values is
		// reported first as invalid_request.
		if (openid) {
			List<String> prompts = StringHelper.splitTrimming(request.getPrompt(), " ");
			boolean noPrompt = prompts.contains("none");
			error.invalidIf("The prompt parameter cannot include none together with another value", () -> noPrompt && prompts.size() > 1);
			error.raiseIf("login_required", "Login is required", () -> noPrompt);
		}

		// Persist the entity in order to show the consent form for the user
		OidcAuthorization auth = new OidcAuthorization();
		// The creation date drives the one-hour cutoff in purgeAuthorizations; the random locator
		// is the only handle the consent page receives.
		auth.setCreationDate(new Date());
		auth.setLocator(UUID.randomUUID().toString());
		auth.setClient(client);
		auth.setResponseType(request.getResponseType());
		auth.setResponseMode(responseMode);
		auth.setScope(request.getScope());
		auth.setAccountType(accountType);
		auth.setPaymentTo(paymentParams.to);
		auth.setPaymentCurrency(paymentParams.currency);
		auth.setPaymentAmount(paymentParams.amount);
		auth.setRedirectUrl(request.getRedirectUri());
		auth.setDisplay(display);
		auth.setLoginHint(request.getLoginHint());
		auth.setNonce(request.getNonce());
		auth.setState(request.getState());
		auth.setLoginHint(request.getLoginHint());
		// Any persistence failure is reported as RetryException rather than as an OAuth error.
		try {
			persist(auth);
		} catch (Exception e) {
			throw new RetryException();
		}

		// The browser is sent to the consent page for this locator: base URL B and locator L give
		// B/consent/L.
		String url = getSessionData().getRequestData().getBaseUrl() + "/consent/" + auth.getLocator();
		return new AuthorizeResponse(url);
	}

	/**
	 * Generates and stores a new signing key for the given date and returns it with its private
	 * part; unlike getJWK it takes no lock, deletes no old keys and leaves the public key cache
	 * untouched.
	 */
	@Override
	public RSAKey createKey(Date date) {
		return createAndPersistKey(date).getSecond();
	}

	@Override
	public AuthorizeResponse deny(String locator) throws FrameworkException {
		OidcAuthorization auth = locateForConsent(locator);
		remove(auth);
		Map<String, String> resp = new HashMap<>();
		resp.put("state", auth.getState());
		resp.put("error", "access_denied");
		resp.put("error_description", "The user has denied the request");
		return new AuthorizeResponse(auth.getRedirectUrl(), auth.getResponseMode(), resp);
	}

	/**
	 * Resolves a bearer access token for the given network; blocked addresses are rejected before
	 * any lookup.
	 */
	@Override
	public OidcAccessToken findAccessToken(Network network, String remoteAddress, String accessToken) {
		if (failedActionHandler.isBlocked(remoteAddress)) {
			throw new RemoteAddressBlockedException();
		}
		// Tokens are accepted until three minutes past expirationDate: one expiring at 10:00 is
		// still found at 10:02 but not at 10:04. The user must be active, and a null network
		// matches only clients without a network.
		Date expirationDate = DateHelper.subtract(new Date(), TimeField.MINUTES, 3);
		OidcAccessToken token = rawEntityManagerHandler.from(ACCESS_TOKEN)
				.where(
						ACCESS_TOKEN.accessToken.eq(accessToken),
						ACCESS_TOKEN.authorization().user().status.eq(UserStatus.ACTIVE),
						ACCESS_TOKEN.expirationDate.after(expirationDate),
						network == null ? ACCESS_TOKEN.authorization().client().network().isNull() : ACCESS_TOKEN.authorization().client().network().eq(network)
						)
				.singleResult(ACCESS_TOKEN);
		// Each miss is recorded as a failed principal of type oidc for the remote address, limited
		// by the configured invalid username attempts and block time; when recordGuestFailure
		// reports a block, the block exception is thrown instead of the invalid token one.
		if (token == null) {
			// If the token has been used a certain number of times without success, we'll block the IP, to prevent brute-force attempts
			final ConfigurationAccessor config = getSessionData().getConfiguration();
			final Integer failures = config.getInvalidUsernameAttempts();
			TimeInterval blockTime = config.getRemoteAddressBlockTime();
			UserLocatorVO locator = new UserLocatorVO();
			locator.setPrincipal(accessToken);
			locator.setPrincipalType("oidc");
			boolean isBlocked = failedActionHandler.recordGuestFailure(FailedAction.FAILED_PRINCIPAL, remoteAddress, locator, failures, blockTime);
			if (isBlocked) {
				throw new RemoteAddressBlockedException();
			} else {
				throw new InvalidAccessTokenException();
			}
		}
		return token;
	}

	/**
	 * Assembles consent page data for a pending authorization: client, login hint, scopes, token
	 * lifetime, account and payment details, and the guest theme's images and colours.
	 */
	@Override
	public ConsentData getConsentData(String locator) throws FrameworkException {
		final SessionData sessionData = getSessionData();
		final FormatterImpl formatter = getFormatter();
		final ConfigurationAccessor configuration = sessionData.getConfiguration();

		// Locate pending consent for the given locator
		OidcAuthorization auth = locateForConsent(locator);
		Set<Scope> scopes = auth.getScopes();
		OidcClient client = auth.getClient();
		final ConsentData data = new ConsentData();
		data.setClient(oidcClientService.toDTO(client));
		data.setLoginHint(auth.getLoginHint());
		data.setScopes(scopes);
		// Offline access has no fixed expiration, so no lifetime is shown.
		data.setExpiresAfter(auth.isOfflineAccess() ? null : formatter.format(client.getAccessTokenExpiration()));
		if (CollectionHelper.containsAny(scopes, Scope.ACCOUNT_STATUS, Scope.ACCOUNT_HISTORY)) {
			if (auth.getAccountType() != null) {
				data.setAccountType(getTranslatedName(auth.getAccountType()));
			}
		}
		// The payee and amount appear only when the payment targets a fixed payee, and only then
		// is it flagged as a single payment.
		if (scopes.contains(Scope.PAYMENT)) {
			if (auth.getPaymentTo() != null) {
				data.setPaymentTo(formatter.format(auth.getPaymentTo()));
				data.setPaymentAmount(formatter.format(auth.getCurrencyAmount()));
				data.setSinglePayment(true);
			}
		}
		// General data
		data.setResourceCacheKey(initializationService.getResourceCacheKey());
		data.setCountry(configuration.getCountry());
		data.setLanguage(configuration.getLanguage().getTemplate().getIsoLanguage());
		data.setApplicationName(configuration.getApplicationName());
		// Images
		Long id = configuration.getConfiguration().getId();
		data.setShortcutIcon(configurationImageService.getImageVO(id, ConfigurationImageType.SHORTCUT_ICON));
		data.setApplicationLogo(configurationImageService.getImageVO(id, ConfigurationImageType.PAY_LOGO));
		// Theme
		Theme mainTheme = configuration.getGuestsTheme();
		// Every theme colour is read from the guests theme definition of the current
		// configuration.
		Function<ThemeDefinition, String> def = d -> themeService.getDefinition(mainTheme, d);
		ConsentTheme theme = new ConsentTheme();
		theme.setTextColor(def.apply(ThemeDefinition.TEXT));
		theme.setLinkColor(def.apply(ThemeDefinition.LINK));
		theme.setBodyBg(def.apply(ThemeDefinition.BODY_BACKGROUND));
		theme.setCardBg(def.apply(ThemeDefinition.BOX_BACKGROUND));
		theme.setCardBorder(def.apply(ThemeDefinition.BOX_BORDER));
		theme.setFieldBg(def.apply(ThemeDefinition.FIELD_BACKGROUND));
		theme.setFieldBorder(def.apply(ThemeDefinition.FIELD_BORDER));
		theme.setButtonBg(def.apply(ThemeDefinition.BUTTON_BACKGROUND));
		theme.setButtonHoverBg(def.apply(ThemeDefinition.BUTTON_FOCUS_BACKGROUND));
		data.setTheme(theme);
		return data;
	}

	/**
	 * Loads a key by kid regardless of its age and returns it decrypted, private part included;
	 * requiredUniqueResult fails when no stored key has that kid.
	 */
	@Override
	public RSAKey getKey(String kid) {
		String encrypted = from(KEYS)
				.where(KEYS.kid.eq(kid))
				.requiredUniqueResult(KEYS.jwk);
		return decryptKey(encrypted);
	}

	/**
	 * Builds the discovery document from the configuration's full URL, with every endpoint under
	 * /api/oidc and the issuer equal to that URL.
	 */
	@Override
	public OpenidConfiguration getOpenidConfiguration() throws FrameworkException {
		final ConfigurationAccessor configuration = getSessionData().getConfiguration();
		String url = configuration.getFullUrl();
		OpenidConfiguration config = new OpenidConfiguration();
		config.setIssuer(url);
		config.setAuthorization_endpoint(url + "/api/oidc/authorize");
		config.setToken_endpoint(url + "/api/oidc/token");
		config.setRevocation_endpoint(url + "/api/oidc/revoke");
		config.setUserinfo_endpoint(url + "/api/oidc/userinfo");
		config.setJwks_uri(url + "/api/oidc/jwks");
		config.setRegistration_endpoint(null);
		config.setScopes_supported(Scope.NAMES);
		config.setResponse_types_supported(ALL_RESPONSE_TYPES);
		config.setResponse_modes_supported(RESPONSE_MODES);

		config.setGrant_types_supported(GRANT_TYPES);
		config.setAcr_values_supported(Collections.emptyList());
		config.setSubject_types_supported(SUBJECT_TYPES);
		config.setId_token_signing_alg_values_supported(SIGNING_ALGS);
		config.setId_token_encryption_alg_values_supported(Collections.emptyList());
		config.setId_token_encryption_enc_values_supported(Collections.emptyList());
		config.setUserinfo_signing_alg_values_supported(SIGNING_ALGS);
		config.setUserinfo_encryption_alg_values_supported(Collections.emptyList());
		config.setUserinfo_encryption_enc_values_supported(Collections.emptyList());
		// These parameters are not currently supported
		config.setRequest_object_signing_alg_values_supported(Collections.emptyList());
		config.setRequest_object_encryption_alg_values_supported(Collections.emptyList());
		config.setRequest_object_encryption_enc_values_supported(Collections.emptyList());

		config.setToken_endpoint_auth_methods_supported(ENDPOINT_AUTHS);
		config.setToken_endpoint_auth_signing_alg_values_supported(Collections.emptyList());

		config.setDisplay_values_supported(DISPLAYS);
		config.setClaim_types_supported(CLAIM_TYPES);
		List<String> claims = new ArrayList<>(CLAIMS);
		// Claims configured on user custom fields are advertised alongside the standard ones.
		claims.addAll(userCustomFieldService.listOidcClaims());
		config.setClaims_supported(claims);
		// Service documentation is advertised only when the REST reference is enabled.
		config.setService_documentation(alnovelProperties.isRestReference() ? url + "/api" : null);
		config.setClaims_locales_supported(Collections.emptyList());
		List<String> locales = new ArrayList<>();
		// The main language is listed first, followed by each allowed language, all formatted with
		// '-' as separator.
		locales.add(configuration.getLanguage().getTemplate().getLocale('-'));
		configuration.getAllowedLanguages().forEach(l -> locales.add(l.getTemplate().getLocale('-')));
		config.setUi_locales_supported(locales);

		config.setClaims_parameter_supported(false);
		config.setRequest_parameter_supported(false);
		config.setRequest_uri_parameter_supported(false);
		config.setRequire_request_uri_registration(false);
		config.setOp_policy_uri(null);
		config.setOp_tos_uri(null);
		return config;
	}

	/**
	 * Cached under CACHE_KEY: all stored keys newest first, each decrypted and parsed, then
	 * reduced to public parts by toPublicJWKSet. A stored key that fails to parse surfaces as
	 * IllegalStateException.
	 */
	@Override
	public JWKSet getPublicKeys() throws FrameworkException {
		return cache.get(CACHE_KEY, () -> {
			QOidcKeys k = QOidcKeys.oidcKeys;
			List<JWK> keys = from(k)
					.orderBy(k.date.desc())
					.stream(k.jwk).map(
							jwk -> applicationHandler.decrypt(jwk, null))
					.map(jwk -> {
						try {
							return JWK.parse(jwk);
						} catch (ParseException e) {
							throw new IllegalStateException(e);
						}
					})
					.collect(Collectors.toList());
			return new JWKSet(keys).toPublicJWKSet();
		});
	}

	/**
	 * Runs after injection, so cache is ready before any request reaches getPublicKeys.
	 */
	@PostConstruct
	public void initialize() {
		cache = cacheHandler.getCache(CacheType.PUBLIC_JWKS);
	}

	/**
	 * Deletes authorizations created over an hour ago with no refresh token and no access tokens:
	 * abandoned consents and unused codes past their one-hour validity.
	 */
	@Override
	public long purgeAuthorizations() {
		Date limit = DateHelper.subtract(new Date(), TimeField.HOURS, 1);
		return rawEntityManagerHandler.delete(AUTHORIZATION)
				.where(
						AUTHORIZATION.creationDate.before(limit),
						AUTHORIZATION.refreshToken.isNull(),
						AUTHORIZATION.accessTokens.isEmpty()
						)
				.execute();
	}

	/**
	 * Deletes every access token whose expiration date has passed.
	 */
	@Override
	public long purgeExpiredTokens() {
		return rawEntityManagerHandler.delete(ACCESS_TOKEN)
				.where(ACCESS_TOKEN.expirationDate.past())
				.execute();
	}

	/**
	 * Revokes an access token or a refresh token belonging to the authenticated client; unknown
	 * tokens and tokens of other clients change nothing.
	 */
	@Override
	public void revoke(@NotNull RevokeRequest params) {
		// Parse and validate the request
		final ErrorBuilder error = new ErrorBuilder();
		error.required("token", params.getToken());
		OidcClient client = validateAndGetClient(params);
		String token = params.getToken();
		// Dots mark a JWT access token and a hyphen without dots marks a UUID refresh token; dots
		// are checked first because base64url JWT segments can contain hyphens. A token with
		// neither is ignored.
		if (token.contains(".")) {
			rawEntityManagerHandler.delete(ACCESS_TOKEN)
					.where(
							ACCESS_TOKEN.accessToken.eq(token),
							ACCESS_TOKEN.authorization().client().eq(client)
							)
					.execute();
		} else if (token.contains("-")) {
			// Revoking a refresh token deletes every access token of its authorization and then
			// the authorization, so the refresh token stops working as well.
			OidcAuthorization auth = getAuthByRefreshToken(token);
			if (auth != null && auth.getClient().equals(client)) {
				// Delete the access tokens
				rawEntityManagerHandler.delete(ACCESS_TOKEN).where(ACCESS_TOKEN.authorization().eq(auth)).execute();
				// Delete the consent
				rawEntityManagerHandler.remove(auth);
			}
		}
	}

	/**
	 * Token endpoint: authenticates the client, resolves the authorization by code or refresh
	 * token, then issues a new signed access token, plus an id_token when openid was granted.
	 */
	@Override
	public TokenResponse token(@NotNull TokenRequest params) throws FrameworkException, OidcException {
		// Parse and validate the request
		final ErrorBuilder error = new ErrorBuilder();
		error.required("grant_type", params.getGrantType());
		// Only the two advertised grant types are accepted.
		boolean isAuthCode = "authorization_code".equals(params.getGrantType());
		boolean isRefreshToken = "refresh_token".equals(params.getGrantType());
		error.invalidIf("Invalid grant_type ", () -> !isAuthCode && !isRefreshToken);
		OidcClient client = validateAndGetClient(params);
		String refreshToken = null;

		OidcAuthorization auth;
		if (isAuthCode) {
			error.required("code", params.getCode());
			error.required("redirect_uri", params.getRedirectUri());
			auth = getAuthByCode(params.getCode());
			// raise throws, so each later test runs only when auth exists and belongs to this
			// client.
			error.raiseIf("invalid_grant", "Invalid authorization code", () -> auth == null || !auth.getClient().equals(client));
			// A code is usable only while the authorization status is still CODE; any other status
			// is reported as an already used code.
			error.raiseIf("invalid_grant", "This authorization code has already been used", () -> auth.getStatus() != AuthorizationStatus.CODE);
			error.raiseIf("invalid_grant", "This authorization code has already expired", () -> auth.isAuthorizationCodeExpired());
			error.raiseIf("invalid_grant", "Invalid redirect_uri", () -> !auth.getRedirectUrl().equals(params.getRedirectUri()));
			auth.setTokenRequestDate(new Date());
			// A refresh token is issued only here, on code exchange for offline access;
			// refresh_token grants reuse the same authorization and return no new refresh token,
			// leaving refreshToken null in the response.
			if (auth.isOfflineAccess()) {
				// Generate the refresh token
				refreshToken = UUID.randomUUID().toString();
				auth.setRefreshToken(refreshToken);
			}
		} else {
			error.required("refresh_token", params.getRefreshToken());
			auth = getAuthByRefreshToken(params.getRefreshToken());
			error.raiseIf("invalid_grant", "Invalid refresh token", () -> auth == null || !auth.getClient().equals(client));
		}

		// Create the token
		OidcAccessToken accessToken = createAccessToken(auth, auth.isOpenid());
		// The id_token in the response is null when createAccessToken was not asked for one.
		TokenResponse response = new TokenResponse();
		response.setAccessToken(accessToken.getTokenValue());
		response.setIdToken(accessToken.getIdToken());
		// expires_in is the remaining whole seconds, truncated: an expiration 3,600,500 ms ahead
		// gives 3600.
		response.setExpiresIn((int) ((accessToken.getExpirationDate().getTime() - System.currentTimeMillis()) / 1000));
		response.setState(auth.getState());
		response.setTokenType("Bearer");
		response.setRefreshToken(refreshToken);
		return response;
	}

	/**
	 * Serves the userinfo endpoint for the access token bound to the current session; the token's
	 * authorization must include openid.
	 */
	@Override
	public Map<String, Object> userInfo() throws FrameworkException {
		OidcAccessToken accessToken = getSessionData()
				.getAccessToken();
		OidcAuthorization authorization = accessToken == null ? null : accessToken.getAuthorization();
		if (accessToken == null || !authorization.getScopes().contains(Scope.OPENID)) {
			throw new IllegalActionException();
		}
		// basic is false here, so unlike the id_token the result includes verified flags, address,
		// locale, zoneinfo and custom field claims.
		JWTClaimsSet.Builder claims = getClaims(authorization.getBasicUser(), false, authorization.getScopes());
		return claims.build().getClaims();
	}

	@Override
	protected void registerNetworkMappings(NetworkPathRegistry networkPathRegistry) {
	}

	/**
	 * Adds the address claim only for full claim sets, when the ADDRESS profile field is enabled
	 * and the user is a User with a default address.
	 */
	private void appendAddressClaims(boolean basic, final BasicUser user, List<ProfileField> enabledProfileFields, final ConfigurationAccessor configuration, JWTClaimsSet.Builder claims) {
		// Address
		if (!basic && enabledProfileFields.contains(BasicProfileField.ADDRESS)) {
			Address address = user instanceof User ? (((User) user).getDefaultAddress()) : null;
			if (address != null) {
				final Map<String, String> map = new LinkedHashMap<>();
				String formatted = getFormatter(user).format(address);
				// The whole formatted address goes into both formatted and street_address; the
				// country code is turned into its display name.
				map.put("formatted", formatted);
				map.put("street_address", formatted);
				if (StringHelper.isNotBlank(address.getCity())) {
					map.put("locality", address.getCity());
				}
				if (StringHelper.isNotBlank(address.getRegion())) {
					map.put("region", address.getRegion());
				}
				if (StringHelper.isNotBlank(address.getZip())) {
					map.put("postal_code", address.getZip());
				}
				if (StringHelper.isNotBlank(address.getCountry())) {
					map.put("country", localizationService.getCountryName(address.getCountry()));
				}
				claims.claim("address", map);
			}
		}
	}

	/**
	 * Adds email only when the EMAIL profile field is enabled and the user has one; email_verified
	 * is added only for full claim sets.
	 */
	private void appendEmailClaims(boolean basic, final BasicUser user, List<ProfileField> enabledProfileFields, final ConfigurationAccessor configuration, JWTClaimsSet.Builder claims) {
		// Email
		if (!enabledProfileFields.contains(BasicProfileField.EMAIL)) {
			return;
		}
		if (user.getEmail() != null) {
			claims.claim("email", user.getEmail());
			if (!basic) {
				claims.claim("email_verified", user.isEmailVerified());
			}
		}
	}

	/**
	 * Adds the preferred phone only when the PHONE profile field is enabled and the user has one.
	 */
	private void appendPhoneClaims(boolean basic, final BasicUser user, List<ProfileField> enabledProfileFields, final ConfigurationAccessor configuration, JWTClaimsSet.Builder claims) {
		// Phone
		if (!enabledProfileFields.contains(BasicProfileField.PHONE)) {
			return;
		}
		// A landline extension is appended as ";ext=": number N with extension 12 becomes
		// "N;ext=12". Only mobile phones can report verified; landlines always give false.
		Phone phone = user.getPreferredPhone();
		if (phone != null) {
			String number = phone.getNormalizedNumber();
			boolean verified = false;
			if (phone instanceof LandLinePhone) {
				String extension = ((LandLinePhone) phone).getExtension();
				if (StringHelper.isNotBlank(extension)) {
					number += ";ext=" + extension;
				}
			} else if (phone instanceof MobilePhone) {
				verified = ((MobilePhone) phone).isVerified();
			}
			claims.claim("phone_number", number);
			if (!basic) {
				claims.claim("phone_number_verified", verified);
			}
		}
	}

	/**
	 * Adds name, preferred_username and picture to every claim set, then locale, zoneinfo and
	 * custom field claims only to full sets.
	 */
	private void appendProfileClaims(boolean basic, final BasicUser user, List<ProfileField> enabledProfileFields, final ConfigurationAccessor configuration, JWTClaimsSet.Builder claims) {
		// The stored full name is used when the FULL_NAME field is enabled; otherwise the
		// formatter's display of the user is used.
		String name = enabledProfileFields.contains(BasicProfileField.FULL_NAME) ? user.getName() : getFormatter().format(user);
		claims.claim("name", name);

		// If the user has a principal for the main channel, use it as the preferred username
		UserPrincipal principal = profileFieldHandler.getPrincipal(user, configuration.getChannelConfiguration(channelService.getMain()));
		// preferred_username is the user's principal for the main channel's configuration and is
		// left out when the user has none.
		if (principal != null) {
			String principalValue = principal.getPrincipal();
			if (principalValue != null) {
				claims.claim("preferred_username", principalValue);
			}
		}

		// Picture
		UserImage image = null;
		if (user instanceof User) {
			image = ((User) user).getImage();
		}
		// The picture is an absolute URL under the configuration's full URL, keyed by
		// ImageVOConverter.getKey.
		if (image != null && enabledProfileFields.contains(BasicProfileField.IMAGE)) {
			claims.claim("picture", configuration.getFullUrl() + "/api/images/content/" + ImageVOConverter.getKey(image));
		}

		// Id tokens stop here. Full sets continue with locale built from ISO language and country,
		// such as "en" and "US" giving "en-US".
		if (basic) {
			return;
		}
		// Locale
		claims.claim("locale", configuration.getLanguage().getTemplate().getIsoLanguage() + '-' + configuration.getCountry());
		// Timezone
		claims.claim("zoneinfo", configuration.getTimeZoneId());
		// enabled profile fields
		for (UserCustomField f : profileFieldHandler.getCustomFields(enabledProfileFields)) {
			// Only custom fields with an OIDC claim name produce claims, and a value converting to
			// null is left out.
			String claim = f.getOidcClaim();
			if (claim != null) {
				UserCustomFieldValue v = (UserCustomFieldValue) profileFieldHandler.getFieldValue(user, f);
				Object result = claimValue(configuration, v);
				if (result != null) {
					claims.claim(claim, result);
				}
			}
		}
	}

	// Get the claim value object for the given value
	private Object claimValue(final ConfigurationAccessor configuration, Object v) {
		// A null value, such as an unset field, yields null so the caller omits the claim.
		if (v == null) {
			return null;
		}
		// Dates are formatted as a calendar day in the configuration's time zone.
		if (v instanceof Date) {
			// Convert the date to a yyyy-MM-dd string
			final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			format.setTimeZone(configuration.getTimeZone());
			return format.format((Date) v);
		}
		if (v instanceof BigDecimal) {
			// If it's a decimal, use a string, to prevent the consumer from dealing with float precision problems
			BigDecimal number = (BigDecimal) v;
			// Plain notation avoids exponents: 1.50E+3 becomes "1500".
			return number.toPlainString();
		}
		// The id mask applied here is the same one used for the sub claim.
		if (v instanceof Long) {
			// Longs are treated as ids, so return them masked
			Long number = (Long) v;
			return applicationHandler.getIdMask().apply(number).toString();
		}
		// Booleans and integers pass through as native JSON values.
		if (v instanceof Boolean || v instanceof Integer) {
			return v;
		}
		if (v instanceof UserCustomFieldPossibleValue) {
			// Return the internal name, if set, or the value
			final UserCustomFieldPossibleValue pv = (UserCustomFieldPossibleValue) v;
			// A possible value yields its internal name when set, otherwise its translated value.
			return pv.getInternalName() != null ? pv.getInternalName() :
				getTranslatedValue(pv, QUserCustomFieldPossibleValue.userCustomFieldPossibleValue.value);
		}
		if (v instanceof UserCustomFieldValue) {
			// Resolve the actual value and convert it recursively
			UserCustomFieldValue fieldValue = (UserCustomFieldValue) v;
			Object actualValue = customFieldValueHandler.getValue(fieldValue.getField(), fieldValue, false);
			// Multi-valued fields convert each element recursively and sort the results by natural
			// order, so the claim does not depend on storage order.
			if (actualValue instanceof Collection) {
				//Recursively call and sort alphabetically
				return ((Collection<?>) actualValue).stream().map(c -> claimValue(configuration, c)).sorted().collect(Collectors.toList());
			} else {
				return claimValue(configuration, actualValue);
			}
		}
		if (v instanceof DynamicFieldValueVO) {
			// Return the raw value
			return ((DynamicFieldValueVO) v).getValue();
		}
		if (v instanceof SimpleEntity) {
			//If it's an entity that returns an internal name, use that or the id
			final SimpleEntity entity = (SimpleEntity) v;
			// Entities yield their internal name when they have one, otherwise their id, which the
			// Long branch masks.
			if (entity instanceof IInternalNamedEntity) {
				IInternalNamedEntity internalNamed = (IInternalNamedEntity) entity;
				String internalName = internalNamed.getInternalName();
				if (internalName != null) {
					return internalName;
				}
			}
			return claimValue(configuration, entity.getId());
		}
		// Otherwise, get the formatted value
		return getFormatter(configuration).format(v);
	}

	// Creates the access token and, optionally, the id_token for the given authorization
	private OidcAccessToken createAccessToken(OidcAuthorization auth, boolean createIdToken) {
		// Without a user or a consent date no token is created and null is returned.
		BasicUser user = auth.getBasicUser();
		if (user == null || auth.getConsentDate() == null) {
			return null;
		}

		// The issuer comes from the default configuration's full URL.
		ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();

		OidcAccessToken token = new OidcAccessToken();
		token.setAuthorization(auth);
		token.setCreationDate(new Date());
		Date expiration = auth.getExpirationDate();
		// A null authorization expiration, as with offline access, gives each token the client's
		// lifetime from now.
		if (expiration == null) {
			expiration = DateHelper.add(new Date(), auth.getClient().getAccessTokenExpiration());
		}
		token.setExpirationDate(expiration);

		// The access token is itself a signed JWT; its subject is the masked user id, and aud and
		// azp are both the client's internal name.
		JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
				.jwtID(UUID.randomUUID().toString())
				.claim("active", true)
				.claim("scope", auth.getScope())
				.issuer(configuration.getFullUrl())
				.audience(auth.getClient().getInternalName())
				.claim("azp", auth.getClient().getInternalName())
				.issueTime(token.getCreationDate())
				.claim("auth_time", auth.getConsentDate())
				.expirationTime(token.getExpirationDate())
				.subject(applicationHandler.getIdMask().apply(user.getId()).toString())
				.claim("nonce", auth.getNonce())
				.claim("token_type", "Bearer");

		// Signing the access token before creating the id_token lets the id_token copy its
		// creation and expiration dates; the token is persisted only once both values are set.
		token.setTokenValue(signJWT(claims));
		if (createIdToken) {
			token.setIdToken(createIdToken(auth, token));
		}

		persist(token);
		return token;
	}

	/**
	 * Generates a 2048-bit RSA pair and stores the full JWK, private part included, encrypted
	 * through applicationHandler; returns both the stored entity and the plain key.
	 */
	private Pair<OidcKeys, RSAKey> createAndPersistKey(Date date) {
		KeyPairGenerator generator;
		try {
			generator = KeyPairGenerator.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		generator.initialize(KEY_SIZE);
		KeyPair kp = generator.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) kp.getPrivate();
		String kid = KEY_PREFIX + date.getTime();
		RSAKey rsaKey = new RSAKey.Builder(pub)
				.privateKey(priv)
				.keyID(kid)
				.build();
		OidcKeys keys = new OidcKeys();
		keys.setDate(date);
		keys.setKid(kid);
		keys.setJwk(applicationHandler.encryptAsString(rsaKey.toJSONString(), null));
		rawEntityManagerHandler.persist(keys);
		return Pair.create(keys, rsaKey);
	}

	/**
	 * Signs an id_token with basic claims; returns null without a user or a consent date.
	 */
	private String createIdToken(OidcAuthorization auth, OidcAccessToken accessToken) {
		BasicUser user = auth.getBasicUser();
		if (user == null || auth.getConsentDate() == null) {
			return null;
		}
		ConfigurationAccessor configuration = configurationHandler.getDefaultAccessor();

		// With no access token, as in approve's id_token-only path, the issue time is the token
		// request date, or else the consent date, and the expiry is that time plus the client's
		// lifetime.
		Date issueTime = accessToken == null ? ObjectHelper.defaultValue(auth.getTokenRequestDate(), auth.getConsentDate())
				: accessToken.getCreationDate();
		Date expiration = accessToken == null ? DateHelper.add(issueTime, auth.getClient().getAccessTokenExpiration()) : accessToken.getExpirationDate();

		JWTClaimsSet.Builder claims = getClaims(user, true, auth.getScopes())
				.jwtID(UUID.randomUUID().toString())
				.issuer(configuration.getFullUrl())
				.audience(auth.getClient().getInternalName())
				.claim("azp", auth.getClient().getInternalName())
				.claim("auth_time", auth.getConsentDate())
				.claim("nonce", auth.getNonce())
				.issueTime(issueTime)
				.expirationTime(expiration);

		return signJWT(claims);
	}

	// Decrypt the given key and parse as JWK
	private RSAKey decryptKey(String encrypted) {
		// Stored keys are encrypted JWK JSON; decryption comes before parsing, and a parse failure
		// is wrapped as IllegalStateException.
		String json = applicationHandler.decrypt(encrypted, null);
		try {
			return (RSAKey) JWK.parse(json);
		} catch (ParseException e) {
			throw new IllegalStateException("Error parsing JWK from the stored JSON", e);
		}
	}

	/**
	 * A null code yields null, which the caller reports as an invalid authorization code.
	 */
	private OidcAuthorization getAuthByCode(String code) {
		if (code == null) {
			return null;
		}
		return from(AUTHORIZATION)
				.where(AUTHORIZATION.authorizationCode.eq(code))
				.singleResult(AUTHORIZATION);
	}

	private OidcAuthorization getAuthByRefreshToken(String refreshToken) {
		if (refreshToken == null) {
			return null;
		}
		return from(AUTHORIZATION)
				.where(AUTHORIZATION.refreshToken.eq(refreshToken))
				.singleResult(AUTHORIZATION);
	}

	/**
	 * Claims follow the user's own configuration; each scope adds its claim group, and each group
	 * is further gated by the user's enabled profile fields.
	 */
	private JWTClaimsSet.Builder getClaims(BasicUser user, boolean basic, Set<Scope> scopes) {
		ConfigurationAccessor configuration = configurationHandler.getAccessor(user);

		JWTClaimsSet.Builder claims = new JWTClaimsSet.Builder()
				.subject(applicationHandler.getIdMask().apply(user.getId()).toString());

		List<ProfileField> enabledProfileFields = profileFieldHandler.getEnabledProfileFields(user);

		// Profile scope
		if (scopes.contains(Scope.PROFILE)) {
			appendProfileClaims(basic, user, enabledProfileFields, configuration, claims);
		}
		// Email
		if (scopes.contains(Scope.EMAIL)) {
			appendEmailClaims(basic, user, enabledProfileFields, configuration, claims);
		}
		// Phone
		if (scopes.contains(Scope.PHONE)) {
			appendPhoneClaims(basic, user, enabledProfileFields, configuration, claims);
		}
		// Address
		if (scopes.contains(Scope.ADDRESS)) {
			appendAddressClaims(basic, user, enabledProfileFields, configuration, claims);
		}
		return claims;
	}

	// Gets the current JWK to be used for sign the token
	private RSAKey getJWK() {
		// now is captured once so the reuse limit, the new key's date and the deletion cutoff all
		// derive from the same instant.
		Date now = new Date();

		// Find an already created key that is ten days old or less
		Date limit = DateHelper.subtract(now, TimeField.DAYS, KEY_ROTATION_DAYS);
		// Picks the first stored key dated within the last KEY_ROTATION_DAYS; the supplier is
		// reused inside the locked transaction to check again.
		Supplier<String> getter = () -> from(KEYS)
				.where(KEYS.date.goe(limit))
				.select(KEYS.jwk)
				.fetchFirst();
		String encrypted = getter.get();
		if (encrypted == null) {
			// Create a new key. To prevent concurrences, the creation is done
			// in a parallel transaction holding a lock, which also removes old keys
			Future<String> future = invokerHandler.runAsInParallelTransaction(
					SessionDataFactory.system(),
					TransactionLevel.READ_WRITE, s -> {
						// The lock serializes creators: a second caller that missed the key waits
						// here and then finds the first caller's new key instead of creating
						// another.
						lockHandler.lock(LockType.OIDC_KEYS, LockType.OIDC_KEYS);
						String result = getter.get();
						if (result != null) {
							return result;
						}
						result = createAndPersistKey(now).getFirst().getJwk();
						// Delete older keys
						Date deleteBefore = DateHelper.subtract(now, TimeField.DAYS, KEY_KEEP_DAYS);
						// Keys older than KEY_KEEP_DAYS go; with rotation every ten days, each key
						// stays in the public set about ten days after it stops signing.
						rawEntityManagerHandler.delete(KEYS).where(KEYS.date.lt(deleteBefore)).execute();
						// The cached public set must be rebuilt to include the new key and drop
						// deleted ones.
						cacheHandler.scheduleClear(CacheType.PUBLIC_JWKS);
						return result;
					});
			try {
				// Blocks until the parallel transaction ends; interruption or failure there
				// becomes IllegalStateException.
				encrypted = future.get();
			} catch (InterruptedException | ExecutionException e) {
				throw new IllegalStateException(e);
			}
		}
		return decryptKey(encrypted);
	}

	/**
	 * A null locator fails like an unknown one; only authorizations still lacking a consent date
	 * match.
	 */
	private OidcAuthorization locateForConsent(String locator) {
		if (locator == null) {
			throw new EntityNotFoundException(OidcAuthorization.class);
		}
		return from(AUTHORIZATION)
				.where(
						AUTHORIZATION.locator.eq(locator),
						AUTHORIZATION.consentDate.isNull()
						)
				.requiredUniqueResult(AUTHORIZATION);
	}

	// Parses and validates the account types asked and returns the Entity object of the requested account to display
	private UserAccountType parseAccountParams(ErrorBuilder error, OidcClient client, Map<Scope, Map<String, String>> scopes) {
		// Both account scopes may carry a type parameter; requesting both with different types
		// raises invalid_scope.
		final Map<String, String> accountStatusParams = CollectionHelper.orEmpty(scopes.get(Scope.ACCOUNT_STATUS));
		final Map<String, String> accountHistoryParams = CollectionHelper.orEmpty(scopes.get(Scope.ACCOUNT_HISTORY));
		error.raiseIf("invalid_scope", "Cannot request both account_status and account_history scopes with different 'type' parameter", () ->
				scopes.containsKey(Scope.ACCOUNT_STATUS) && scopes.containsKey(Scope.ACCOUNT_HISTORY) &&
				!ObjectHelper.equalsOrBothNull(accountStatusParams.get("type"), accountHistoryParams.get("type")));
		Set<UserAccountType> allowedAccounts = client.getAccounts();

		// When both give a type, account_status's is used, which equals account_history's after
		// the check above.
		final String accountType = StringHelper.trimToNull(ObjectHelper.coalesce(accountStatusParams.get("type"), accountHistoryParams.get("type")));
		if (accountType == null) {
			// With no type requested, a client allowing exactly one account type gets that one;
			// with several allowed, null means no account is fixed.
			if (allowedAccounts.size() == 1) {
				// No specific account requested, and only one allowed. Use that
				return CollectionHelper.first(allowedAccounts);
			} else {
				// No specific account requested
				return null;
			}
		} else {
			// Parse the give account type as model VO and find the entity
			// from allowed accounts
			final AccountTypeVO vo = ModelHelper.voFromString(AccountTypeVO.class, accountType);
			// The type string is parsed as an AccountTypeVO, prepared like client input, then
			// matched against the client's allowed accounts; no match raises invalid_scope.
			inputOutputProcessingHandler.processFromClient(vo, false);
			return allowedAccounts.stream()
					.filter(vo::matches)
					.findFirst()
					.orElseGet(() -> {
						error.raise("invalid_scope", "The requested account type cannot be used " + accountType);
						return null;
					});
		}
	}

	// Parses and validates the payment scope parameters
	private PaymentParameters parsePaymentParams(ErrorBuilder error, OidcClient client, Map<Scope, Map<String, String>> scopes) {
		// Without the payment scope an empty result is returned.
		PaymentParameters result = new PaymentParameters();
		if (!scopes.containsKey(Scope.PAYMENT)) {
			return result;
		}
		final Map<String, String> paymentParams = CollectionHelper.orEmpty(scopes.get(Scope.PAYMENT));
		final String to = paymentParams.get("to");
		final String amount = paymentParams.get("amount");
		final String currency = paymentParams.get("currency");

		if (to == null && amount == null) {
			// Both are required when the client allows a single payment per consent
			error.raiseIf("invalid_scope", "The payment to and amount parameters are required", () -> client.isSinglePaymentPerConsent());
		} else {
			// Either both or none must be informed
			error.raiseIf("invalid_scope", "Either both or none of payment to and amount must be informed", () -> to == null || amount == null);

			// Use a system session to ensure the possible payee can be located
			final SessionData runAs = SessionDataFactory.system();
			// The payee is located under the system session using all its channel principal types,
			// so the caller's own permissions do not limit the lookup; a failed lookup raises
			// invalid_scope.
			result.to = to == null ? null : invokerHandler.runAs(runAs, () -> {
				// Allow to locate by any owned channel principal type
				Set<PrincipalType> principalTypes = runAs.getChannelAccessAccessor().getPrincipalTypes();
				UserLocatorVO locator = new UserLocatorVO(UserLocatorVO.PRINCIPAL, to);
				try {
					return userLocatorHandler.locate(locator, Collections.emptySet(), principalTypes, null);
				} catch (Exception e) {
					error.raise("invalid_scope", "Invalid payment destination");
					throw e;
				}
			}).getUser();

			// Validate the currency
			Set<Currency> possibleCurrencies = client.getPayments().stream()
					.map(TransferType::getCurrency)
					.collect(Collectors.toSet());
			// Candidate currencies are those of the client's payment transfer types; a given
			// currency must match one of them.
			if (currency != null) {
				// Parse the give currency as a model VO and find the entity from allowed currencies
				final CurrencyVO vo = ModelHelper.voFromString(CurrencyVO.class, currency);
				inputOutputProcessingHandler.processFromClient(vo, false);
				result.currency = possibleCurrencies.stream()
						.filter(vo::matches)
						.findFirst()
						.orElseGet(() -> {
							error.raise("invalid_scope", "The requested currency be used: " + currency);
							return null;
						});
			} else {
				// Omitting currency is allowed only when the client has at most one candidate
				// currency, which is then used.
				error.raiseIf("invalid_scope", "Missing the currency parameter for the payment scope", () -> possibleCurrencies.size() > 1);
				result.currency = CollectionHelper.first(possibleCurrencies);
			}
			// Validate the account in such currency exists
			Set<Currency> userCurrencies = accountService.listAll(result.to).stream()
					.map(Account::getCurrency)
					.collect(Collectors.toSet());
			// The payee must own an account in the chosen currency.
			error.raiseIf("invalid_scope", "The given payment to (" + to + ") cannot receive payments in the given currency (" + result.currency.getName() + ")", () -> !userCurrencies.contains(result.currency));

			// Validate the amount
			try {
				// The amount must coerce to a positive BigDecimal: "10.5" passes, while "0", "-1"
				// or "abc" raise invalid_scope.
				result.amount = CoercionHelper.coerce(BigDecimal.class, amount);
				if (result.amount == null || BigDecimalHelper.isNegativeOrZero(result.amount)) {
					throw new Exception();
				}
			} catch (Exception e) {
				error.raise("invalid_scope", "Invalid payment amount");
			}
		}
		return result;
	}

	/**
	 * Signs with the current key from getJWK and puts its kid in the header, so verifiers can find
	 * the matching public key in the JWKS.
	 */
	private String signJWT(JWTClaimsSet.Builder claims) {
		RSAKey key = getJWK();
		JWSHeader.Builder header = new JWSHeader.Builder(SIGNING_ALG).keyID(key.getKeyID());
		SignedJWT signed = new SignedJWT(header.build(), claims.build());
		try {
			signed.sign(new RSASSASigner(key));
		} catch (JOSEException e) {
			throw new IllegalStateException(e);
		}
		return signed.serialize();
	}

	/**
	 * Requires client_id and client_secret; an unknown or disabled client is invalid_client.
	 */
	private OidcClient validateAndGetClient(ClientRequest params) throws OidcException {
		final ErrorBuilder error = new ErrorBuilder();
		error.required("client_id", params.getClientId());
		error.required("client_secret", params.getClientSecret());
		final String clientId = params.getClientId();
		final OidcClient client = clientId == null ? null : oidcClientService.getByClientId(clientId);
		error.raiseIf("invalid_client", "The given client is invalid", () -> client == null || !client.isEnabled());
		// The secret must equal the stored one exactly; a mismatch is also invalid_client.
		error.raiseIf("invalid_client", "invalid client_secret", () -> !params.getClientSecret().equals(client.getSecret()));
		return client;
	}
}
