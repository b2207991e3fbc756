/*
 * Starts the whole server with its database and compares pages fetched over real HTTP with values
 * read straight from the same database. The first test checks the guest host page at /global/: the
 * root configuration's id, the guest theme's id, the country list and the client script URL. It
 * also checks the redirect from /, the theme style sheet built from the theme's definitions, the
 * default logo image and the 404 for the absent map script. The second test inserts a network with
 * its own configuration, checks the OpenID Connect issuer under each segment, and removes the rows
 * in a finally block.
 */
package org.alnovel.server.spring.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.sql.DataSource;

import org.alnovel.server.AlnovelServer;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The browser client's host page at the global network's segment, with the values of the configuration, theme and language that a
 * guest resolves to, and the requests under a network's segment, which run in that network
 */
class HostPageTest {

    private static Tomcat tomcat;
    private static JdbcTemplate jdbc;
    /**
     * Built from the port the connector actually bound to, so every request goes to this server.
     */
    private static String root;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        // Uses the application's own DataSource, so the queries see the same database as the
        // server.
        jdbc = new JdbcTemplate(WebApplicationContextUtils
                .getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext()).getBean(DataSource.class));
        root = "http://localhost:" + tomcat.getConnector().getLocalPort();
    }

    @AfterAll
    static void stop() {
        AlnovelServer.stop(tomcat);
    }

    private static HttpURLConnection get(final String path) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(root + path).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    private static String read(final HttpURLConnection connection) throws IOException {
        // Fails on any status other than 200, with the URL as the message.
        assertEquals(200, connection.getResponseCode(), connection.getURL().toString());
        try (InputStream in = connection.getInputStream()) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    @Test
    void hostPageHoldsTheValuesOfTheGuestsConfiguration() throws Exception {
        // The root configuration has no network and no parent; queryForObject throws unless
        // exactly one row matches.
        final Long configurationId = jdbc.queryForObject("select id from configurations where network_id is null and parent_id is null",
                Long.class);
        final Long themeId = jdbc.queryForObject("select guests_theme_id from configurations where id = ?", Long.class, configurationId);
        final String page = read(get("/global/"));
        // The trailing comma keeps an id such as 1 from matching 12.
        assertTrue(page.contains("configurationId: " + configurationId + ","), page);
        assertTrue(page.contains("themeId: " + themeId + ","), page);
        // The countries are inlined as one quoted string, in which Brazil appears as |BR~Brazil|.
        assertTrue(page.contains("countries: \"") && page.contains("|BR~Brazil|"), page);
        assertTrue(page.contains("<script src=\"" + root + "/global/client/client.nocache.js?"), page);

        // The root leads to it
        final HttpURLConnection rootPage = get("/");
        assertEquals(302, rootPage.getResponseCode());
        assertEquals(root + "/global/", rootPage.getHeaderField("Location"));

        // What it loads: the theme's style sheet, made from its definitions, and the placeholder of the images the data lacks
        final HttpURLConnection css = get("/global//content/themes/" + themeId + "/style.css");
        final Properties definitions = new Properties();
        // Theme definitions are stored as properties text, and the TEXT value must appear as the
        // body color in the generated style sheet.
        definitions.load(new StringReader(jdbc.queryForObject("select definitions from themes where id = ?", String.class, themeId)));
        assertTrue(read(css).contains("body { color: " + definitions.getProperty("TEXT") + "; }"));
        assertTrue(css.getContentType().startsWith("text/css"));
        final HttpURLConnection logo = get("/global/content/images/configurationDefault/LOGO");
        assertEquals(200, logo.getResponseCode());
        assertEquals("image/gif", logo.getContentType());
        // No map key in the basic data: no map
        assertEquals(404, get("/global/content/map/script").getResponseCode());
    }

    @Test
    void requestsUnderANetworksSegmentRunInThatNetwork() throws Exception {
        // Keeps the last eight digits of nanoTime, so each run gets a new name: for example,
        // 123456789012 gives net56789012.
        final String internalName = "net" + System.nanoTime() % 100000000;
        // The insert returns the new id in the same query.
        final Long network = jdbc.queryForObject("insert into networks (name, internal_name, enabled) values (?, ?, true) returning id",
                Long.class, internalName, internalName);
        // The new configuration is a child of the root configuration, copied from its row, with
        // NETWORK as its default type.
        final Long configuration = jdbc.queryForObject(
                "insert into configurations (name, network_id, parent_id, default_type) select ?, ?, id, 'NETWORK' from configurations"
                        + " where network_id is null and parent_id is null returning id", Long.class, internalName, network);
        // The network points to its configuration only once the configuration exists, and this
        // link is why the cleanup clears it first.
        jdbc.update("update networks set default_configuration_id = ? where id = ?", configuration, network);
        // The finally block removes the inserted rows even when an assertion fails.
        try {
            // The OpenID Connect issuer is the URL of the configuration the request runs with: the root URL, then the network's segment
            final String rootUrl = jdbc.queryForObject("select root_url from configurations where id = ?", String.class,
                    jdbc.queryForObject("select parent_id from configurations where id = ?", Long.class, configuration));
            assertTrue(read(get("/" + internalName + "/.well-known/openid-configuration"))
                    .contains("\"issuer\":\"" + rootUrl + "/" + internalName + "\""));
            assertTrue(read(get("/global/.well-known/openid-configuration")).contains("\"issuer\":\"" + rootUrl + "/global\""));
            // A segment with no matching network is not found.
            assertEquals(404, get("/unknown" + internalName + "/").getResponseCode());
        } finally {
            // The reference is cleared before the configuration is deleted, and the network is
            // deleted last.
            jdbc.update("update networks set default_configuration_id = null where id = ?", network);
            jdbc.update("delete from configurations where id = ?", configuration);
            jdbc.update("delete from networks where id = ?", network);
        }
    }
}
