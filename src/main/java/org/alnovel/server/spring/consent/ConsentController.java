/*
 * Serves the OpenID Connect consent page and the endpoints around it. A GET on a locator loads
 * ConsentData from OidcService and converts it through toOidcDataForConsent into JSON-mapped
 * beans. It then renders the "consent" view with that JSON, the translations, a cache key and the
 * root URL. The approve and deny POSTs take the same kind of locator, and each service answer is
 * mapped to an OidcAuthorizeResult sent as JSON. Static script, style and asset files go through
 * ConsentStaticContentResolver, which keeps gzip copies under tempDir, so initialize must have run
 * before any static request. Exceptions from the handlers become status codes through the four
 * exception handlers at the end.
 */
package org.alnovel.server.spring.consent;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.contentmanagement.translations.TranslationsData;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.security.Security;
import org.alnovel.server.content.BaseContentController;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentData;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.ConsentTheme;
import org.alnovel.server.model.access.oidc.OpenidConfiguration;
import org.alnovel.server.rest.helpers.ApiHelper;
import org.alnovel.server.rest.helpers.ImagesApiHelper;
import org.alnovel.server.rest.helpers.OidcApiHelper;
import org.alnovel.server.rest.model.OidcAuthorizeResult;
import org.alnovel.server.spring.pay.PayController;
import org.alnovel.server.spring.webrpc.WebRpcContentHandlerImpl;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.server.utils.TranslationMapping;
import org.alnovel.services.access.OidcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ContentType;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * MVC controller for the OpenID Connect consent page
 */
@Controller
public class ConsentController extends BaseContentController {

    public static final Logger LOG = LogManager.getLogger(PayController.class);

    @Autowired
    private AlnovelProperties alnovelProperties;
    /**
     * Root folder for the gzip copies of static files. It stays null until initialize sets it to
     * the "oidc" subfolder of the configured temp dir.
     */
    private File tempDir;
    @Autowired
    private JsonConverter jsonConverter;
    @Autowired
    @Security
    private OidcService oidcService;
    @Autowired
    private OidcApiHelper oidcApiHelper;
    @Autowired
    private ImagesApiHelper imagesApiHelper;
    @Autowired
    private ApiHelper apiHelper;

    /**
     * Approve from consent page
     */
    @RequestMapping(path = "approve/{locator}", method = RequestMethod.POST)
    public ResponseEntity<OidcAuthorizeResult> approve(@PathVariable("locator") String locator, @RequestParam("user") String user, @RequestParam("password") String password) {
        // Decode the authentication data (sent from Javascript)
        ConsentParams params = new ConsentParams();
        // The path locator goes to the service together with the decoded credentials.
        params.setLocator(locator);
        // User and password arrive URI-component encoded, so they are decoded before use; for
        // example "a%40b" becomes "a@b".
        params.setUser(StringHelper.decodeURIComponent(user));
        params.setPassword(StringHelper.decodeURIComponent(password));
        // Anything thrown here goes to this class's exception handlers. Spring picks the most
        // specific one, so a LoginException becomes 401 or 403 rather than the generic 500.
        AuthorizeResponse response = oidcService.approve(params);
        OidcAuthorizeResult result = oidcApiHelper.toOidcAuthorizeResult(response);
        return ok(result);
    }

    /**
     * Returns the content of the consent.html page
     */
    @RequestMapping(path = "{locator}", method = RequestMethod.GET)
    public ModelAndView consentPage(final HttpServletRequest request, final HttpServletResponse response, @PathVariable("locator") String locator) throws Exception {
        // Request and response are prepared by ServletHelper before any consent data is read. The
        // no-cache setting keeps browsers from reusing a page rendered for one locator.
        ServletHelper.forceGuest(request);
        ServletHelper.setNoCache(response);

        ConsentData consentData = oidcService.getConsentData(locator);
        OidcDataForConsent dataForConsent = toOidcDataForConsent(consentData);
        // The model values are JSON strings, not objects, so the view receives the data and the
        // translations already serialized.
        final String dataAsJson = this.jsonConverter.writeValueAsString(dataForConsent);
        RequestData requestData = ServletHelper.getRequestData();
        Map<String, String> translations = getTranslations();
        final String translationsAsJson = this.jsonConverter.writeValueAsString(translations);
        // cacheKey is read straight from ConsentData, and rootUrl is the base URL of the current
        // request.
        return new ModelAndView("consent").addObject("data", dataAsJson).addObject("cacheKey", consentData.getResourceCacheKey()).addObject("translations", translationsAsJson).addObject("rootUrl", requestData.getBaseUrl());
    }

