/*
 * Tests login and logout through the service invoker, calling it the way a remote client would.
 * start boots the server, takes the invoker bean from its web application context and registers a
 * global administrator with a known login password if none exists, calling the user service
 * directly. The tests then build invocation data: a stateless login call that carries username and
 * password, and stateful calls that carry the session token the login returned. call unwraps each
 * invocation result and rethrows any recorded throwable, so assertThrows sees the service's own
 * exceptions. Every test depends on start having set the static invoker.
 */
package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;

import javax.sql.DataSource;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.services.access.InvocationData;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Logins of a global administrator through the service invoker, as the client's calls come in: with
 * the password a session opens, whose token then authenticates the calls until logout
 */
class LoginTest {

    /**
     * Credentials of the administrator that start registers, and that every login in this class
     * uses.
     */
    private static final String USERNAME = "loginadmin";
    private static final String PASSWORD = "secret12";

    /**
     * Set once in start and read by stop, which skips shutdown when start failed before assigning
     * it.
     */
    private static Tomcat tomcat;
    private static ServiceInvokerHandler invoker;

    /**
     * Starts the program and registers a global administrator of this test, unless it exists, as the basic data's populator
     * does: another test may have done the setup already
     */
    @BeforeAll
    static void start() throws Throwable {
        tomcat = AlnovelServer.start(0);
        // The Spring context comes from the web application mapped at the root path, the host's
        // child named "", which must exist for this lookup to succeed.
        final ApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild(""))
                .getServletContext());
        invoker = context.getBean(ServiceInvokerHandler.class);
        final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // Registers only when no user has this username, so a repeated run or a setup already done
        // elsewhere does not register a duplicate.
        if (jdbc.queryForObject("select count(*) from users where username = ?", Integer.class, USERNAME) == 0) {
            final UserRegistrationDTO admin = new UserRegistrationDTO();
            // JdbcTemplate.queryForObject throws when no row matches, so the database must already
            // contain the globalAdmins group and the login password type.
            admin.setGroup(new GroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class)));
            admin.setName("Login Administrator");
            admin.setUsername(USERNAME);
            admin.setEmail(USERNAME + "@email.com");
            admin.setSkipActivationEmail(true);
            final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
            password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                    DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
            password.setAssign(true);
            password.setValue(PASSWORD);
            password.setConfirmationValue(PASSWORD);
            admin.setPasswords(Arrays.asList(password));
            // Registration goes straight to the local user service, as the system session in a
            // read-write transaction, not through the invoker the tests use.
            context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE,
                    status -> context.getBean(UserServiceLocal.class).register(admin));
        }
    }

    @AfterAll
    static void stop() {
        // Null when start failed before the server came up, in which case there is nothing to
        // stop.
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void loginOpensASessionUntilLogout() throws Throwable {
        // The login call authenticates with the username and password carried by the invocation
        // itself, and its LoginDTO argument is null.
        final UserLoginResult login = (UserLoginResult) call(login(PASSWORD));
        final String token = login.getSessionToken();
        assertNotNull(token);

        // Only the token identifies the caller now, and the authenticated user must be the one the
        // login returned.
        final UserAuthVO auth = (UserAuthVO) call(stateful(token, "getAuthenticatedUser"));
        assertEquals(login.getUser().getUser().getId(), auth.getUser().getId());

        call(stateful(token, "logout"));
        // After logout the same token no longer authenticates, so the same call now fails with
        // LoggedOutException.
        assertThrows(LoggedOutException.class, () -> call(stateful(token, "getAuthenticatedUser")));
    }

    @Test
    void wrongPasswordIsRefused() {
        // A wrong password makes the login invocation fail with LoginException, so it returns no
        // session token.
        assertThrows(LoginException.class, () -> call(login("wrong")));
    }

    /**
     * Invokes as the client does, returning the result or throwing the error of the invocation
     */
    private static Object call(final InvocationData invocation) throws Throwable {
        // The invoker hands failures back inside the result; rethrowing them unchanged lets tests
        // assert on the exception types the service threw.
        final InvocationResult result = invoker.invoke(invocation);
        if (result.getThrowable() != null) {
            throw result.getThrowable();
        }
        return result.getResult();
    }

    private static RequestData request() {
        // Each invocation gets its own request data for a local client.
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        return requestData;
    }

    private static InvocationData stateful(final String token, final String method) {
        // A call to a LoginService method that takes no arguments, on the main channel,
        // authenticated by the session token instead of credentials.
        return new StatefulUserInvocationData(LoginService.class, method, new Class<?>[0], new Object[0], BuiltInChannel.MAIN.getInternalName(),
                request(), token, "127.0.0.1");
    }

    /**
     * A login of the administrator with the given password, which authenticates the call
     */
    private static InvocationData login(final String password) {
        // The single LoginDTO parameter is passed as null. The username and password travel as the
        // invocation's credentials, after a null argument.
        return new StatelessUserInvocationData(LoginService.class, "login", new Class<?>[] { LoginDTO.class }, new Object[] { null },
                BuiltInChannel.MAIN.getInternalName(), request(), null, USERNAME, password);
    }
}
