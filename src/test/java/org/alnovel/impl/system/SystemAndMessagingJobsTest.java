package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the program over the database of alnovel.properties and runs system and messaging jobs through its services, as the system in
 * the global default configuration: a configuration change, a system alert and the PDF of the system report
 */
class SystemAndMessagingJobsTest {

    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void stop() throws Exception {
        AlnovelServer.stop(tomcat);
    }

    private static <T> T asSystem(final Callable<T> job) {
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        requestData.setConfigurationId(jdbc.queryForObject("select min(id) from configurations", Long.class));
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(requestData), TransactionLevel.READ_WRITE, status -> {
            try {
                return job.call();
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void configurationChangeIsSavedAndLogged() {
        final String name = "Configuration " + System.nanoTime();
        final ConfigurationServiceLocal configurationService = context.getBean(ConfigurationServiceLocal.class);
        final String saved = asSystem(() -> {
            final Long id = configurationService.getDefault().getId();
            final ConfigurationDTO dto = configurationService.load(id);
            dto.setName(name);
            configurationService.save(dto);
            return configurationService.load(id).getName();
        });
        assertEquals(name, saved);
        assertEquals(1, jdbc.queryForObject("select count(*) from entity_logs where event = 'UPDATE' and name = ?", Integer.class, name));
    }

    @Test
    void systemAlertIsListedWithItsText() {
        final String text = "Alert " + System.nanoTime();
        final AlertServiceLocal alertService = context.getBean(AlertServiceLocal.class);
        final boolean listed = asSystem(() -> {
            alertService.create(SystemAlertType.CUSTOM, text);
            return alertService.searchSystem(new SystemAlertQuery()).getPageItems().stream()
                    .anyMatch(alert -> alert.getType() == SystemAlertType.CUSTOM && text.equals(alert.getText()));
        });
        assertTrue(listed);
    }

    @Test
    void systemReportIsRenderedAsPdf() {
        final FirstAndLastData users = new FirstAndLastData();
        users.setLabel("Users");
        users.setFirst(1);
        users.setLast(2);
        final ReportParams report = new ReportParams();
        report.setTitle(SystemKeys.Reports.SYSTEM_HEADING);
        report.setBegin(new Date());
        report.setEnd(new Date());
        report.setSections(Arrays.asList(new ReportSection(SystemKeys.Reports.SYSTEM_RESULTS, false,
                Collections.singletonList(new LabeledData(SystemKeys.Reports.SYSTEM_NUMBER_LOGINS, 3))),
                new ReportSection(SystemKeys.Reports.SYSTEM_USER_GROUP_INFORMATION, true, Collections.singletonList(users))));
        final String start = asSystem(() -> {
            try (InputStream in = context.getBean(PDFReportHandler.class).runReport(report)) {
                return new String(in.readNBytes(5));
            }
        });
        assertEquals("%PDF-", start);
    }
}
