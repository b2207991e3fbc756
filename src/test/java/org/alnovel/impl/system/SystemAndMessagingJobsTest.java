/*
 * Integration tests that start the whole program in an embedded Tomcat, reach its Spring beans and
 * database, and drive services either directly inside a system transaction or through the
 * client-facing service invoker after a real login. `start` fills the three shared static fields
 * once, and every test and helper reads them, so nothing can run before `start` or after `stop`.
 * `asSystem` wraps each unit of work so that local services see a system session over the
 * lowest-numbered configuration. `invokeAs` goes through login and then a session-token call, as a
 * client would. Names, usernames and texts carry `System.nanoTime()` so that rows from earlier
 * runs against the same database don't disturb the exact counts and filters the tests assert.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;

import org.alnovel.entities.system.ExportFormat;
import org.alnovel.entities.users.User;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.messaging.MessageServiceLocal;
import org.alnovel.impl.messaging.NotificationSettingsServiceLocal;
import org.alnovel.impl.users.ContactInfoFieldServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.users.UserStatusServiceLocal;
import org.alnovel.impl.utils.conversion.ConversionHandler;
import org.alnovel.impl.utils.notifications.ApplyMailTemplateParams;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.passwordtypes.DefaultPasswordType;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.messaging.alerts.SystemAlertQuery;
import org.alnovel.model.messaging.alerts.SystemAlertType;
import org.alnovel.model.messaging.errorlogs.ErrorLogQuery;
import org.alnovel.model.messaging.errorlogs.ErrorLogVO;
import org.alnovel.model.messaging.messages.MessageDestination;
import org.alnovel.model.messaging.messages.SendMessageDTO;
import org.alnovel.model.messaging.notifications.AdminNotificationType;
import org.alnovel.model.messaging.notifications.NotificationQuery;
import org.alnovel.model.messaging.notifications.NotificationVO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsDTO;
import org.alnovel.model.messaging.notificationsettings.AdminNotificationSettingsData;
import org.alnovel.model.messaging.notificationsettings.NotificationTypeSettingsDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDTO;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationDataParams;
import org.alnovel.model.system.channelconfigurations.ChannelConfigurationVO;
import org.alnovel.model.system.configurations.ConfigurationDTO;
import org.alnovel.model.system.configurations.ConfigurationData;
import org.alnovel.model.system.configurations.ConfigurationVO;
import org.alnovel.model.system.entitylogs.EntityLogType;
import org.alnovel.model.system.entitylogs.EntityPropertyLogQuery;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.UserExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.UserExtensionPointEvent;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.system.reports.SystemReportQuery;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.contactinfos.ContactInfoFieldDTO;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.ChangeUserStatusParams;
import org.alnovel.model.users.users.LoginDTO;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserLoginResult;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.PeriodPreselectorOptionData;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.services.Service;
import org.alnovel.services.access.InvocationResult;
import org.alnovel.services.access.LoginService;
import org.alnovel.services.access.StatefulUserInvocationData;
import org.alnovel.services.access.StatelessUserInvocationData;
import org.alnovel.services.messaging.ErrorLogService;
import org.alnovel.services.messaging.NotificationService;
import org.alnovel.services.system.ConfigurationService;
import org.alnovel.utils.Page;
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
 * the global default configuration: configuration and channel changes with their logs, a configuration extending it with its own
 * channel, the networks search, a system alert, its notification mailed to an administrator through an SMTP server of the test, an
 * e-mail template filled with its recipient's profile fields, a group
 * message, the export of users (built in formats and one by a script), an extension point, the PDF of the system report of the last week,
 * its count of enabled users, which leaves a removed one out, and the error logs, which the administrator lists until removed
 */
class SystemAndMessagingJobsTest {

