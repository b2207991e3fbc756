package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.sql.DataSource;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.utils.DateHelper;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the program over the database of alnovel.properties and, as the system, reads the system report of the last week on the
 * global administrators: the sub-reports of each handler, rendered as a PDF
 */
class SystemReportJobTest {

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

    @Test
    void systemReportOfTheLastWeekIsReadAsPdf() {
        final String start = asSystem(() -> {
            final ConversionHandler conversion = context.getBean(ConversionHandler.class);
            final PeriodPreselectorOptionData period = new PeriodPreselectorOptionData();
            period.setName("Last week");
            period.setPeriod(DateHelper.period(conversion.toDateTime(DateHelper.add(new Date(), TimeField.DAYS, -7)), conversion.toDateTime(new Date())));
            final SystemReportQuery query = new SystemReportQuery();
            query.setPeriod(period);
            query.setGroups(Collections.singleton(new BasicGroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class))));
            query.setUserGroupInfo(true);
            try (InputStream in = context.getBean(ReportServiceLocal.class).readSystemReport(query)) {
                return new String(in.readNBytes(5));
            }
        });
        assertEquals("%PDF-", start);
    }

    private static <T> T asSystem(final Callable<T> job) {
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            try {
                return job.call();
            } catch (final Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
