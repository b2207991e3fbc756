/*
 * Integration tests that start one embedded Tomcat server for the whole class. They drive the
 * access services the way a client would: each invocation is built with stateful, guest or login
 * and passed to call, which rethrows any error the invoker reports so that assertThrows can see
 * it. Results are checked directly in the database through the JdbcTemplate, and HTTP endpoints
 * are called with open. Work that needs the system's rights runs through asSystem, or through
 * inNetwork for a given network, each inside a read-write transaction. All tests share one
 * database, so every admin, group, network and type gets a name derived from System.nanoTime() to
 * keep it apart from the others.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.ProductServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.impl.utils.persistence.RawEntityManagerHandler;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.InvalidPasswordException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.LoginConfirmationField;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.clients.AccessClientActionParams;
import org.alnovel.model.access.clients.AccessClientDTO;
import org.alnovel.model.access.clients.AccessClientDataParams;
import org.alnovel.model.access.clients.AccessClientLocatorVO;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.devices.DeviceConfirmationVO;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.model.access.identityproviders.IdentityProviderData;
import org.alnovel.model.access.identityproviders.IdentityProviderType;
import org.alnovel.model.access.identityproviders.OidcIdentityProviderDTO;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ChangePasswordDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeDTO;
import org.alnovel.model.access.passwordtypes.PasswordTypeData;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.AccessClientPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.MemberAccessClientPermission;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.TokenActionDTO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.banking.currencies.CurrencyDTO;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.groups.BasicGroupDTO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ConnectedUserQuery;
import org.alnovel.model.users.users.ConnectedUserVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TimeIntervalDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.model.access.oidc.AuthorizeResponse;
import org.alnovel.server.model.access.oidc.ConsentParams;
import org.alnovel.server.model.access.oidc.TokenRequest;
import org.alnovel.server.model.access.oidc.TokenResponse;
import org.alnovel.services.Service;
import org.alnovel.services.access.AgreementLogService;
import org.alnovel.services.access.DeviceConfirmationService;
import org.alnovel.services.access.GuestInvocationData;
import org.alnovel.services.access.IdentityProviderService;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.OidcAuthorizationService;
import org.alnovel.services.access.OidcException;
import org.alnovel.services.access.OidcInvocationData;
import org.alnovel.services.access.OidcService;
import org.alnovel.services.access.PasswordService;
import org.alnovel.services.access.PasswordTypeService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.services.access.TokenService;
import org.alnovel.services.access.TrustedDeviceService;
import org.alnovel.services.system.ConfigurationService;
import org.alnovel.services.users.ConnectedUserService;
import org.alnovel.utils.Page;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The access jobs of global administrators through the service invoker, as the client's pages and the consent page call them:
 * passwords, forgotten passwords, sessions of connected users and OIDC consents; and, as the system or a user session runs
 * them where the basic data's administrators have no permission, tokens and access clients. Each test registers its own
 * administrator.
 */
class AccessJobsTest {