    /**
     * Deny from consent page
     */
    @RequestMapping(path = "deny/{locator}", method = RequestMethod.POST)
    public ResponseEntity<OidcAuthorizeResult> deny(@PathVariable("locator") String locator) {
        // Deny needs only the locator; the service's AuthorizeResponse is converted exactly as in
        // approve.
        AuthorizeResponse response = oidcService.deny(locator);
        OidcAuthorizeResult result = oidcApiHelper.toOidcAuthorizeResult(response);
        return ok(result);
    }

    /**
     * Default exception handler, returning the error as JSON.
     */
    @ExceptionHandler(Exception.class)
    public ResponseEntity<Object> generalError(final Exception error) throws IOException {
        // Handles whatever the more specific handlers do not catch, since Spring chooses the
        // closest exception type. The error is wrapped by the web RPC wrapper and always sent as a
        // 500 with a JSON body.
        final Object wrapped = WebRpcContentHandlerImpl.wrapError(error, jsonConverter.getObjectMapper());
        return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(wrapped);
    }

    /**
     * Returns the OpenId connect configuration
     */
    @RequestMapping(path = "openid-configuration")
    public ResponseEntity<OpenidConfiguration> getConfiguration() {
        return ok(this.oidcService.getOpenidConfiguration());
    }

    /**
     * Returns the data used by the consent page. Only used in dev mode (for debugging the consent page).
     */
    @RequestMapping("data/{locator}")
    public ResponseEntity<OidcDataForConsent> getData(@PathVariable("locator") String locator) throws IOException, ServletException {
        // Only reachable in development mode; elsewhere it throws EntityNotFoundException before
        // the service is touched.
        if (!alnovelProperties.isDevelopment()) {
            throw new EntityNotFoundException();
        }
        ConsentData consentData = oidcService.getConsentData(locator);
        OidcDataForConsent result = toOidcDataForConsent(consentData);
        return ok(result);
    }

    /**
     * Runs after injection, so alnovelProperties is already set here. staticFiles depends on
     * tempDir having been assigned by this method.
     */
    @PostConstruct
    public void initialize() {
        tempDir = new File(alnovelProperties.getTempDir(), "oidc");

    }