    /**
     * Shared by every test and helper and set only by `start`: the server handle, the web
     * application's Spring context (the source of all service beans) and a `JdbcTemplate` over the
     * application's own `DataSource`. Assertions therefore read exactly the rows the services
     * wrote.
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 is passed to `AlnovelServer.start`. The tests never open a socket to the server,
        // so the port value is irrelevant here.
        tomcat = AlnovelServer.start(0);
        // A Tomcat host child named by the empty string is the root context. Its `ServletContext`
        // holds the Spring web application context, and `getRequired...` throws if it is absent,
        // so a failed startup stops every test here.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    @AfterAll
    static void stop() throws Exception {
        // Runs once after all tests. `tomcat` is the instance that `start` created.
        AlnovelServer.stop(tomcat);
    }

    /**
     * Runs `job` inside `runAsInTransaction` with system session data and `READ_WRITE` level, and
     * returns the job's own result. The job's work and any lazy loading it needs therefore share
     * one call, while values returned to the test are used outside it.
     */
    private static <T> T asSystem(final Callable<T> job) {
        final RequestData requestData = new RequestData();
        requestData.setRemoteAddress("127.0.0.1");
        // The lowest `id` in `configurations` is the configuration the system request runs under.
        // The query runs again on every call, so a configuration created by another test does not
        // change it.
        requestData.setConfigurationId(jdbc.queryForObject("select min(id) from configurations", Long.class));
        return context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(requestData), TransactionLevel.READ_WRITE, status -> {
            try {
                return job.call();
            } catch (final Exception e) {
                // `Callable.call` may throw checked exceptions, which the transaction lambda
                // cannot rethrow. They reach the test as an `IllegalStateException` whose cause is
                // the original, which is how the custom-field test finds its
                // `ValidationException`.
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    void configurationChangeIsSavedAndLogged() {
        // A nanosecond-stamped name is new on every run, so the counts below match only the log
        // written by this save.
        final String name = "Configuration " + System.nanoTime();
        final ConfigurationServiceLocal configurationService = context.getBean(ConfigurationServiceLocal.class);
        final String saved = asSystem(() -> {
            final Long id = configurationService.getDefault().getId();
            final ConfigurationDTO dto = configurationService.load(id);
            dto.setName(name);
            // The DTO is loaded, renamed and saved in one transaction, and the reload then reads
            // the name back from the service rather than from the DTO.
            configurationService.save(dto);
            return configurationService.load(id).getName();
        });
        assertEquals(name, saved);
        // The administrator sees its history
        final Long id = jdbc.queryForObject("select min(id) from configurations", Long.class);
        // Goes through login as `admin` / `1234` and the service invoker, so the permission flag
        // reflects that administrator's real access, not the system session used above.
        assertTrue(((ConfigurationData) invokeAs("admin", "1234", ConfigurationService.class, "getData", new Class<?>[] { Long.class }, id)).isCanViewHistoryLog());
        // Exactly one `UPDATE` entity log carries the fresh name. A second save or a duplicate log
        // would make the count 2.
        assertEquals(1, jdbc.queryForObject("select count(*) from entity_logs where event = 'UPDATE' and name = ?", Integer.class, name));
        // Only the name changed: equal values of the other properties (such as image dimensions) are no change
        assertEquals(1, jdbc.queryForObject("select count(*) from entity_property_logs p join entity_logs l on l.id = p.entity_log_id"
                + " where l.event = 'UPDATE' and l.name = ?", Integer.class, name));
        // The change is in the history of the configuration
        final boolean logged = asSystem(() -> {
            // Queries the property logs of the `CONFIGURATION` type for the default
            // configuration's id. A match on `getNewValue()` equal to the fresh name proves the
            // rename itself was recorded as the new value.
            final EntityPropertyLogQuery query = new EntityPropertyLogQuery();
            query.setType(EntityLogType.CONFIGURATION);
            query.setEntityId(context.getBean(ConfigurationServiceLocal.class).getDefault().getId());
            return context.getBean(EntityLogServiceLocal.class).search(query).getPageItems().stream().anyMatch(log -> name.equals(log.getNewValue()));
        });
        assertTrue(logged);
    }

    @Test
    void channelConfigurationChangeIsSavedAndLoggedUnderTheConfigurationName() {
        final ChannelConfigurationServiceLocal channelConfigurationService = context.getBean(ChannelConfigurationServiceLocal.class);
        final String configurationName = asSystem(() -> {
            final ConfigurationVO configuration = new ConfigurationVO(context.getBean(ConfigurationServiceLocal.class).getDefault().getId());
            // Picks the channel configuration whose channel's internal name is `main`. If none
            // exists, `Optional.get` throws `NoSuchElementException`, which `asSystem` wraps.
            final ChannelConfigurationVO main = channelConfigurationService.list(configuration).stream()
                    .filter(c -> "main".equals(c.getChannel().getInternalName())).findFirst().get();
            final ChannelConfigurationDTO dto = channelConfigurationService.load(main.getId());
            // Flipping the boolean guarantees a real change whatever the stored value was. Saving
            // an unchanged DTO would write no log, so the newest `CHANNEL_CONFIGURATION` log read
            // below could come from elsewhere.
            dto.setContactsOnReceivePayment(!dto.isContactsOnReceivePayment());
            channelConfigurationService.save(dto);
            return context.getBean(ConfigurationServiceLocal.class).getDefault().getName();
        });
        // The log name is the configuration name, a space-dash-space separator, then the channel
        // name. For a configuration "Default" and channel "Main" the expected name is "Default -
        // Main". The newest log by `id` is compared.
        assertEquals(configurationName + " - " + jdbc.queryForObject("select name from channels where internal_name = 'main'", String.class),
                jdbc.queryForObject("select name from entity_logs where type = 'CHANNEL_CONFIGURATION' order by id desc limit 1", String.class));
    }

    @Test
    void newConfigurationDefinesItsChannelLoggedUnderItsName() {
        final String name = "Child " + System.nanoTime();
        final ChannelConfigurationServiceLocal channelConfigurationService = context.getBean(ChannelConfigurationServiceLocal.class);
        asSystem(() -> {
            final ConfigurationServiceLocal configurationService = context.getBean(ConfigurationServiceLocal.class);
            // `getDataForNew` is given the default configuration's id, and its DTO is the starting
            // point of the new configuration, which gets the fresh name.
            final ConfigurationDTO dto = configurationService.getDataForNew(new ConfigurationVO(configurationService.getDefault().getId())).getDto();
            dto.setName(name);
            final ChannelConfigurationDataParams params = new ChannelConfigurationDataParams();
            // `save` returns the new configuration's id, which becomes the configuration of the
            // channel data requested next.
            params.setConfiguration(new ConfigurationVO(configurationService.save(dto)));
            params.setChannel(new ChannelVO(jdbc.queryForObject("select id from channels where internal_name = 'main'", Long.class)));
            final ChannelConfigurationDTO channel = channelConfigurationService.getDataForNew(params).getDto();
            // Marks the channel configuration as defined by the new configuration itself. Its save
            // is what writes the log whose name must start with the new configuration's name.
            channel.setDefined(true);
            return channelConfigurationService.save(channel);
        });
        assertEquals(name + " - " + jdbc.queryForObject("select name from channels where internal_name = 'main'", String.class),
                jdbc.queryForObject("select name from entity_logs where type = 'CHANNEL_CONFIGURATION' order by id desc limit 1", String.class));
    }

    @Test
    void networksAreSearchedByNameEnabledOnlyUnlessAsked() {
        final String name = "Network " + System.nanoTime();
        // Inserts two networks sharing the fresh name prefix: one enabled with suffix " on" and
        // one disabled with suffix " off". Separate `nanoTime` calls give the two internal names
        // different digits, up to eight each.
        jdbc.update("insert into networks (name, internal_name, enabled, default_network) values (?, ?, true, false), (?, ?, false, false)",
                name + " on", "on" + System.nanoTime() % 100000000, name + " off", "off" + System.nanoTime() % 100000000);
        final NetworkServiceLocal networkService = context.getBean(NetworkServiceLocal.class);
        final NetworkQuery query = new NetworkQuery();
        query.setName(name);
        // By default only the enabled network matches, so the list is exactly `[name + " on"]`.
        assertEquals(Arrays.asList(name + " on"), asSystem(() -> networkService.search(query).getPageItems().stream().map(NetworkVO::getName).collect(Collectors.toList())));
        query.setReturnDisabled(true);
        // With disabled networks asked for, the same name query returns both inserted rows. The
        // fresh prefix keeps other networks out, so the size is exactly 2.
        assertEquals(2, asSystem(() -> networkService.search(query).getPageItems().size()));
    }

    @Test
    void customExportFormatWritesUsersThroughItsScript() throws Exception {
        // The remainder of `nanoTime` by 100000000 keeps at most eight digits, so the username is
        // "custom" plus up to eight digits and changes between runs.
        final String username = "custom" + System.nanoTime() % 100000000;
        final String exported = asSystem(() -> {
            context.getBean(UserServiceLocal.class).register(administrator(username));
            final CustomScriptServiceLocal scriptService = context.getBean(CustomScriptServiceLocal.class);
            final CustomScriptDTO script = scriptService.getDataForNew(ScriptType.EXPORT_FORMAT).getDto();
            script.setName("Export " + username);
            // The script maps each exported entity to its username and joins them with commas
            // after "Users: ". For users a and b it returns "Users: a,b".
            script.setCode("return 'Users: ' + entities.collect { it.username }.join(',')");
            final ExportFormatServiceLocal formats = context.getBean(ExportFormatServiceLocal.class);
            // Takes the blank DTO of a new export format. It is offered only in the users search
            // context, with its output produced by the script saved just above.
            final ExportFormatDTO format = formats.getDataForNew(null).getDto();
            format.setName("Export " + username);
            format.setInternalName(username);
            format.setContentType("text/plain");
            format.setFileExtension("txt");
            format.setContexts(EnumSet.of(ExportFormatContext.USERS_SEARCH));
            format.setScript(new CustomScriptVO(scriptService.save(script)));
            // `formats.save` returns the format id used for the export. An empty `UserQuery` sets
            // no filter of its own, so the newly registered user is among those exported. The
            // content is read as an `InputStream` and closed by try-with-resources.
            try (InputStream in = (InputStream) context.getBean(UserServiceLocal.class).exportUsers(new ExportFormatVO(formats.save(format)), new UserQuery())
                    .getContent()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        });
        // Passes the exported text as the failure message, so a mismatch shows what the script
        // produced.
        assertTrue(exported.startsWith("Users: ") && exported.contains(username), exported);
    }

    @Test
    void customFieldIsSavedWithItsTypeOnceNamed() {
        final String internalName = "field" + System.nanoTime() % 100000000;
        final ContactInfoFieldServiceLocal fieldService = context.getBean(ContactInfoFieldServiceLocal.class);
        // The blank DTO comes from one transaction and is changed and saved in later ones, so each
        // save sends its own copy of the state.
        final ContactInfoFieldDTO field = asSystem(() -> fieldService.getDataForNew(null).getDto());
        field.setInternalName(internalName);
        field.setType(CustomFieldType.STRING);
        // Without a name the save fails validation. `asSystem` surfaces the failure as
        // `IllegalStateException` and the cause must be a `ValidationException`, not some other
        // error.
        assertTrue(assertThrows(IllegalStateException.class, () -> asSystem(() -> fieldService.save(field))).getCause() instanceof ValidationException);
        field.setName("Field " + internalName);
        // After a name is set, the same DTO saves and the stored `type` column reads "STRING".
        asSystem(() -> fieldService.save(field));
        assertEquals("STRING", jdbc.queryForObject("select type from contact_info_fields where internal_name = ?", String.class, internalName));
    }

    @Test
    void extensionPointRunsItsScriptWhenAUserIsActivated() {
        final String username = "ext" + System.nanoTime() % 100000000;
        final Long admins = jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class);
        final Long user = asSystem(() -> {
            final CustomScriptServiceLocal scriptService = context.getBean(CustomScriptServiceLocal.class);
            final CustomScriptDTO script = scriptService.getDataForNew(ScriptType.EXTENSION_POINT).getDto();
            script.setName("Extension point " + username);
            // The script appends a space and the current phase to the name only of the user
            // registered below, leaving every other activated user unchanged.
            script.setCode("if (user.username == '" + username + "') { user.name = user.name + ' ' + phase }");
            final ExtensionPointServiceLocal extensionPointService = context.getBean(ExtensionPointServiceLocal.class);
            final UserExtensionPointDTO extensionPoint = (UserExtensionPointDTO) extensionPointService.getDataForNew(ExtensionPointNature.USER).getDto();
            extensionPoint.setName(script.getName());
            extensionPoint.setEnabled(true);
            extensionPoint.setScript(new CustomScriptVO(scriptService.save(script)));
            // The extension point fires on the `ACTIVATE` event for users of the global
            // administrators group. `administrator` registers exactly such a user in the same
            // transaction.
            extensionPoint.getEvents().add(UserExtensionPointEvent.ACTIVATE);
            extensionPoint.getGroups().add(new BasicGroupVO(admins));
            extensionPointService.save(extensionPoint);
            return context.getBean(UserServiceLocal.class).register(administrator(username)).getUser().getId();
        });
        // The stored name must be "Admin ext12345678 validated saved" for a username ext12345678.
        // This means the script ran once in the "validated" phase and once in the "saved" phase,
        // each appending its phase.
        assertEquals("Admin " + username + " validated saved", jdbc.queryForObject("select name from users where id = ?", String.class, user));
    }

    @Test
    void systemAlertIsListedWithItsText() {
        final String text = "Alert " + System.nanoTime();
        final AlertServiceLocal alertService = context.getBean(AlertServiceLocal.class);
        final boolean listed = asSystem(() -> {
            // A `CUSTOM` alert with the unique text is created and searched within one
            // transaction, and a listed alert must match both type and text.
            alertService.create(SystemAlertType.CUSTOM, text);
            return alertService.searchSystem(new SystemAlertQuery()).getPageItems().stream()
                    .anyMatch(alert -> alert.getType() == SystemAlertType.CUSTOM && text.equals(alert.getText()));
        });
        assertTrue(listed);
    }

    @Test
    @SuppressWarnings("unchecked")
    void errorLogsAreListedToTheGlobalAdministratorUntilRemoved() {
        final String method = "Job" + System.nanoTime();
        final ErrorLogServiceLocal errorLogService = context.getBean(ErrorLogServiceLocal.class);
        // `create` returns the new error log's id. The two `null` arguments are passed as they
        // are.
        final Long first = asSystem(() -> errorLogService.create(method + ".first", "Stack trace", null, null));
        asSystem(() -> errorLogService.create(method + ".second", "Stack trace", null, null));
        // Removal goes through the service invoker as the administrator, and the search below runs
        // the same way.
        invokeAs("admin", "1234", ErrorLogService.class, "remove", new Class<?>[] { Long.class }, first);
        final ErrorLogQuery query = new ErrorLogQuery();
        // Asks only for logs not removed. Filtering by the fresh method prefix then leaves only
        // this run's logs, so the list must be exactly the second one.
        query.setRemoved(false);
        final Page<ErrorLogVO> logs = (Page<ErrorLogVO>) invokeAs("admin", "1234", ErrorLogService.class, "search", new Class<?>[] {
                ErrorLogQuery.class }, query);
        assertEquals(Arrays.asList(method + ".second"), logs.getPageItems().stream().map(ErrorLogVO::getMethod).filter(m -> m.startsWith(method))
                .collect(Collectors.toList()));
    }

    @Test
    void systemReportOfTheLastWeekIsReadAsPdf() {
        final String start = asSystem(() -> {
            final ConversionHandler conversion = context.getBean(ConversionHandler.class);
            final PeriodPreselectorOptionData period = new PeriodPreselectorOptionData();
            period.setName("Last week");
            // The period runs from seven days before now to now, each `Date` turned into the
            // program's date-time through `ConversionHandler`.
            period.setPeriod(DateHelper.period(conversion.toDateTime(DateHelper.add(new Date(), TimeField.DAYS, -7)), conversion.toDateTime(new Date())));
            final SystemReportQuery query = new SystemReportQuery();
            query.setPeriod(period);
            query.setGroups(Collections.singleton(new BasicGroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class))));
            query.setUserGroupInfo(true);
            final StringBuilder starts = new StringBuilder();
            try (InputStream in = context.getBean(ReportServiceLocal.class).readSystemReport(query)) {
                // `readNBytes(5)` reads at most the first five bytes, which for a PDF are "%PDF-".
                // They are ASCII, so the default charset decodes them the same way.
                starts.append(new String(in.readNBytes(5)));
            }
            // Without groups, the report covers all the accessible groups of users
            period.setPeriod(DateHelper.period(conversion.toDateTime(DateHelper.add(new Date(), TimeField.DAYS, -7)), conversion.toDateTime(new Date())));
            // Clearing the groups reruns the report for every accessible group. Its first five
            // bytes are appended, so both reports must be PDFs for the joined text to equal
            // "%PDF-%PDF-".
            query.setGroups(Collections.emptySet());
            try (InputStream in = context.getBean(ReportServiceLocal.class).readSystemReport(query)) {
                return starts.append(new String(in.readNBytes(5))).toString();
            }
        });
        assertEquals("%PDF-%PDF-", start);
    }

    @Test
    void systemReportCountsNoRemovedUserAsEnabled() {
        final Long admin = asSystem(() -> context.getBean(UserServiceLocal.class).register(administrator("rmv" + System.nanoTime() % 100000000)).getUser()
                .getId());
        final GroupSubReportsTestableHandler reports = context.getBean(GroupSubReportsTestableHandler.class);
        // Counts enabled global administrators at the period's end while the newly registered one
        // is still active. This is the baseline for the count after removal.
        final int enabled = asSystem(() -> reports.countActiveUsers(administratorsUntilNow(), SubReportsHandler.PeriodLimit.END));
        asSystem(() -> {
            final ChangeUserStatusParams params = new ChangeUserStatusParams();
            params.setUser(new BasicUserVO(admin));
            params.setStatus(UserStatus.REMOVED);
            // Sets the new administrator's status to `REMOVED`. The following count must then be
            // exactly one lower than the baseline.
            context.getBean(UserStatusServiceLocal.class).changeStatus(params);
            return null;
        });
        // Removed before the period's end, he is no longer enabled at its end
        assertEquals(enabled - 1, (int) asSystem(() -> reports.countActiveUsers(administratorsUntilNow(), SubReportsHandler.PeriodLimit.END)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void systemAlertIsNotifiedToAnAdministratorByMail() throws Exception {
        // GreenMail listens on a free port picked at start, so the SMTP port written into the
        // configuration below must be read from it after `start`.
        final GreenMail smtp = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        smtp.start();
        try {
            final ConfigurationServiceLocal configurationService = context.getBean(ConfigurationServiceLocal.class);
            asSystem(() -> {
                final ConfigurationDTO dto = configurationService.load(configurationService.getDefault().getId());
                // Points the default configuration's SMTP settings at GreenMail's port, so mail
                // sent under that configuration reaches this test's server.
                dto.getSmtpConfiguration().setPort(smtp.getSmtp().getPort());
                return configurationService.save(dto);
            });
            final String username = "alert" + System.nanoTime() % 100000000;
            final Long admin = asSystem(() -> context.getBean(UserServiceLocal.class).register(administrator(username)).getUser().getId());
            asSystem(() -> {
                final NotificationTypeSettingsDTO type = new NotificationTypeSettingsDTO();
                type.setType(AdminNotificationType.SYSTEM_ALERT);
                type.setNotifyByInternal(true);
                type.setNotifyByEmail(true);
                type.setNotifyBySms(false);
                final AdminNotificationSettingsDTO settings = new AdminNotificationSettingsDTO();
                settings.setUser(new BasicUserVO(admin));
                // The administrator asks only for `CUSTOM` system alerts, to be notified
                // internally and by e-mail but not by SMS.
                settings.setSystemAlerts(EnumSet.of(SystemAlertType.CUSTOM));
                settings.getNotificationTypeSettings().add(type);
                context.getBean(NotificationSettingsServiceLocal.class).save(settings);
                return context.getBean(AlertServiceLocal.class).create(SystemAlertType.CUSTOM, "Alert " + username);
            });
            // Exactly one notification row exists for the new administrator right after the alert.
            // This proves the settings saved above selected the alert.
            assertEquals(1, jdbc.queryForObject("select count(*) from notifications where user_id = ?", Integer.class, admin));

            // The new notification wakes the polling tasks, which deliver it as an e-mail through the configuration's SMTP server
            final long deadline = System.currentTimeMillis() + 30000;
            // Polls every 200 ms for at most 30 seconds, until a message addressed to the
            // administrator arrives, since delivery happens outside the transaction above.
            while (!mailedTo(smtp, username + "@email.com") && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
            }
            // Checks once more after the loop, so a timeout without mail fails here rather than
            // passing silently.
            assertTrue(mailedTo(smtp, username + "@email.com"));

            // The administrator logs in and finds the notification, through the service invoker as the client calls it
            final Object notifications = invokeAs(username, "abcd1234", NotificationService.class, "search", new Class<?>[] { NotificationQuery.class },
                    new NotificationQuery());
            // The administrator logs in with the password set by `administrator`. The first listed
            // notification must be the system alert.
            assertEquals(AdminNotificationType.SYSTEM_ALERT, ((Page<NotificationVO>) notifications).getPageItems().get(0).getType());
        } finally {
            // Stops GreenMail in `finally` so its port is released even when an assertion fails.
            smtp.stop();
        }
    }

    @Test
    void mailTemplateShowsTheRecipientsProfileFields() {
        final String username = "tmpl" + System.nanoTime() % 100000000;
        final String text = asSystem(() -> {
            final Long admin = context.getBean(UserServiceLocal.class).register(administrator(username)).getUser().getId();
            final ApplyMailTemplateParams params = new ApplyMailTemplateParams();
            params.setTemplate("{display} ({email}): {message}");
            params.setMessage("Welcome");
            // The `User` entity is looked up by id in the same transaction that registered it.
            params.setTo(context.getBean(EntityManagerHandler.class).find(User.class, admin));
            return context.getBean(MailHandler.class).applyTemplate(params);
        });
        assertEquals("Admin " + username + " (" + username + "@email.com): Welcome", text);
    }

    @Test
    void administratorWhoSavedNoNotificationTypesIsOfferedTheAllowedOnes() throws Exception {
        final String username = "quiet" + System.nanoTime() % 100000000;
        final NotificationSettingsServiceLocal settingsService = context.getBean(NotificationSettingsServiceLocal.class);
        final Long admin = asSystem(() -> {
            final Long id = context.getBean(UserServiceLocal.class).register(administrator(username)).getUser().getId();
            final AdminNotificationSettingsDTO settings = new AdminNotificationSettingsDTO();
            settings.setUser(new BasicUserVO(id));
            // Saves settings with no notification types at all, so the data loaded next must still
            // offer `SYSTEM_ALERT` among the allowed types.
            settingsService.save(settings);
            return id;
        });
        final AdminNotificationSettingsData data = (AdminNotificationSettingsData) asSystem(() -> settingsService.getData(new UserLocatorVO(admin)));
        assertTrue(data.getNotificationSettings().getNotificationTypeSettings().stream().anyMatch(t -> t.getType() == AdminNotificationType.SYSTEM_ALERT));
    }

    @Test
    void usersAreExportedAsCsvAndPdf() throws Exception {
        final String username = "export" + System.nanoTime() % 100000000;
        final UserServiceLocal userService = context.getBean(UserServiceLocal.class);
        final ExportFormatServiceLocal formats = context.getBean(ExportFormatServiceLocal.class);
        final String[] exports = asSystem(() -> {
            userService.register(administrator(username));
            final String[] result = new String[2];
            int i = 0;
            // CSV is exported first and PDF second, so `result[0]` is the CSV text and `result[1]`
            // the PDF.
            for (final ExportFormat format : Arrays.asList(formats.getCSV(), formats.getPDF())) {
                try (InputStream in = (InputStream) userService.exportUsers(new ExportFormatVO(format.getId()), new UserQuery()).getContent()) {
                    // ISO-8859-1 turns every byte into exactly one character, so binary PDF
                    // content decodes without replacement and its leading "%PDF-" survives for the
                    // check below.
                    result[i++] = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                }
            }
            return result;
        });
        assertTrue(exports[0].contains(username), exports[0]);
        assertTrue(exports[1].startsWith("%PDF-"));
    }

    @Test
    void groupMessageReachesEachMember() {
        final String username = "message" + System.nanoTime() % 100000000;
        final Long admin = asSystem(() -> context.getBean(UserServiceLocal.class).register(administrator(username)).getUser().getId());
        asSystem(() -> {
            final SendMessageDTO message = new SendMessageDTO();
            message.setDestination(MessageDestination.GROUP);
            // Sends to the whole global administrators group, which includes the administrator
            // just registered.
            message.setToGroups(Collections.singleton(new BasicGroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class))));
            message.setSubject("To " + username);
            message.setBody("Body");
            return context.getBean(MessageServiceLocal.class).send(message);
        });
        // The new administrator owns exactly one `INCOMING` message with the fresh subject,
        // meaning the group message reached this member once.
        assertEquals(1, jdbc.queryForObject("select count(*) from messages where subclass = 'INCOMING' and owner_user_id = ? and subject = ?", Integer.class,
                admin, "To " + username));
    }

    /**
     * Invokes a service method through the service invoker as the client calls it, logged in with the given user and password
     */
    private static Object invokeAs(final String username, final String password, final Class<? extends Service> service, final String method,
            final Class<?>[] types, final Object... args) {
        // Each call logs in anew, so no session is carried from one invocation to the next.
        final RequestData request = new RequestData();
        request.setRemoteAddress("127.0.0.1");
        final ServiceInvokerHandler invoker = context.getBean(ServiceInvokerHandler.class);
        // Logs in through `LoginService.login` on the main channel, with a single `null` argument
        // and the user's credentials passed in the invocation data.
        final InvocationResult login = invoker.invoke(new StatelessUserInvocationData(LoginService.class, "login", new Class<?>[] { LoginDTO.class },
                new Object[] { null }, BuiltInChannel.MAIN.getInternalName(), request, null, username, password));
        // Calls the requested service method with the session token returned by the login, so it
        // runs with that user's permissions.
        return invoker.invoke(new StatefulUserInvocationData(service, method, types, args, BuiltInChannel.MAIN.getInternalName(), request,
                ((UserLoginResult) login.getResult()).getSessionToken(), "127.0.0.1")).getResult();
    }

    /**
     * The system report's query over the global administrators, for the week until now
     */
    private static SystemReportQuery administratorsUntilNow() {
        // Builds the same seven-days-until-now period as the report test, over the global
        // administrators group only. Each call recomputes "now".
        final ConversionHandler conversion = context.getBean(ConversionHandler.class);
        final PeriodPreselectorOptionData period = new PeriodPreselectorOptionData();
        period.setPeriod(DateHelper.period(conversion.toDateTime(DateHelper.add(new Date(), TimeField.DAYS, -7)), conversion.toDateTime(new Date())));
        final SystemReportQuery query = new SystemReportQuery();
        query.setPeriod(period);
        query.setGroups(Collections.singleton(new BasicGroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class))));
        return query;
    }