    /**
     * Set once by start and shared by every test; stop shuts the server down after all of them
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;
    private static ServiceInvokerHandler invoker;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the connector take any free port; open reads the port actually bound from
        // the connector
        tomcat = AlnovelServer.start(0);
        // The child with the empty name is the root web context, whose servlet context holds the
        // Spring application context
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        invoker = context.getBean(ServiceInvokerHandler.class);
    }

    @AfterAll
    static void stop() {
        // Guards against a start that failed before the server was assigned
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void changesOwnPassword() throws Throwable {
        // The new admin is logged in with the login password type, so the session token below can
        // change that same password
        final String username = newAdmin("first123");
        final String token = login(username, "first123");

        final ChangePasswordDTO wrongOld = change(username, "wrong123", "second12");
        // A wrong old password is rejected with InvalidPasswordException and leaves the password
        // as it was, so the right old one still works on the next call
        assertThrows(InvalidPasswordException.class, () -> call(stateful(token, PasswordService.class, "change", ChangePasswordDTO.class, wrongOld)));
        call(stateful(token, PasswordService.class, "change", ChangePasswordDTO.class, change(username, "first123", "second12")));

        // After the change the old password no longer logs in and the new one does
        assertThrows(LoginException.class, () -> login(username, "first123"));
        assertNotNull(login(username, "second12"));
    }

    @Test
    void changesForgottenPasswordWithTheKeySent() throws Throwable {
        final String username = newAdmin("first123");
        final ForgotPasswordRequestDTO request = new ForgotPasswordRequestDTO();
        request.setUser(locator(username));
        // Built once and invoked twice: first while the mode is disabled, then after the admin
        // enables it
        final InvocationData forgot = guest(PasswordService.class, "forgotPasswordRequest", ForgotPasswordRequestDTO.class, request);
        // The basic data leave the forgotten passwords disabled, until an administrator enables them
        assertThrows(IllegalActionException.class, () -> call(forgot));
        final String token = login(username, "first123");
        // Only a logged-in administrator can save the configuration, so a session is opened first
        setForgotPasswordMode(token, ForgotPasswordMode.WITHOUT_CAPTCHA);
        // The finally block puts the mode back to disabled for the other tests, logging in with
        // the new password
        try {
            final ForgotPasswordRequestResponse response = (ForgotPasswordRequestResponse) call(forgot);
            // One destination is expected, the email given at registration
            assertEquals(1, response.getSentTo().size());
            // The key that would be sent is read straight from the user's row instead of from a
            // sent message
            final String key = jdbc.queryForObject("select validation_key from users where username = ?", String.class, username);
            assertNotNull(key);
            // The forgotten password page takes the key as the code, with the user as the request found him
            final GetChangeForgottenPasswordDataParams code = new GetChangeForgottenPasswordDataParams();
            code.setUser(locator(username));
            code.setCode(key);
            // The data for the change page name the password type to change, here the login
            // password
            assertEquals(loginPasswordType(), ((ChangeForgottenPasswordData) call(guest(PasswordService.class, "getChangeForgottenPasswordData",
                    GetChangeForgottenPasswordDataParams.class, code))).getPasswordType().getId());

            final ChangeForgottenPasswordDTO dto = new ChangeForgottenPasswordDTO();
            dto.setUser(locator(username));
            dto.setValidationKey(key);
            dto.setNewPassword("second12");
            dto.setConfirmNewPassword("second12");
            // Kept so that the same change can be repeated after the key is used
            final InvocationData changeForgotten = guest(PasswordService.class, "changeForgottenPassword", ChangeForgottenPasswordDTO.class, dto);
            call(changeForgotten);

            assertNotNull(login(username, "second12"));
            // The key is used once
            assertThrows(EntityNotFoundException.class, () -> call(changeForgotten));
        } finally {
            setForgotPasswordMode(login(username, "second12"), ForgotPasswordMode.DISABLED);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    void listsAndDisconnectsSessions() throws Throwable {
        final String username = newAdmin("first123");
        final String token = login(username, "first123");
        // A second login of the same user opens a second session, so the search below finds two
        final String other = login(username, "first123");

        final ConnectedUserQuery query = new ConnectedUserQuery();
        query.setUser(new BasicUserVO(userId(username)));
        final Page<ConnectedUserVO> sessions = (Page<ConnectedUserVO>) call(stateful(token, ConnectedUserService.class, "search",
                ConnectedUserQuery.class, query));
        assertEquals(2, sessions.getPageItems().size());

        // Disconnecting by the user's locator ends every session of that user, including the
        // caller's own, as both checks below show
        call(stateful(token, ConnectedUserService.class, "disconnect", UserLocatorVO.class, locator(username)));
        // A null type gives an invocation with no arguments, which fits getAuthenticatedUser
        assertThrows(LoggedOutException.class, () -> call(stateful(other, LoginService.class, "getAuthenticatedUser", null, null)));
        assertThrows(LoggedOutException.class, () -> call(stateful(token, LoginService.class, "getAuthenticatedUser", null, null)));
    }

    @SuppressWarnings("unchecked")
    @Test
    void authorizesAnOidcClientWithTheUsersConsent() throws Throwable {
        // The product enables the user's own OIDC authorizations, which the revoke near the end of
        // this test relies on
        final String username = newAdmin(newAdminGroup(product -> product.setMyOidcAuthorizationsEnable(true)), "first123");
        // The basic data's administrators don't manage OIDC clients: the system registers one
        final Long clientId = asSystem(status -> {
            final OidcClientServiceLocal clientService = context.getBean(OidcClientServiceLocal.class);
            // getDataForNew fills a DTO with defaults, which the following lines complete before
            // saving
            final OidcClientDTO client = clientService.getDataForNew(null).getDto();
            client.setName("Client " + username);
            // The internal name is the username, so it is unique and doubles as the client_id in
            // every URL below
            client.setInternalName(username);
            client.setRedirectUris("https://client.test/back");
            final TimeIntervalDTO expiration = new TimeIntervalDTO();
            expiration.setAmount(30);
            expiration.setField(TimeField.DAYS);
            client.setAccessTokenExpiration(expiration);
            return clientService.save(client);
        });
        // The secret is read from the database, since the token request must present it
        final String secret = jdbc.queryForObject("select secret from oidc_clients where id = ?", String.class, clientId);

        // The browser goes from the authorization endpoint that the discovery document publishes to the consent page
        final HttpURLConnection authorize = open("/global/api/oidc/authorize?client_id=" + username
                + "&redirect_uri=https%3A%2F%2Fclient.test%2Fback&response_type=code&scope=openid%20profile&state=s1");
        assertEquals(302, authorize.getResponseCode());
        final String consentUrl = authorize.getHeaderField("Location");
        // The consent locator is the last path segment of the consent URL; approve below takes it
        // as the consent's key
        final String locator = consentUrl.substring(consentUrl.lastIndexOf('/') + 1);
        // Only the path from "/global/" on is kept, since open prefixes it with the local server
        final HttpURLConnection consentPage = open(consentUrl.substring(consentUrl.indexOf("/global/")));
        assertEquals(200, consentPage.getResponseCode());
        assertTrue(new String(consentPage.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Client " + username));
        // A redirect URI not registered for the client is answered with 400 rather than a redirect
        // to it
        assertEquals(400, open("/global/api/oidc/authorize?client_id=" + username + "&redirect_uri=https%3A%2F%2Fother.test&response_type=code&scope=openid")
                .getResponseCode());
        // The global client is offered in networks too, where its authorization finds its consent page
        final String network = newNetwork("oidc" + username);
        // The same client and redirect URI, authorized under the network's path instead of the
        // global one
        final String networkConsent = open("/" + network + "/api/oidc/authorize?client_id=" + username
                + "&redirect_uri=https%3A%2F%2Fclient.test%2Fback&response_type=code&scope=openid").getHeaderField("Location");
        assertEquals(200, open(networkConsent.substring(networkConsent.indexOf("/" + network + "/"))).getResponseCode());

        final ConsentParams consent = new ConsentParams();
        consent.setLocator(locator);
        consent.setUser(username);
        consent.setPassword("first123");
        // The consent page posts the user's own credentials, so the approval runs as a guest
        // invocation
        final InvocationData approve = guest(OidcService.class, "approve", ConsentParams.class, consent);
        // The OIDC channel is disabled for users until each enables it
        assertThrows(ValidationException.class, () -> call(approve));
        asSystem(status -> {
            final EntityManagerHandler entityManager = context.getBean(EntityManagerHandler.class);
            // Run as the system inside a transaction so that the entity manager can load the user
            // and enable the OIDC channel for him
            context.getBean(UserChannelServiceLocal.class).enableChannel(entityManager.find(User.class, userId(username)), context.getBean(
                    ChannelServiceLocal.class).load(BuiltInChannel.OIDC.getInternalName()));
            return null;
        });
        final AuthorizeResponse approved = (AuthorizeResponse) call(approve);
        // The state sent to the authorization endpoint comes back with the approval
        assertEquals("s1", approved.getParameters().get("state"));

        final TokenRequest tokenRequest = new TokenRequest();
        tokenRequest.setClientId(username);
        tokenRequest.setClientSecret(secret);
        tokenRequest.setGrantType("authorization_code");
        // The code comes from the approval's parameters, exactly as the client would receive it at
        // its redirect URI
        tokenRequest.setCode(approved.getParameters().get("code"));
        tokenRequest.setRedirectUri("https://client.test/back");
        final TokenResponse tokenResponse = (TokenResponse) call(guest(OidcService.class, "token", TokenRequest.class, tokenRequest));
        assertNotNull(tokenResponse.getIdToken());
        // The access token lives the client's 30 days, in seconds
        assertTrue(tokenResponse.getExpiresIn() > 29 * 24 * 3600);
        // The code is exchanged once
        assertThrows(OidcException.class, () -> call(guest(OidcService.class, "token", TokenRequest.class, tokenRequest)));

        // User info is read with the access token as the credential and takes no arguments
        final Map<String, Object> userInfo = (Map<String, Object>) call(new OidcInvocationData(OidcService.class, "userInfo", new Class<?>[0],
                new Object[0], BuiltInChannel.OIDC.getInternalName(), request(), tokenResponse.getAccessToken()));
        // The name is the one newAdmin registered, "Administrator " plus the username
        assertEquals("Administrator " + username, userInfo.get("name"));

        // The user revokes it from its details page
        final Long authorization = jdbc.queryForObject("select id from oidc_authorizations where client_id = ? and consent_date is not null", Long.class, clientId);
        call(stateful(login(username, "first123"), OidcAuthorizationService.class, "revoke", Long.class, authorization));
        // After the revoke no consented authorization of this client remains
        assertEquals(0, jdbc.queryForObject("select count(*) from oidc_authorizations where client_id = ? and consent_date is not null", Integer.class, clientId));

        // The implicit flow answers the access token under the protocol's name
        final String implicit = open("/global/api/oidc/authorize?client_id=" + username
                + "&redirect_uri=https%3A%2F%2Fclient.test%2Fback&response_type=token&scope=openid&state=s2").getHeaderField("Location");
        consent.setLocator(implicit.substring(implicit.lastIndexOf('/') + 1));
        assertNotNull(((AuthorizeResponse) call(guest(OidcService.class, "approve", ConsentParams.class, consent))).getParameters().get("access_token"));
    }

    /**
     * A predefined OIDC provider's form is editable and keeps the type's discovery URL, which isn't stored; its image is the type's
     */
    @Test
    void savesIdentityProvidersOfPredefinedTypes() throws Throwable {
        final String username = newAdmin("first123");
        final String token = login(username, "first123");
        // The type goes as the single argument, declared as Object to match the service method's
        // signature
        final IdentityProviderData data = (IdentityProviderData) call(stateful(token, IdentityProviderService.class, "getDataForNew", Object.class,
                IdentityProviderType.YAHOO));
        assertTrue(data.isEditable());
        final OidcIdentityProviderDTO dto = (OidcIdentityProviderDTO) data.getDto();
        assertEquals(IdentityProviderType.YAHOO.getDiscoveryUrl(), dto.getDiscoveryUrl());
        dto.setName("Yahoo " + username);
        dto.setInternalName(username);
        dto.setClientId("client");
        dto.setClientSecret("secret");
        final Long id = (Long) call(stateful(token, IdentityProviderService.class, "save", EntityDTO.class, dto));
        // The discovery URL shown in the form comes from the type and is not written to the
        // provider's row
        assertNull(jdbc.queryForObject("select discovery_url from identity_providers where id = ?", String.class, id));
        assertTrue(((IdentityProviderData) call(stateful(token, IdentityProviderService.class, "getData", Long.class, id))).isEditable());

        // A global provider shows in a network's login page, with its image
        final String network = newNetwork("net" + username);
        // The provider's image is stored as a file linked to the provider's id, and the network's
        // content path serves it by its key
        final String key = jdbc.queryForObject("select file_key from stored_files where identity_provider_id = ?", String.class, id);
        assertEquals(200, open("/" + network + "/content/images/" + key).getResponseCode());
    }

