package org.alnovel.impl.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.LoginException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.UserLoginResult;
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
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Logins of the administrator of the basic data (admin / 1234) through the service invoker, as the client's calls come in: with
 * the password a session opens, whose token then authenticates the calls until logout
 */
class LoginTest {

    private static Tomcat tomcat;
    private static ServiceInvokerHandler invoker;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        invoker = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext())
                .getBean(ServiceInvokerHandler.class);
    }

    @AfterAll
    static void stop() {
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void loginOpensASessionUntilLogout() throws Throwable {
        final UserLoginResult login = (UserLoginResult) call(stateless(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { null }, "1234"));
        final String token = login.getSessionToken();
        assertNotNull(token);

        final UserAuthVO auth = (UserAuthVO) call(stateful(token, "getAuthenticatedUser"));
        assertEquals(login.getUser().getUser().getId(), auth.getUser().getId());

        call(stateful(token, "logout"));
        assertThrows(LoggedOutException.class, () -> call(stateful(token, "getAuthenticatedUser")));
    }

    @Test
    void wrongPasswordIsRefused() {
        assertThrows(LoginException.class, () -> call(stateless(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { null }, "wrong")));
    }

    /**
     * Invokes as the client does, returning the result or throwing the error of the invocation
     */
    private static Object call(final InvocationData invocation) throws Throwable {
        final InvocationResult result = invoker.invoke(invocation);
        if (result.getThrowable() != null) {
            throw result.getThrowable();
        }
        return result.getResult();
    }

    private static RequestData request() {
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        return requestData;
    }

    private static InvocationData stateful(final String token, final String method) {
        return new StatefulUserInvocationData(LoginService.class, method, new Class<?>[0], new Object[0], BuiltInChannel.MAIN.getInternalName(),
                request(), token, "127.0.0.1");
    }

    private static InvocationData stateless(final Class<LoginService> service, final String method, final Class<?>[] types,
            final Object[] parameters, final String password) {
        return new StatelessUserInvocationData(service, method, types, parameters, BuiltInChannel.MAIN.getInternalName(), request(), null,
                "admin", password);
    }
}