    @ExceptionHandler(LoginException.class)
    public ResponseEntity<Object> loginException(LoginException e) {
        final PasswordStatus status = e.getPasswordStatus();
        // Both blocked password states, temporary or indefinite, lead to 403.
        final boolean blocked = ObjectHelper.isOneOf(status, PasswordStatus.TEMPORARILY_BLOCKED, PasswordStatus.INDEFINITELY_BLOCKED);
        // A user status counts only when it is known and not ACTIVE; a null status alone can never
        // produce 403.
        final boolean inactiveUser = e.getUserStatus() != null && e.getUserStatus() != UserStatus.ACTIVE;
        if (blocked || inactiveUser) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        // Example: a password status that is not blocked, with an ACTIVE or null user status, ends
        // here with 401 and an empty body.
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).build();
    }

    @ExceptionHandler(RemoteAddressBlockedException.class)
    public ResponseEntity<Void> remoteAddressBlockedException() {
        // A blocked remote address gets the same empty 403 as a blocked login.
        return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
    }

    /**
     * Used to serve static content (including the consent.js and consent.css)
     */
    @RequestMapping({"/*.js", "/*.map", "/*.css", "assets/*"})
    public void staticFiles(final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException {
        // The internal URI is mapped to a file of the deployed web app through servletContext,
        // which comes from BaseContentController. The content type is chosen from the file name.
        final String uri = ServletHelper.getInternalUri(request);
        final File originalFile = new File(servletContext.getRealPath(uri));
        final ContentType contentType = ContentType.getByFileName(uri);
        // A fresh resolver is built for every request from these values, and it writes the file,
        // possibly compressed, to the response.
        new ConsentStaticContentResolver(tempDir, originalFile, uri, contentType).write(request, response);
    }

    /**
     * Returns the translations used by consent.js. Only used in dev mode (for debugging the consent page).
     */
    @RequestMapping("/translations.json")
    public @ResponseBody
    Map<String, String> translations() {
        // Same development-only guard as getData.
        if (!alnovelProperties.isDevelopment()) {
            throw new EntityNotFoundException();
        }
        return getTranslations();
    }

    @ExceptionHandler(ValidationException.class)
    public ResponseEntity<String> validationException(ValidationException e) {
        // Only the first validation error is sent; with no validation attached, the body is null.
        final String message = e.getValidation() == null ? null : e.getValidation().getFirstError();
        // 422 with plain UTF-8 text, unlike the JSON bodies sent by the other answers.
        return ResponseEntity.status(HttpStatus.UNPROCESSABLE_ENTITY)
                .contentType(MediaType.valueOf("text/plain; charset=UTF-8"))
                .body(message);
    }

    private Map<String, String> getTranslations() {
        // Loads every translation of the OIDC consent submodule, keyed by the full message key.
        TranslationsData translationsData = internalTranslationMessageService.getBySubmodules(CollectionHelper.asSet(new Submodule[] { AccessSubmodule.OIDC_CONSENT }));
        Map<String, String> rawTranslations = translationsData.getTranslations();

        // Rekeys the translations to short keys: each MessageKey of the submodule maps key() to
        // the text stored under fullKey(). Collectors.toMap rejects a null value and a repeated
        // key. So every listed key needs a translation and the short keys must be unique, or the
        // call throws.
        return TranslationMapping.getMessageKeys(AccessSubmodule.OIDC_CONSENT)
                .stream()
                .collect(Collectors.toMap(MessageKey::key, k -> rawTranslations.get(k.fullKey())));
    }

    /**
     * Every successful JSON answer here goes through this helper: status 200 with
     * application/json.
     */
    private <T> ResponseEntity<T> ok(T body) {
        return ResponseEntity.ok()
                .contentType(MediaType.APPLICATION_JSON)
                .body(body);
    }

    private OidcClient toOidcClient(OidcClientDTO client) {
        // Starts from the entity built by apiHelper.newEntity, then copies the description, the
        // image and the three link fields. The client must not be null, since its getters are
        // called directly.
        OidcClient result = apiHelper.newEntity(OidcClient.class, client);
        result.setDescription(client.getDescription());
        result.setImage(imagesApiHelper.toImage(client.getImage()));
        result.setWebsite(client.getWebsite());
        result.setPrivacyPolicyUrl(client.getPrivacyPolicyUrl());
        result.setTermsOfServiceUrl(client.getTermsOfServiceUrl());
        return result;
    }

    private OidcConsentTheme toOidcConsentTheme(ConsentTheme input) {
        // Field-for-field copy of all nine colours. The input must not be null, because every
        // getter is called on it.
        OidcConsentTheme theme = new OidcConsentTheme();
        theme.setTextColor(input.getTextColor());
        theme.setLinkColor(input.getLinkColor());
        theme.setBodyBg(input.getBodyBg());
        theme.setCardBg(input.getCardBg());
        theme.setCardBorder(input.getCardBorder());
        theme.setFieldBg(input.getFieldBg());
        theme.setFieldBorder(input.getFieldBorder());
        theme.setButtonBg(input.getButtonBg());
        theme.setButtonHoverBg(input.getButtonHoverBg());
        return theme;
    }

    private OidcDataForConsent toOidcDataForConsent(ConsentData data) {
        final OidcDataForConsent result = new OidcDataForConsent();
        // ConsentData must contain a client and a theme, since both converters dereference their
        // argument.
        result.setClient(toOidcClient(data.getClient()));
        // Missing scopes become an empty list. Each Scope is added in its toString form to the
        // list that OidcDataForConsent creates up front.
        CollectionHelper.orEmpty(data.getScopes()).stream()
                .map(Scope::toString)
                .forEach(result.getScopes()::add);
        result.setExpiresAfter(data.getExpiresAfter());
        result.setAccountType(data.getAccountType());
        result.setPaymentTo(data.getPaymentTo());
        result.setPaymentAmount(data.getPaymentAmount());
        result.setSinglePayment(data.isSinglePayment());
        result.setLoginHint(data.getLoginHint());
        result.setCountry(data.getCountry());
        result.setLanguage(data.getLanguage());
        // The shortcut icon and the logo go through imagesApiHelper.toImage, like the client
        // image.
        result.setShortcutIcon(imagesApiHelper.toImage(data.getShortcutIcon()));
        result.setApplicationName(data.getApplicationName());
        result.setApplicationLogo(imagesApiHelper.toImage(data.getApplicationLogo()));
        result.setTheme(toOidcConsentTheme(data.getTheme()));
        return result;
    }
}