    /**
     * The global administrator manages password types that no channel uses yet
     */
    @SuppressWarnings("unchecked")
    @Test
    void createsPasswordTypes() throws Throwable {
        final String username = newAdmin("first123");
        final String token = login(username, "first123");
        // A declared type with a null parameter makes a call with one null argument, unlike a null
        // type, which makes a call with none
        final PasswordTypeDTO dto = ((PasswordTypeData) call(stateful(token, PasswordTypeService.class, "getDataForNew", Object.class, null))).getDto();
        dto.setName("Code " + username);
        dto.setInternalName(username);
        final Long id = (Long) call(stateful(token, PasswordTypeService.class, "save", EntityDTO.class, dto));
        assertEquals(dto.getName(), ((PasswordTypeData) call(stateful(token, PasswordTypeService.class, "getData", Long.class, id))).getDto().getName());
        // Their list shows it
        assertTrue(EntityVO.getIds((List<PasswordTypeVO>) call(stateful(token, PasswordTypeService.class, "list", null, null))).contains(id));
        // It is removed with the products' actions over it, which every administrators' product got
        call(stateful(token, PasswordTypeService.class, "remove", Long.class, id));
        // The row itself is gone, not just hidden from the list
        assertEquals(0, jdbc.queryForObject("select count(*) from password_types where id = ?", Integer.class, id));
    }

