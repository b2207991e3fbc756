/*
 * Starts the whole server once on a free port and drives it over real HTTP the way the browser
 * client does. A form post to content/login returns the session prefix in its body and the session
 * cookie in its Set-Cookie header, and post sends both with every later rpc call. Each test does
 * its own login, so the tests share only the started server and its root URL. Responses are read
 * by body, which switches to the error stream for codes of 400 and above, and error parses that
 * text as the JSON error object whose className names the failure.
 */
package org.alnovel.server.spring.webrpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.alnovel.server.AlnovelServer;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The browser client's calls through the started program, as the client makes them: the basic data's global administrator logs in
 * through <code>content/login</code>, whose answer and cookie name the session of the service calls (<code>rpc/...</code>, JSON
 * in and JSON out) until the logout; errors come back as the JSON objects the client reads, with their class and state
 */
class WebRpcServletTest {

    /**
     * Shared by every test of the class: set once in start and stopped once in stop.
     */
    private static Tomcat tomcat;
    private static String root;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick any free port, so the real one has to be read back from the
        // connector afterwards.
        tomcat = AlnovelServer.start(0);
        root = "http://localhost:" + tomcat.getConnector().getLocalPort();
    }

    @AfterAll
    static void stop() {
        // Stays null if start threw before assigning it, and stopping must then be skipped.
        if (tomcat != null) {
            AlnovelServer.stop(tomcat);
        }
    }

    @Test
    void adminLogsInSearchesUsersAndLogsOut() throws IOException {
        final HttpURLConnection login = post("/content/login", "application/x-www-form-urlencoded", "principal=admin&password=1234", null);
        assertEquals(200, login.getResponseCode());
        // Session pair as post expects it: index 0 is the login answer's body, sent back as
        // Session-Prefix, and index 1 is the cookie's name=value, the text before the first
        // semicolon, without attributes such as Path.
        final String[] session = { body(login), login.getHeaderField("Set-Cookie").split(";")[0] };

        // The arguments are a JSON array with one element per method parameter, and @class names
        // the concrete type the server should build for that element.
        final HttpURLConnection search = call("users/UserRpcService/search", "[{\"@class\":\"org.alnovel.model.users.users.UserQuery\",\"keywords\":\"admin\"}]",
                session);
        assertEquals(200, search.getResponseCode());
        final JsonNode page = new ObjectMapper().readTree(body(search));
        // The keywords must match exactly one user, and its display text is the first item of the
        // returned page.
        assertEquals("System Administrator", page.get("pageItems").get(0).get("display").asText());
        assertEquals(1, page.get("totalCount").asInt());

        // Once logged out, the same prefix and cookie no longer name a live session.
        assertEquals(200, call("access/LoginRpcService/logout", "[]", session).getResponseCode());
        final HttpURLConnection after = call("access/LoginRpcService/getAuthenticatedUser", "[]", session);
        // 511 is the status the client reads as logged out, and the body says so through
        // LoggedOutException.
        assertEquals(511, after.getResponseCode());
        assertEquals("org.alnovel.model.access.LoggedOutException", error(after).get("className").asText());
    }

    @Test
    void errorsComeWithTheirClassAndState() throws IOException {
        // No session is passed yet, so post sends no prefix and no cookie.
        final HttpURLConnection wrong = post("/content/login", "application/x-www-form-urlencoded", "principal=admin&password=wrong", null);
        // A refused login answers 401, and its body is read from the error stream.
        assertEquals(401, wrong.getResponseCode());
        assertEquals("org.alnovel.model.access.LoginException", error(wrong).get("className").asText());

        final HttpURLConnection login = post("/content/login", "application/x-www-form-urlencoded", "principal=admin&password=1234", null);
        final String[] session = { body(login), login.getHeaderField("Set-Cookie").split(";")[0] };
        // A group with no properties at all fails validation rather than reaching storage.
        final HttpURLConnection save = call("users/GroupRpcService/save", "[{\"@class\":\"org.alnovel.model.users.groups.MemberGroupDTO\"}]", session);
        // 422 carries validation errors, and propertyErrors is keyed by property name, so a
        // missing name shows up under name.
        assertEquals(422, save.getResponseCode());
        final JsonNode validation = error(save);
        assertEquals("org.alnovel.model.ValidationException", validation.get("className").asText());
        assertTrue(validation.get("validation").get("propertyErrors").has("name"));

        // A wrong password of the logged user is refused as a wrong login is
        final ObjectNode change = (ObjectNode) error(call("access/PasswordRpcService/getChangePasswordData", "[false]", session)).get("changePassword");
        // The data object comes from the error body of getChangePasswordData under changePassword,
        // and put edits it in place, so whatever the server placed there goes back along with the
        // three fields set here.
        change.put("oldPassword", "wrong").put("newPassword", "abcd9876").put("confirmNewPassword", "abcd9876");
        // ObjectNode.toString yields its JSON, and the brackets make it the single-element
        // argument array.
        final HttpURLConnection wrongPassword = call("access/PasswordRpcService/change", "[" + change + "]", session);
        assertEquals(401, wrongPassword.getResponseCode());
        assertEquals("org.alnovel.model.access.InvalidPasswordException", error(wrongPassword).get("className").asText());

        // An unknown service name is reported as 400 with IllegalInvocationException, not as a
        // plain HTTP error page.
        final HttpURLConnection unknown = call("users/NoSuchRpcService/search", "[]", session);
        assertEquals(400, unknown.getResponseCode());
        assertEquals("org.alnovel.model.IllegalInvocationException", error(unknown).get("className").asText());
    }

    /**
     * HttpURLConnection throws from getInputStream for error codes, so those bodies have to come
     * from getErrorStream; reading the response code first also sends the request.
     */
    private static String body(final HttpURLConnection connection) throws IOException {
        final InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        return IOUtils.toString(in, StandardCharsets.UTF_8);
    }

    /**
     * Calls a service method as the client does, in the given session: its prefix and cookie
     */
    private static HttpURLConnection call(final String path, final String arguments, final String[] session) throws IOException {
        // Every service call goes under /rpc/ as JSON, with the session headers added.
        return post("/rpc/" + path, "application/json", arguments, session);
    }

    /**
     * Parses whatever body came back, success or error, as a JSON tree; the callers read className
     * and the other state from it.
     */
    private static JsonNode error(final HttpURLConnection connection) throws IOException {
        return new ObjectMapper().readTree(body(connection));
    }

    /**
     * session is null only for login; otherwise its two entries become the Session-Prefix and
     * Cookie headers.
     */
    private static HttpURLConnection post(final String path, final String contentType, final String content, final String[] session) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        connection.setRequestMethod("POST");
        // Without setDoOutput the connection refuses getOutputStream, and the request body
        // couldn't be written.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        if (session != null) {
            connection.setRequestProperty("Session-Prefix", session[0]);
            connection.setRequestProperty("Cookie", session[1]);
        }
        // Closing the stream completes the body; the exchange itself happens when the caller first
        // asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }
}
