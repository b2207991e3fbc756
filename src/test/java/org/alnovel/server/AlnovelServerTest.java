package org.alnovel.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.sql.DataSource;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.alnovel.db.DatabaseHistory;
import org.alnovel.db.DatabaseUpgrade;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the program twice over the database of alnovel.properties: the first start creates the database when it is empty, as in
 * CI, and the second finds it up to date, with the basic data created once. Each answers HTTP requests through its controllers.
 */
class AlnovelServerTest {

    @Test
    void startsOverItsDatabaseAndAnswersHttp() throws Exception {
        for (int i = 0; i < 2; i++) {
            final Tomcat tomcat = AlnovelServer.start(0);
            try {
                final ApplicationContext context = WebApplicationContextUtils
                        .getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
                final DataSource dataSource = context.getBean(DataSource.class);
                final DatabaseUpgrade upgrade = new DatabaseUpgrade(new TransactionTemplate(new DataSourceTransactionManager(dataSource)),
                        new JdbcTemplate(dataSource), context.getBean(DatabaseHistory.class));
                assertEquals(DatabaseUpgrade.Status.UP_TO_DATE, upgrade.getStatus());
                assertEquals(1, new JdbcTemplate(dataSource).queryForObject("select count(*) from groups where internal_name = 'globalAdmins'",
                        Integer.class));

                final String root = "http://localhost:" + tomcat.getConnector().getLocalPort();
                final HttpURLConnection connection = (HttpURLConnection) new URL(root + "/api/alnovel-openapi.json").openConnection();
                assertEquals(200, connection.getResponseCode());
                connection.disconnect();

                // A guest's request reaches the OIDC service, which answers from the configuration in the database
                final JsonNode openid = new ObjectMapper().readTree(new URL(root + "/.well-known/openid-configuration"));
                assertEquals(openid.get("issuer").asText() + "/api/oidc/token", openid.get("token_endpoint").asText());
                assertTrue(openid.get("claims_supported").size() > 0);
            } finally {
                AlnovelServer.stop(tomcat);
            }
        }
    }
}