    /**
     * An administrator accepts the required agreement of his group's product, which is then in his log and no longer pending
     */
    @Test
    void acceptsPendingAgreements() throws Throwable {
        // One required and one optional agreement, both created by the system
        final AgreementVO agreement = newAgreement(true);
        final AgreementVO optional = newAgreement(false);
        // Both new agreements must be listed before they are attached to the product
        assertTrue(EntityVO.getIds(asSystem(status -> context.getBean(AgreementServiceLocal.class).list())).containsAll(Arrays.asList(agreement.getId(),
                optional.getId())));
        // The product allows the admin to see his own agreement log, which getData and load below
        // rely on
        final Long group = newAdminGroup(product -> product.setMyAgreementLog(true));
        final String username = newAdmin(group, "first123");
        // The agreements come after the registration, which accepts those that the product has then
        setProduct(group, product -> product.setAgreements(new HashSet<>(Arrays.asList(agreement, optional))));
        final String token = login(username, "first123");

        // Accepting the required one; afterwards none is pending, and the optional one isn't
        // counted as pending
        call(stateful(token, AgreementLogService.class, "acceptPending", Set.class, Collections.singleton(agreement)));
        final UserAgreementsData data = (UserAgreementsData) call(stateful(token, AgreementLogService.class, "getData", UserLocatorVO.class,
                locator(username)));
        assertEquals(1, data.getAccepted().size());
        assertTrue(data.getPending().isEmpty());
        // With a single agreement accepted, the column holds just that agreement's id as text
        assertEquals(agreement.getId().toString(), jdbc.queryForObject("select accepted_agreement_ids from users where username = ?", String.class, username));
        // The log's details name the version of the content that was accepted
        final Long log = jdbc.queryForObject("select id from agreement_logs where user_id = ?", Long.class, userId(username));
        // A freshly created agreement has content version 1, which the accepted log points to
        assertEquals(1, ((AgreementLogVO) call(stateful(token, AgreementLogService.class, "load", Long.class, log))).getAgreementContent().getContentVersion());

        // The optional one is accepted on the user's agreements page
        final UserOptionalAgreementsDTO optionals = new UserOptionalAgreementsDTO();
        optionals.setAgreements(Collections.singleton(optional));
        // Saving the optional agreement brings the accepted count to two
        call(stateful(token, AgreementLogService.class, "saveOptional", UserOptionalAgreementsDTO.class, optionals));
        assertEquals(2, ((UserAgreementsData) call(stateful(token, AgreementLogService.class, "getData", UserLocatorVO.class, locator(username))))
                .getAccepted().size());
    }

    /**
     * Creates an agreement as the system and returns a value object holding only its id, which is
     * all the product's agreement set and acceptPending need; the nanoTime suffix keeps names
     * distinct across tests
     */
    private static AgreementVO newAgreement(final boolean required) {
        final AgreementVO agreement = new AgreementVO();
        agreement.setId(asSystem(status -> {
            final AgreementServiceLocal agreementService = context.getBean(AgreementServiceLocal.class);
            final AgreementDTO dto = agreementService.getDataForNew(null).getDto();
            dto.setName("Terms " + System.nanoTime());
            dto.setContent("The terms");
            dto.setRequired(required);
            return agreementService.save(dto);
        }));
        return agreement;
    }