    private static boolean mailedTo(final GreenMail smtp, final String email) throws Exception {
        // Compares only the first recipient of each received message, as an `InternetAddress`.
        for (final MimeMessage message : smtp.getReceivedMessages()) {
            if (email.equals(((InternetAddress) message.getAllRecipients()[0]).getAddress())) {
                return true;
            }
        }
        return false;
    }

    private static UserRegistrationDTO administrator(final String username) {
        final UserRegistrationDTO dto = new UserRegistrationDTO();
        // Every registered user joins the global administrators group, which the extension point,
        // the report counts and the group message all rely on.
        dto.setGroup(new GroupVO(jdbc.queryForObject("select id from groups where internal_name = 'globalAdmins'", Long.class)));
        dto.setName("Admin " + username);
        dto.setUsername(username);
        dto.setEmail(username + "@email.com");
        // Skips the activation e-mail, so the only mail GreenMail receives for such a user is the
        // alert notification.
        dto.setSkipActivationEmail(true);
        final PasswordRegistrationDTO password = new PasswordRegistrationDTO();
        // The login password type is found by the internal name of
        // `DefaultPasswordType.LOGIN_PASSWORD`. The password "abcd1234" is assigned with matching
        // confirmation, which `invokeAs` later uses to log in.
        password.setType(new PasswordTypeVO(jdbc.queryForObject("select id from password_types where internal_name = ?", Long.class,
                DefaultPasswordType.LOGIN_PASSWORD.getInternalName())));
        password.setAssign(true);
        password.setValue("abcd1234");
        password.setConfirmationValue("abcd1234");
        dto.setPasswords(Arrays.asList(password));
        return dto;
    }
}
