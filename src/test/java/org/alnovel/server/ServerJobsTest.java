/*
 * Runs end-to-end web jobs against the real program. start boots it once and registers what every
 * test reads from the static fields: an administrator with a login password and the OpenID Connect
 * channel enabled, a client with one redirect URI, and a system account that the administrators'
 * product shows. Tests drive each job over HTTP and check status codes, headers and bodies. Setup
 * and some steps call services directly: asSystem runs them in a system transaction, and
 * ServiceInvokerHandler invokes them as a guest or a stateless user. authorize begins the OpenID
 * Connect flow that the consent and token tests continue, and post sends form bodies. stop shuts
 * the server down after all tests.
 */
package org.alnovel.server;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nimbusds.jose.crypto.RSASSAVerifier;
import com.nimbusds.jose.jwk.JWKSet;
import com.nimbusds.jose.jwk.RSAKey;
import com.nimbusds.jwt.SignedJWT;

import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.ConfigurationImage;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.OidcClientImageServiceLocal;
import org.alnovel.impl.access.OidcClientServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.access.UserChannelServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.contentmanagement.InternalTranslationMessageServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationImageServiceLocal;
import org.alnovel.impl.system.ImageHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserValidationServiceLocal;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeDTO;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralSubmodule;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.http.InvocationContextFilter;
import org.alnovel.server.model.access.oidc.AuthorizeRequest;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.OidcService;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The web jobs through the started program's Tomcat: a guest reads the REST API's reference (<code>/api</code>); an OpenID Connect
 * client asks a user's consent, which the user gives or refuses on the consent page (<code>/consent/*</code>), as a guest whose
 * credentials the page posts, and exchanges the code for tokens (<code>/api/oidc/*</code>); a session's user exports content (<code>/content/*</code>) with the session's token; and a user
 * validates a new e-mail with the link sent to it
 */
class ServerJobsTest {

    /**
     * The login password set at registration, posted on the consent page and used to log in for
     * the export.
     */
    private static final String PASSWORD = "abcd1234";
    /**
     * The only redirect URI registered on the client and sent in every authorization request; the
     * redirects of approval and denial must start with it.
     */
    private static final String REDIRECT_URI = "https://client.example/callback";

    private static Tomcat tomcat;
    private static ApplicationContext context;
    /**
     * Base URL with the port that Tomcat actually bound.
     */
    private static String root;
    private static String username;
    private static String clientId;
    /**
     * Id of the registered administrator; entities are reloaded by this id inside each transaction
     * that needs them.
     */
    private static Long user;
    /**
     * Id of the system account whose history the export test reads.
     */
    private static Long account;

    /**
     * Starts the program; an administrator who uses the OpenID Connect channel, a client which may ask for its profile, and a system
     * account
     */
    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, which getLocalPort reads back below.
        tomcat = AlnovelServer.start(0);
        // The program's Spring context is reached through the servlet context of the web
        // application under the empty path.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        root = "http://localhost:" + tomcat.getConnector().getLocalPort();
        final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // The nano-time suffix, capped at eight digits by the modulo, makes the username differ
        // between runs over the same database.
        username = "web" + System.nanoTime() % 100000000;
        final UserRegistrationDTO admin = new UserRegistrationDTO();
        // The group is found by its internal name, since its id depends on the database.
        admin.setGroup(new GroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class)));
        admin.setName("Web " + username);
        admin.setUsername(username);
        admin.setEmail(username + "@email.com");
        // No activation e-mail is sent for the new user.
        admin.setSkipActivationEmail(true);
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        // The password type is resolved through the internal name of the default login password
        // type.
        password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
        // Assigning the password with matching value and confirmation makes PASSWORD usable right
        // after registration.
        password.setAssign(true);
        password.setValue(PASSWORD);
        password.setConfirmationValue(PASSWORD);
        admin.setPasswords(Arrays.asList(password));
        // Registration runs as the system in a read-write transaction; only the new user's id is
        // kept from the result.
        user = asSystem(status -> context.getBean(UserServiceLocal.class).register(admin)).getUser().getId();
        // The OpenID Connect channel is disabled by default: the user enables it
        asSystem(status -> {
            // The user is reloaded by id inside this transaction before the OpenID Connect channel
            // is enabled for it.
            context.getBean(UserChannelServiceLocal.class).enableChannel(context.getBean(EntityManagerHandler.class).find(User.class, user),
                    context.getBean(ChannelServiceLocal.class).getOidc());
            return null;
        });

        // The full nano time makes the client's internal name unique; later steps find the
        // client's id and secret by it.
        clientId = "client" + System.nanoTime();
        asSystem(status -> {
            final OidcClientServiceLocal clients = context.getBean(OidcClientServiceLocal.class);
            // getDataForNew gives the defaults of a new client, and only name, internal name and
            // redirect URIs are changed before saving.
            final OidcClientDTO client = clients.getDataForNew(null).getDto();
            client.setName("Client " + clientId);
            client.setInternalName(clientId);
            client.setRedirectUris(REDIRECT_URI);
            return clients.save(client);
        });

        // A system account, whose history the administrators' product shows
        final String suffix = String.valueOf(System.nanoTime() % 100000000);
        // The currency and the system account type get the suffix in their names and symbol, so
        // reruns don't collide.
        final Long accountType = asSystem(status -> {
            final CurrencyDTO currency = context.getBean(CurrencyServiceLocal.class).getDataForNew(null).getDto();
            currency.setName("Units " + suffix);
            currency.setSymbol("W" + suffix);
            final Long currencyId = context.getBean(CurrencyServiceLocal.class).save(currency);
            // The DTO is cast because asking with the SYSTEM nature gives the data of a system
            // account type.
            final SystemAccountTypeDTO type = (SystemAccountTypeDTO) context.getBean(AccountTypeServiceLocal.class).getDataForNew(
                    AccountTypeNature.SYSTEM).getDto();
            type.setName("Debit " + suffix);
            type.setCurrency(new CurrencyVO(currencyId));
            return context.getBean(AccountTypeServiceLocal.class).save(type);
        });
        // Links the new account type to the admin product of the globalAdmins group in SQL, which
        // makes the account visible to administrators.
        jdbc.update("insert into products_system_accounts (product_id, account_type_id) select admin_product_id, ? from groups where internal_name = "
                + "'globalAdmins'", accountType);
        // queryForObject needs exactly one row, so this relies on saving the system account type
        // having created its one account.
        account = jdbc.queryForObject("select id from accounts where account_type_id = ?", Long.class, accountType);
    }

    @AfterAll
    static void stop() {
        // Shuts down the server started in start, after every test.
        AlnovelServer.stop(tomcat);
    }

    @Test
    void userApprovesTheClientOnTheConsentPage() throws Throwable {
        // Each test asks for a new consent, so the tests don't depend on one another's consents.
        final String locator = authorize();
        final HttpURLConnection page = (HttpURLConnection) new URL(root + "/consent/" + locator).openConnection();
        assertEquals(200, page.getResponseCode());
        // The consent page names the client that asks.
        assertTrue(IOUtils.toString(page.getInputStream(), StandardCharsets.UTF_8).contains("Client " + clientId));

        // A wrong password is refused, and the consent still waits
        assertEquals(401, post("/consent/approve/" + locator, "user=" + username + "&password=wrong").getResponseCode());

        // The correct credentials return JSON whose url field is the redirect back to the client.
        final HttpURLConnection approve = post("/consent/approve/" + locator, "user=" + username + "&password=" + PASSWORD);
        assertEquals(200, approve.getResponseCode());
        final String url = new ObjectMapper().readTree(approve.getInputStream()).get("url").asText();
        assertTrue(url.startsWith(REDIRECT_URI + "?"), url);
        // The redirect carries the authorization code and the state that authorize sent.
        assertTrue(url.contains("code=") && url.contains("state=state"), url);

        // Once given, the consent is no longer asked
        final HttpURLConnection again = (HttpURLConnection) new URL(root + "/consent/" + locator).openConnection();
        // The used locator now answers 500, and the JSON body, read from the error stream because
        // the status is an error, names EntityNotFoundException.
        assertEquals(500, again.getResponseCode());
        assertEquals("EntityNotFoundException", new ObjectMapper().readTree(again.getErrorStream()).get("errorType").asText());
    }

    @Test
    void userDeniesTheClient() throws Throwable {
        // Denying needs no credentials: an empty form still gets 200 with a redirect to the
        // client.
        final HttpURLConnection deny = post("/consent/deny/" + authorize(), "");
        assertEquals(200, deny.getResponseCode());
        final JsonNode result = new ObjectMapper().readTree(deny.getInputStream());
        assertTrue(result.get("url").asText().startsWith(REDIRECT_URI + "?"));
        // The redirect reports the refusal as access_denied.
        assertTrue(result.get("url").asText().contains("error=access_denied"));
    }

    /**
     * The scopes are read by their names in any language of the server, such as Turkish, which lowers a capital I to a dotless one
     */
    @Test
    void clientIsAuthorizedOnAServerInTurkish() throws Throwable {
        // The default locale is restored in finally, so other tests keep it even when authorize
        // throws. Authorization succeeds when authorize neither rethrows nor fails its URL check.
        final Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Passing means the scopes "openid profile" were recognized under the Turkish default
            // locale.
            authorize();
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The client exchanges the code of the user's consent for tokens at the token endpoint, authenticated by its id and secret (a
     * wrong secret is refused); the published keys verify the ID token, and the access token reads the user's claims
     */
    @Test
    void clientExchangesTheCodeForTokens() throws Throwable {
        // Approves a new consent and takes the redirect URL from the JSON answer.
        final String url = new ObjectMapper().readTree(post("/consent/approve/" + authorize(), "user=" + username + "&password=" + PASSWORD)
                .getInputStream()).get("url").asText();
        // The regular expression keeps what follows code= up to the next ampersand. The redirect
        // URI is URL-encoded because it is a form field.
        final String form = "grant_type=authorization_code&redirect_uri=" + URLEncoder.encode(REDIRECT_URI, "UTF-8") + "&code="
                + url.replaceAll(".*code=([^&]*).*", "$1");
        // Credentials in the form body with a wrong secret get 401 and the OAuth error
        // invalid_client.
        final HttpURLConnection refused = post("/api/oidc/token", form + "&client_id=" + clientId + "&client_secret=wrong");
        // The same code is used again below, so this refusal must not use it up.
        assertEquals(401, refused.getResponseCode());
        assertEquals("invalid_client", new ObjectMapper().readTree(refused.getErrorStream()).get("error").asText());

        // The real secret is read from the database by internal name and sent in an HTTP Basic
        // header as "id:secret" in Base64.
        final String secret = new JdbcTemplate(context.getBean(DataSource.class)).queryForObject("select secret from oidc_clients where "
                + "internal_name = ?", String.class, clientId);
        final HttpURLConnection token = post("/api/oidc/token", form, "Basic " + Base64.getEncoder().encodeToString((clientId + ":" + secret)
                .getBytes(StandardCharsets.UTF_8)));
        assertEquals(200, token.getResponseCode());
        final JsonNode tokens = new ObjectMapper().readTree(token.getInputStream());
        final SignedJWT idToken = SignedJWT.parse(tokens.get("id_token").asText());
        // The key is chosen from the published JWK set by the key id in the ID token's header,
        // then checks the RSA signature.
        final RSAKey key = (RSAKey) JWKSet.load(new URL(root + "/api/oidc/jwks")).getKeyByKeyId(idToken.getHeader().getKeyID());
        assertTrue(idToken.verify(new RSASSAVerifier(key)));
        final HttpURLConnection userInfo = (HttpURLConnection) new URL(root + "/api/oidc/userinfo").openConnection();
        userInfo.setRequestProperty("Authorization", "Bearer " + tokens.get("access_token").asText());
        // The access token reads the user info, whose subject must match the ID token's.
        assertEquals(idToken.getJWTClaimsSet().getSubject(), new ObjectMapper().readTree(userInfo.getInputStream()).get("sub").asText());
    }

    /**
     * A guest reads the REST API's reference page, which leads to its descriptors
     */
    @Test
    void guestReadsTheRestApiReference() throws IOException {
        // The reference page, a guest's request with no token, links the YAML descriptor by the
        // absolute root URL.
        final HttpURLConnection page = (HttpURLConnection) new URL(root + "/api/").openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(IOUtils.toString(page.getInputStream(), StandardCharsets.UTF_8).contains(root + "/api/alnovel-openapi.yaml"));
    }

    /**
     * The user of a session exports the history of a system account that the user's product shows, through the link that the page
     * opens with the session's token; a guest is refused
     */
    @Test
    void sessionExportsTheHistoryOfAnAccount() throws Throwable {
        final AccountHistoryQuery query = new AccountHistoryQuery();
        query.setAccount(new AccountVO(account));
        // The query is serialized with the program's own JsonConverter and URL-encoded into one
        // query parameter.
        final String path = "/content/accountHistory/export/csv?query=" + URLEncoder.encode(context.getBean(JsonConverter.class)
                .writeValueAsString(query), "UTF-8");

        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        // Logs in as a stateless user on the MAIN channel with username and password; the LoginDTO
        // argument is null.
        final InvocationResult login = context.getBean(ServiceInvokerHandler.class).invoke(new StatelessUserInvocationData(LoginService.class,
                "login", new Class<?>[] { LoginDTO.class }, new Object[] { null }, BuiltInChannel.MAIN.getInternalName(), requestData, null,
                username, PASSWORD));
        final HttpURLConnection export = (HttpURLConnection) new URL(root + path).openConnection();
        // The session token goes in the header named by InvocationContextFilter.SESSION_TOKEN.
        export.setRequestProperty(InvocationContextFilter.SESSION_TOKEN, ((UserLoginResult) login.getResult()).getSessionToken());
        assertEquals(200, export.getResponseCode());
        assertTrue(export.getContentType().startsWith("text/csv"), export.getContentType());
        // An attachment disposition with a file name makes browsers download the export.
        assertTrue(export.getHeaderField("Content-Disposition").startsWith("attachment; filename="));
        // The CSV holds the quoted column name amount.
        assertTrue(IOUtils.toString(export.getInputStream(), StandardCharsets.UTF_8).contains("\"amount\""));

        // The same URL without the token fails with any status of 400 or more.
        assertTrue(((HttpURLConnection) new URL(root + path).openConnection()).getResponseCode() >= 400);
    }

    /**
     * The link of the e-mail sent when a user changes the e-mail validates the new one, once, and leads to the web application
     */
    @Test
    void userValidatesTheNewEmailWithTheLink() throws IOException {
        final String email = "new" + username + "@email.com";
        // Changing the e-mail and registering the validation with the previous address happen in
        // one system transaction.
        asSystem(status -> {
            final User entity = context.getBean(EntityManagerHandler.class).find(User.class, user);
            final String previous = entity.getEmail();
            entity.setEmail(email);
            context.getBean(UserValidationServiceLocal.class).setEmailChangeValidation(entity, previous);
            return null;
        });
        final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // The validation key is read from the database, as the sent link would carry it.
        final String url = root + "/content/users/validateEmailChange?key=" + jdbc.queryForObject("select validation_key from users where id = ?",
                String.class, user);
        final HttpURLConnection link = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are not followed, so the 302 and its Location can be checked.
        link.setInstanceFollowRedirects(false);
        assertEquals(302, link.getResponseCode());
        assertEquals(root + "/", link.getHeaderField("Location"));
        // The new e-mail is stored once the link is used.
        assertEquals(email, jdbc.queryForObject("select email from users where id = ?", String.class, user));
        // Using the same key again fails, so a link validates only once.
        assertTrue(((HttpURLConnection) new URL(url).openConnection()).getResponseCode() >= 400);
    }

    /**
     * An image saved by the service of its kind is read, with its content type, by the URLs which the program builds for it: the
     * REST API's, which the consent page shows for its client's image, and the content's, of an image tag of a rich text; an
     * unknown key is not found
     */
    @Test
    void imageIsReadByTheUrlsOfTheProgram() throws Throwable {
        // A black 3x2 PNG made in memory is the content compared byte for byte below.
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        final OidcClientVO client = new OidcClientVO();
        client.setId(new JdbcTemplate(context.getBean(DataSource.class)).queryForObject("select id from oidc_clients where internal_name = ?",
                Long.class, clientId));
        // Saved as the client's logo; its key appears in both URLs under test.
        final ImageVO saved = asSystem(status -> context.getBean(OidcClientImageServiceLocal.class).save(client, "logo",
                new SerializableInputStream(png.toByteArray()), "image/png"));
        final String key = saved.getKey();

        // Searches the consent page of a new authorization for the absolute API image URL of this
        // key. JSON-escaped slashes are unescaped first, and the capture stops at a double quote.
        final Matcher api = Pattern.compile("(http[^\"]*/api/images/content/" + key + ")").matcher(IOUtils.toString(new URL(root + "/consent/"
                + authorize()).openStream(), StandardCharsets.UTF_8).replace("\\/", "/"));
        assertTrue(api.find());
        final RequestData requestData = new RequestData();
        requestData.setBaseUrl(root);
        // Replaces the image tag inside a read-only system transaction whose request data carries
        // the base URL, so the built URL is absolute.
        final String html = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(requestData),
                TransactionLevel.READ_ONLY, status -> context.getBean(RichTextHandler.class).replaceTagsByUrls("<img src=\"#IMAGE:" + key + "#\">"));
        // The substring cuts the 10 characters of <img src=" and the closing ">, leaving the URL
        // of the rich text's tag.
        for (final String url : Arrays.asList(api.group(1), html.substring(10, html.length() - 2))) {
            final HttpURLConnection image = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, image.getResponseCode(), url);
            assertEquals("image/png", image.getContentType());
            // Each URL gives the PNG's content type and exactly the saved bytes.
            assertArrayEquals(png.toByteArray(), IOUtils.toByteArray(image.getInputStream()));
        }
        // Prefixing the key with x makes it unknown, which fails.
        assertTrue(((HttpURLConnection) new URL(root + "/content/images/x" + key).openConnection()).getResponseCode() >= 400);
    }

    /**
     * The image which a configuration customizes is read, with its content type, by the URL which the program builds for it
     */
    @Test
    void configurationImageIsReadByItsUrl() throws IOException {
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // The image is stored directly through StoredFileHandler under a new key; the service then
        // builds its URL.
        final String url = asSystem(status -> {
            final Configuration configuration = context.getBean(EntityManagerHandler.class).find(Configuration.class, new JdbcTemplate(context
                    .getBean(DataSource.class)).queryForObject("select id from configurations where default_type = 'GLOBAL'", Long.class));
            final ConfigurationImage image = new ConfigurationImage();
            image.setConfiguration(configuration);
            image.setType(ConfigurationImageType.MOBILE_LOGO);
            image.setKey(context.getBean(ImageHandler.class).newKey());
            image.setContentType("image/png");
            image.setLastModified(new Date());
            context.getBean(StoredFileHandler.class).save(image, new ByteArrayInputStream(png.toByteArray()));
            return context.getBean(ConfigurationImageServiceLocal.class).getUrl(configuration, ConfigurationImageType.MOBILE_LOGO);
        });
        // Only the path from /content/ on is kept and put after root, so the request reaches this
        // server whatever host the built URL names.
        final HttpURLConnection image = (HttpURLConnection) new URL(root + url.substring(url.indexOf("/content/"))).openConnection();
        assertEquals(200, image.getResponseCode(), url);
        assertEquals("image/png", image.getContentType());
        assertArrayEquals(png.toByteArray(), IOUtils.toByteArray(image.getInputStream()));
    }

    /**
     * A page loads the texts of the sub-modules it shows, in the session's language; an unknown sub-module is refused
     */
    @Test
    void pageLoadsTheTextsOfSubmodules() throws IOException {
        // Fixed cache key, language id 1 and last-modified 0; submodule is repeated once per
        // sub-module.
        final String url = root + "/content/loadTranslations?cacheKey=1&languageId=1&languageLastModified=0&submodule=";
        final HttpURLConnection load = (HttpURLConnection) new URL(url + "GENERAL.ERRORS&submodule=ACCESS.OIDC_CONSENT").openConnection();
        assertEquals(200, load.getResponseCode());
        // The answer, read as a map, must equal the translations that the service gives for the
        // same two sub-modules.
        assertEquals(asSystem(status -> context.getBean(InternalTranslationMessageServiceLocal.class).getBySubmodules(new HashSet<>(Arrays
                .asList(GeneralSubmodule.ERRORS, AccessSubmodule.OIDC_CONSENT))).getTranslations()), new ObjectMapper().readValue(load
                        .getInputStream(), Map.class));
        // An unknown sub-module fails.
        assertTrue(((HttpURLConnection) new URL(url + "GENERAL.UNKNOWN").openConnection()).getResponseCode() >= 400);
    }

    /**
     * The client's authorization request, as a guest's: returns the locator of the consent page it leads to
     */
    private static String authorize() throws Throwable {
        // Asks for a code with the openid and profile scopes; the state value is checked later in
        // the redirect.
        final AuthorizeRequest request = new AuthorizeRequest();
        request.setClientId(clientId);
        request.setRedirectUri(REDIRECT_URI);
        request.setResponseType("code");
        request.setScope("openid profile");
        request.setState("state");
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        // The base URL makes the consent URL begin with root, as checked below.
        requestData.setBaseUrl(root);
        final InvocationResult result = context.getBean(ServiceInvokerHandler.class).invoke(new GuestInvocationData(OidcService.class, "authorize",
                new Class<?>[] { AuthorizeRequest.class }, new Object[] { request }, BuiltInChannel.MAIN.getInternalName(), requestData));
        // Failures come back inside the result and are rethrown, so the test fails with the real
        // cause.
        if (result.getThrowable() != null) {
            throw result.getThrowable();
        }
        final String url = ((AuthorizeResponse) result.getResult()).getUrl();
        assertTrue(url.startsWith(root + "/consent/"), url);
        // The locator is the last path segment of the consent URL.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Sends the form without an Authorization header.
     */
    private static HttpURLConnection post(final String path, final String form) throws IOException {
        return post(path, form, null);
    }

    private static HttpURLConnection post(final String path, final String form, final String authorization) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // The header is set only when given, and before the body is written, since headers can't
        // change once output starts.
        if (authorization != null) {
            connection.setRequestProperty("Authorization", authorization);
        }
        // Method and output are set before getOutputStream, which opens the connection. The caller
        // reads the response later through getResponseCode or the streams.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return connection;
    }

    /**
     * Runs the callback as the system in a read-write transaction and returns its value.
     */
    private static <T> T asSystem(final TransactionCallback<T> callback) {
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, callback);
    }
}