    /**
     * An image field (an OIDC client's) uploads its image before the owner is saved, as a temporary image
     */
    @Test
    void uploadsTemporaryImages() throws Throwable {
        final String username = newAdmin("first123");
        // Logs in through the content servlet with a form post; the response body is the session
        // prefix that later requests send back in a header
        final HttpURLConnection login = open("/global/content/login");
        login.setDoOutput(true);
        login.getOutputStream().write(("principal=" + username + "&password=first123").getBytes(StandardCharsets.UTF_8));
        final String prefix = new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        final HttpURLConnection upload = open("/global/content/images/temp");
        upload.setDoOutput(true);
        upload.setRequestProperty("Session-Prefix", prefix);
        // Only the cookie's name and value are kept, taken before the first ';' of Set-Cookie
        upload.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
        // The multipart body is written by hand with the boundary "part": a target field naming
        // the image owner's kind, then the file part, then the closing boundary
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        // The image bytes come from the test's class path, and their length is checked against the
        // stored file below
        final byte[] image = AccessJobsTest.class.getResourceAsStream("/identityProviderImages/google.png").readAllBytes();
        upload.getOutputStream().write(("--part\r\nContent-Disposition: form-data; name=\"target\"\r\n\r\nOIDC_CLIENT\r\n--part\r\n"
                + "Content-Disposition: form-data; name=\"file\"; filename=\"logo.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        upload.getOutputStream().write(image);
        upload.getOutputStream().write("\r\n--part--\r\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, upload.getResponseCode());
        final String result = new String(upload.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Pulls the value of the "key" field out of the JSON answer with a regular expression
        final String key = result.replaceAll(".*\"key\":\"([^\"]+)\".*", "$1");
        // The first 64 characters of the answered key are looked up as the stored file's key,
        // among temporary files only, and its stored length must match the bytes sent
        assertEquals(Integer.valueOf(image.length), jdbc.queryForObject("select file_length from stored_files where file_key = ? and nature = 'TEMP'",
                Integer.class, key.substring(0, 64)));
    }

    /**
     * The user's trusted devices, which the mobile app activates, are listed on his page and removed from it
     */
    @SuppressWarnings("unchecked")
    @Test
    void removesOwnTrustedDevices() throws Throwable {
        final String username = newAdmin("first123");
        for (final String name : new String[] { "Phone", "Tablet" }) {
            // Devices are inserted straight into the table; the key is the username plus the name,
            // so it is distinct for each of the two rows
            jdbc.update("insert into trusted_devices (date, key, name, user_id) values (now(), ?, ?, ?)", username + name, name, userId(username));
        }
        final String token = login(username, "first123");
        // Declares one UserLocatorVO argument but passes null for it
        final InvocationData list = stateful(token, TrustedDeviceService.class, "list", UserLocatorVO.class, null);
        final List<TrustedDeviceVO> devices = (List<TrustedDeviceVO>) call(list);
        assertEquals(2, devices.size());
        // remove takes a device id and a string, given here as null
        call(new StatefulUserInvocationData(TrustedDeviceService.class, "remove", new Class<?>[] { Long.class, String.class }, new Object[] {
                devices.get(0).getId(), null }, BuiltInChannel.MAIN.getInternalName(), request(), token, "127.0.0.1"));
        // Whichever device the list gave first is removed, so only the other one's name remains
        assertEquals(Arrays.asList(devices.get(1).getName()), ((List<TrustedDeviceVO>) call(list)).stream().map(TrustedDeviceVO::getName)
                .collect(Collectors.toList()));
    }

    /**
     * A trusted device rejects a login confirmation of its user, which then reads as rejected, and the device may reject it again
     */
    @Test
    void rejectsDeviceConfirmations() throws Throwable {
        final String username = newAdmin("first123");
        // The device key is the username, which is also the HMAC key used for the signature below
        jdbc.update("insert into trusted_devices (date, key, name, user_id) values (now(), ?, 'Phone', ?)", username, userId(username));
        final Long device = jdbc.queryForObject("select id from trusted_devices where key = ?", Long.class, username);
        final String token = login(username, "first123");
        // The confirmation is created in the user's session, for a login confirmation
        final DeviceConfirmationVO confirmation = (DeviceConfirmationVO) call(stateful(token, DeviceConfirmationService.class, "create",
                CreateDeviceConfirmationParams.class, LoginConfirmationField.confirmation()));
        // The arguments are the confirmation id, the device id and a hex HMAC-SHA256 of the
        // confirmation's QR content, keyed with the device's key
        final InvocationData reject = new StatefulUserInvocationData(DeviceConfirmationService.class, "reject", new Class<?>[] { long.class,
                long.class, String.class }, new Object[] { confirmation.getId(), device, new HmacUtils(HmacAlgorithms.HMAC_SHA_256, username)
                        .hmacHex(confirmation.getQrContent()) }, BuiltInChannel.MAIN.getInternalName(), request(), token, "127.0.0.1");
        call(reject);
        final InvocationData load = stateful(token, DeviceConfirmationService.class, "load", Long.class, confirmation.getId());
        assertEquals(Boolean.FALSE, ((DeviceConfirmationVO) call(load)).getApproved());
        // The same rejection is sent again; the confirmation still reads as rejected
        call(reject);
        assertEquals(Boolean.FALSE, ((DeviceConfirmationVO) call(load)).getApproved());
    }

    /**
     * Tokens as the system runs them, for the basic data's administrators manage no token types: a type, a token of it, which
     * a user activates and which is then blocked
     */
    @Test
    void createsActivatesAndBlocksTokens() throws Throwable {
        final String username = newAdmin("first123");
        // A barcode token type allowing one token per user and expiring after one year, created as
        // the system
        final Long typeId = asSystem(status -> {
            final PrincipalTypeServiceLocal typeService = context.getBean(PrincipalTypeServiceLocal.class);
            final TokenPrincipalTypeDTO type = (TokenPrincipalTypeDTO) typeService.getDataForNew(PrincipalTypeNature.TOKEN).getDto();
            type.setName("Card " + username);
            type.setPluralName("Cards " + username);
            type.setMaximumPerUser(1);
            type.setInternalName("card" + username);
            type.setTokenType(TokenType.BARCODE);
            final TimeIntervalDTO expiration = new TimeIntervalDTO();
            expiration.setAmount(1);
            expiration.setField(TimeField.YEARS);
            type.setExpiration(expiration);
            return typeService.save(type);
        });
        assertTrue(EntityVO.getIds(asSystem(status -> context.getBean(PrincipalTypeServiceLocal.class).list())).contains(typeId));
        final TokenServiceLocal tokenService = context.getBean(TokenServiceLocal.class);
        // The token's value is the username, so the activation below can find it by type and value
        final Long tokenId = asSystem(status -> {
            final TokenDataParams params = new TokenDataParams();
            params.setType(new TokenPrincipalTypeVO(typeId));
            final TokenDTO token = tokenService.getDataForNew(params).getDto();
            token.setValue(username);
            return tokenService.save(token);
        });
        assertEquals("UNASSIGNED", tokenStatus(tokenId));

        final TokenActionDTO activation = new TokenActionDTO();
        activation.setTokenType(new TokenPrincipalTypeVO(typeId));
        activation.setTokenValue(username);
        // The user activates it in his session; the basic data's administrators have no member products to do it through the
        // service's security
        final SessionData session = SessionDataFactory.stateful(login(username, "first123"), "127.0.0.1", request());
        final InvokerHandler invokerHandler = context.getBean(InvokerHandler.class);
        // The callback is reused for both activations; it returns the activated token's id
        final TransactionCallback<Long> activate = status -> tokenService.activate(activation, null);
        assertEquals(tokenId, invokerHandler.runAsInTransaction(session, TransactionLevel.READ_WRITE, activate));
        assertEquals("ACTIVE", tokenStatus(tokenId));
        assertEquals(userId(username), jdbc.queryForObject("select user_id from tokens where id = ?", Long.class, tokenId));
        // An active token is activated once
        assertThrows(InvalidTokenException.class, () -> invokerHandler.runAsInTransaction(session, TransactionLevel.READ_WRITE, activate));

        asSystem(status -> {
            tokenService.block(tokenId);
            return null;
        });
        assertEquals("BLOCKED", tokenStatus(tokenId));
        // The user's products grant no action over his tokens; the system unblocks it
        assertThrows(PermissionDeniedException.class, () -> call(stateful(login(username, "first123"), TokenService.class, "unblock",
                Long.class, tokenId)));
        // The system's view of the token says it can be unblocked
        assertTrue(asSystem(status -> tokenService.getData(tokenId)).isCanUnblock());
        asSystem(status -> {
            tokenService.unblock(tokenId);
            return null;
        });
        assertEquals("ACTIVE", tokenStatus(tokenId));

        // A token that the system assigns to the user expires with its type
        final Long assigned = asSystem(status -> {
            final TokenDataParams params = new TokenDataParams();
            params.setType(new TokenPrincipalTypeVO(typeId));
            final TokenDTO token = tokenService.getDataForNew(params).getDto();
            token.setValue(username + "b");
            final Long id = tokenService.save(token);
            tokenService.assign(id, locator(username));
            return id;
        });
        assertEquals("ACTIVE", tokenStatus(assigned));
        assertNotNull(jdbc.queryForObject("select expiry_date from tokens where id = ?", Date.class, assigned));
    }

    /**
     * What a network's administrator configures is saved in his network: an agreement, a token type with a token of it and a
     * currency open and list there, and are not offered in another network
     */
    @Test
    void keepsTheConfigurationOfANetworkInIt() {
        // nanoTime modulo 1,000,000,000 keeps at most nine digits: 12345678901234 gives
        // "own678901234"
        final String network = newNetwork("own" + System.nanoTime() % 1000000000L);
        final AgreementServiceLocal agreementService = context.getBean(AgreementServiceLocal.class);
        final PrincipalTypeServiceLocal typeService = context.getBean(PrincipalTypeServiceLocal.class);
        final CurrencyServiceLocal currencyService = context.getBean(CurrencyServiceLocal.class);
        final TokenServiceLocal tokenService = context.getBean(TokenServiceLocal.class);
        // Each entity is saved in its own call, as the system scoped to the network, and its id is
        // returned
        final Long agreement = inNetwork(network, () -> {
            final AgreementDTO dto = agreementService.getDataForNew(null).getDto();
            dto.setName("Terms of the bank");
            dto.setContent("The terms");
            return agreementService.save(dto);
        });
        final Long type = inNetwork(network, () -> {
            final TokenPrincipalTypeDTO dto = (TokenPrincipalTypeDTO) typeService.getDataForNew(PrincipalTypeNature.TOKEN).getDto();
            dto.setName("Card " + network);
            dto.setPluralName("Cards " + network);
            dto.setMaximumPerUser(1);
            dto.setInternalName("card" + network);
            dto.setTokenType(TokenType.BARCODE);
            return typeService.save(dto);
        });
        final Long token = inNetwork(network, () -> {
            final TokenDataParams params = new TokenDataParams();
            params.setType(new TokenPrincipalTypeVO(type));
            final TokenDTO dto = tokenService.getDataForNew(params).getDto();
            dto.setValue("BANK-" + network);
            return tokenService.save(dto);
        });
        final Long currency = inNetwork(network, () -> {
            final CurrencyDTO dto = currencyService.getDataForNew(null).getDto();
            dto.setName("Gold " + network);
            // The network's name is also the currency's symbol, which keeps it distinct between
            // runs
            dto.setSymbol(network);
            return currencyService.save(dto);
        });
        assertEquals("Terms of the bank", inNetwork(network, () -> agreementService.getData(agreement)).getDto().getName());
        assertEquals("BANK-" + network, inNetwork(network, () -> tokenService.getData(token)).getDto().getValue());
        assertTrue(EntityVO.getIds(inNetwork(network, agreementService::list)).contains(agreement));
        assertTrue(EntityVO.getIds(inNetwork(network, typeService::list)).contains(type));

        // A second network must list none of what the first one created
        final String other = newNetwork("other" + network);
        assertFalse(EntityVO.getIds(inNetwork(other, agreementService::list)).contains(agreement));
        assertFalse(EntityVO.getIds(inNetwork(other, typeService::list)).contains(type));
        assertFalse(EntityVO.getIds(inNetwork(other, currencyService::list)).contains(currency));
    }

    /**
     * An access client of a user, as the system runs it: it gets an activation code while unassigned, and can't be blocked
     * before it is active
     */
    @Test
    void givesActivationCodesOfAccessClients() {
        final String username = newAdmin("first123");
        final AccessClientServiceLocal clientService = context.getBean(AccessClientServiceLocal.class);
        final Long clientId = asSystem(status -> {
            final PrincipalTypeServiceLocal typeService = context.getBean(PrincipalTypeServiceLocal.class);
            // An access client type that allows members every action and one client per user
            final AccessClientPrincipalTypeDTO type = (AccessClientPrincipalTypeDTO) typeService.getDataForNew(PrincipalTypeNature.ACCESS_CLIENT)
                    .getDto();
            type.setName("App " + username);
            type.setPluralName("Apps " + username);
            type.setInternalName("app" + username);
            type.setPermission(MemberAccessClientPermission.ALL);
            type.setMaximumPerUser(1);
            final AccessClientDataParams params = new AccessClientDataParams();
            // The type is saved inline and its new id becomes the client's type
            params.setType(new PrincipalTypeVO(typeService.save(type)));
            params.setUser(new UserLocatorVO(userId(username)));
            final AccessClientDTO client = clientService.getDataForNew(params).getDto();
            client.setName("App of " + username);
            return clientService.save(client);
        });
        final AccessClientActionParams action = new AccessClientActionParams();
        action.setAccessClient(new AccessClientLocatorVO(clientId));
        // Asking for the code stores it on the client, which stays unassigned until it is
        // activated
        final String code = asSystem(status -> clientService.getActivationCode(action));
        assertEquals(code, jdbc.queryForObject("select activation_code from access_clients where id = ?", String.class, clientId));
        assertEquals("UNASSIGNED", jdbc.queryForObject("select status from access_clients where id = ?", String.class, clientId));
        // Blocking a client that was never activated fails with IllegalActionException
        assertThrows(IllegalActionException.class, () -> asSystem(status -> {
            clientService.block(action);
            return null;
        }));
    }

    /**
     * Sets the forgotten password mode of the global default configuration, as its administrator does
     */
    private static void setForgotPasswordMode(final String token, final ForgotPasswordMode mode) throws Throwable {
        // The global default configuration is the one without a parent
        final Long id = jdbc.queryForObject("select id from configurations where parent_id is null", Long.class);
        // Loaded and saved through the invoker, so the administrator's permissions apply
        final ConfigurationDTO configuration = (ConfigurationDTO) call(stateful(token, ConfigurationService.class, "load", Long.class, id));
        configuration.setForgotPasswordMode(mode);
        call(stateful(token, ConfigurationService.class, "save", EntityDTO.class, configuration));
    }

    private static ChangePasswordDTO change(final String username, final String oldPassword, final String newPassword) {
        // Builds a change of the login password for the user; the confirmation always equals the
        // new password
        final ChangePasswordDTO dto = new ChangePasswordDTO();
        dto.setUser(new BasicUserVO(userId(username)));
        dto.setType(new PasswordTypeVO(loginPasswordType()));
        dto.setOldPassword(oldPassword);
        dto.setNewPassword(newPassword);
        dto.setConfirmNewPassword(newPassword);
        return dto;
    }

    /**
     * Registers a global administrator with the given password, as the basic data's populator does, returning its username
     */
    private static String newAdmin(final String passwordValue) {
        // Uses the basic data's global administrators' group, found by its internal name
        return newAdmin(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class), passwordValue);
    }

    /**
     * Creates a network of the given internal name, returning it
     */
    private static String newNetwork(final String network) {
        // The network is built as an entity and persisted directly; its default configuration is
        // created afterwards and set on it within the same system transaction
        asSystem(status -> {
            // The given string is both the name and the internal name, and the internal name is
            // the path segment the URLs use
            final Network n = new Network();
            n.setName(network);
            n.setInternalName(network);
            n.setEnabled(true);
            n.setCreationDate(new Date());
            n.setParentConfiguration(context.getBean(ConfigurationHandler.class).getGlobalDefault());
            context.getBean(RawEntityManagerHandler.class).persist(n);
            n.setDefaultConfiguration(context.getBean(ConfigurationServiceLocal.class).createDefaultForNetwork(n));
            return null;
        });
        return network;
    }

    /**
     * Creates an administrators' group, setting its product's permissions as given, returning its id
     */
    private static Long newAdminGroup(final Consumer<ProductDTO> permissions) {
        // The group is saved in one transaction and its product is updated in another through
        // setProduct
        final Long group = asSystem(status -> {
            final GroupServiceLocal groupService = context.getBean(GroupServiceLocal.class);
            final BasicGroupDTO dto = groupService.getDataForNew(BasicGroupNature.ADMIN_GROUP).getDto();
            dto.setName("Administrators " + System.nanoTime());
            return groupService.save(dto);
        });
        setProduct(group, permissions);
        return group;
    }

    private static void setProduct(final Long group, final Consumer<ProductDTO> permissions) {
        // Each group has an administrators' product, found through admin_product_id, whose
        // permissions the consumer sets
        final Long product = jdbc.queryForObject("select admin_product_id from groups where id = ?", Long.class, group);
        asSystem(status -> {
            final ProductServiceLocal productService = context.getBean(ProductServiceLocal.class);
            final ProductDTO dto = productService.load(product);
            permissions.accept(dto);
            // The DTO is loaded, changed by the consumer and saved back whole
            return productService.save(dto);
        });
    }

    private static String newAdmin(final Long group, final String passwordValue) {
        // "acc" plus up to nine digits of nanoTime: 12345678901234 gives "acc678901234"
        final String username = "acc" + System.nanoTime() % 1000000000L;
        final UserRegistrationDTO admin = new UserRegistrationDTO();
        admin.setGroup(new GroupVO(group));
        admin.setName("Administrator " + username);
        admin.setUsername(username);
        admin.setEmail(username + "@email.com");
        // No activation email is sent, so the admin can log in right after registration
        admin.setSkipActivationEmail(true);
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        password.setType(new PasswordTypeVO(loginPasswordType()));
        // The login password is assigned with the given value, which doubles as its confirmation
        password.setAssign(true);
        password.setValue(passwordValue);
        password.setConfirmationValue(passwordValue);
        admin.setPasswords(Arrays.asList(password));
        // Registration runs as the system, which needs no permission over the group
        asSystem(status -> context.getBean(UserServiceLocal.class).register(admin));
        return username;
    }

    /**
     * Runs as the system in the network of the given internal name, as its administrators' services do
     */
    private static <T> T inNetwork(final String network, final Callable<T> callable) {
        // The outer transaction finds the network by its internal name; runAs then calls the
        // callable with a system session of that network and passes its result out
        return asSystem(status -> context.getBean(InvokerHandler.class).runAs(SessionDataFactory.system(context.getBean(RawEntityManagerHandler.class)
                .find(Network.class, jdbc.queryForObject("select id from networks where internal_name = ?", Long.class, network))), callable));
    }

    private static <T> T asSystem(final TransactionCallback<T> callback) {
        // Every call opens a read-write transaction with the system's session and returns whatever
        // the callback returns
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, callback);
    }

    private static String tokenStatus(final Long tokenId) {
        // Status of the token as stored, such as UNASSIGNED, ACTIVE or BLOCKED
        return jdbc.queryForObject("select status from tokens where id = ?", String.class, tokenId);
    }

    private static Long loginPasswordType() {
        // Id of the built-in login password type, found by its internal name
        return jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class, DefaultPasswordType.LOGIN_PASSWORD
                .getInternalName());
    }

    private static Long userId(final String username) {
        // queryForObject throws if no user has the username, which fails the test early
        return jdbc.queryForObject("select id from users where username = ?", Long.class, username);
    }

    private static UserLocatorVO locator(final String username) {
        // The locator holds only the principal, the username, with no id
        final UserLocatorVO locator = new UserLocatorVO();
        locator.setPrincipal(username);
        return locator;
    }

    /**
     * Logs in with the password, returning the session token
     */
    private static String login(final String username, final String password) throws Throwable {
        // A stateless invocation that carries the username and password as credentials; the
        // LoginDTO argument is null and no token is given
        final InvocationData login = new StatelessUserInvocationData(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { null }, BuiltInChannel.MAIN.getInternalName(), request(), null, username, password);
        // Returns the new session's token, which stateful invocations pass on later calls
        return ((UserLoginResult) call(login)).getSessionToken();
    }

    /**
     * Invokes as the client does, returning the result or throwing the error of the invocation
     */
    private static Object call(final InvocationData invocation) throws Throwable {
        // The invoker returns errors inside the result rather than throwing them
        final InvocationResult result = invoker.invoke(invocation);
        if (result.getThrowable() != null) {
            // Rethrowing the invocation's own exception lets assertThrows check its exact type
            throw result.getThrowable();
        }
        return result.getResult();
    }

    private static InvocationData stateful(final String token, final Class<? extends Service> service, final String method, final Class<?> type,
            final Object param) {
        // A user invocation on the main channel, carrying the session token and a loopback address
        return new StatefulUserInvocationData(service, method, types(type), params(type, param), BuiltInChannel.MAIN.getInternalName(),
                request(), token, "127.0.0.1");
    }

    private static HttpURLConnection open(final String path) throws IOException {
        // The port is the one the connector actually bound, since the server started on port 0
        final HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + tomcat.getConnector().getLocalPort() + path).openConnection();
        // Redirects are left to the caller, so that 302 answers and their Location headers can be
        // checked
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static InvocationData guest(final Class<? extends Service> service, final String method, final Class<?> type, final Object param) {
        // A guest invocation on the main channel, with no session
        return new GuestInvocationData(service, method, types(type), params(type, param), BuiltInChannel.MAIN.getInternalName(), request());
    }

    private static Class<?>[] types(final Class<?> type) {
        // A null type means a method without arguments; otherwise the call has exactly one
        // declared parameter
        return type == null ? new Class<?>[0] : new Class<?>[] { type };
    }

    private static Object[] params(final Class<?> type, final Object param) {
        // Mirrors types: one element, possibly null, when a type is given, none otherwise; e.g.
        // (Long.class, 5L) gives [5L] and (null, x) gives []
        return type == null ? new Object[0] : new Object[] { param };
    }

    private static RequestData request() {
        // Every invocation reports the loopback address as the client's remote address
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        return requestData;
    }
}
