/*
 * Boots the whole program in an embedded Tomcat on a free port, takes its Spring web context, and
 * runs custom operations end to end against the configured database. Each test first saves a fresh
 * script and system operation through newOperation, inside a read-write transaction with the
 * system session. It then runs that operation either through CustomOperationServiceLocal in the
 * same transaction, or over HTTP as the admin user. start must run before any test, because every
 * test reads the static tomcat and context, and stop shuts the server once after all of them.
 */
package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.sql.DataSource;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.scripts.CustomOperationScriptFunction;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the program over the database of alnovel.properties and, as the system, writes a custom operation script, a system custom
 * operation that runs it, and runs the operation: as the system, and as the administrator from the browser client; a result page is
 * exported as CSV
 */
class CustomOperationJobTest {

    /**
     * Port 0 asks the OS for any free port, so the real port is read back later from the
     * connector.
     */
    private static Tomcat tomcat;
    private static ApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        // The root web application is the host child with the empty name; its servlet context
        // holds the Spring context, and the getRequired call throws if that context is absent.
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
    }

    @AfterAll
    static void stop() throws Exception {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void customOperationRunsItsScript() {
        // Service calls run inside a system session and a read-write transaction. The script's (2
        // + 3) coming back as 5 shows that the code was run, not echoed.
        final String content = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            final RunCustomOperationDTO run = new RunCustomOperationDTO();
            run.setCustomOperation(new CustomOperationVO(newOperation("return 'Ran ' + (2 + 3)", CustomOperationResultType.PLAIN_TEXT)));
            return context.getBean(CustomOperationServiceLocal.class).run(run).getContent();
        });
        assertEquals("Ran 5", content);
    }

    /**
     * A result page whose script gives its rows as lists of values is exported as CSV
     */
    @Test
    void resultPageIsExportedAsCsv() throws Exception {
        final FileInfo file = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            final RunCustomOperationDTO run = new RunCustomOperationDTO();
            // The script returns a map: columns holds one header, Fruit, and results holds rows
            // given as lists, here the single row Apples.
            run.setCustomOperation(new CustomOperationVO(newOperation("return [columns: [[header: 'Fruit']], results: [['Apples']]]", CustomOperationResultType.RESULT_PAGE)));
            // With an export format set, the run yields a file download instead of text content;
            // the CSV format is looked up by its id.
            run.setExportFormat(new ExportFormatVO(context.getBean(ExportFormatServiceLocal.class).getCSV().getId()));
            return context.getBean(CustomOperationServiceLocal.class).run(run).getFileDownload();
        });
        // try-with-resources closes the stream. Only the presence of Apples is checked, not the
        // CSV layout.
        try (InputStream in = (InputStream) file.getContent()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Apples"));
        }
    }

    /**
     * The administrator runs it from the browser client's page, which posts the run as <code>params</code> to
     * <code>content/customOperations/run</code>: the result comes back as JSON
     */
    @Test
    void administratorRunsASystemOperationAsTheClientPostsIt() throws Exception {
        // The operation is saved in its own system transaction, separate from the SQL grant and
        // the HTTP run that follow.
        final Long id = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE,
                status -> newOperation("return 'Ran by ' + sessionData.loggedUser.username", CustomOperationResultType.PLAIN_TEXT));
        final JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
        // The admin may only run the operation if its product grants it, so the operation id is
        // inserted as the ? parameter against the admin product of the globalAdmins group.
        jdbc.update("insert into products_system_custom_operations (product_id, custom_operation_id)"
                + " select admin_product_id, ? from groups where internal_name = 'globalAdmins'", id);

        final String root = "http://localhost:" + tomcat.getConnector().getLocalPort();
        final HttpURLConnection login = (HttpURLConnection) new URL(root + "/content/login").openConnection();
        login.setDoOutput(true);
        // Writing a body makes HttpURLConnection send a POST. The login reply's body is the
        // session prefix, which the run request sends back as Session-Prefix.
        login.getOutputStream().write("principal=admin&password=1234".getBytes(StandardCharsets.UTF_8));
        final String prefix = IOUtils.toString(login.getInputStream(), StandardCharsets.UTF_8);

        final HttpURLConnection run = (HttpURLConnection) new URL(root + "/content/customOperations/run").openConnection();
        run.setDoOutput(true);
        run.setRequestProperty("Session-Prefix", prefix);
        // Only the name=value pair before the first semicolon of Set-Cookie is sent back;
        // attributes such as the path are dropped.
        run.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
        run.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
        // The multipart body has one part, named params, holding the JSON run as the client posts
        // it: each "@class" gives the concrete class, and the operation is named by id alone.
        run.getOutputStream().write(("--B\r\nContent-Disposition: form-data; name=\"params\"\r\n\r\n{\"@class\":\"" + RunCustomOperationDTO.class.getName()
                + "\",\"customOperation\":{\"@class\":\"" + CustomOperationVO.class.getName() + "\",\"id\":" + id + "}}\r\n--B--\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, run.getResponseCode());
        // The JSON reply carries the script's output in result.content, and the username of the
        // logged-in admin gives "Ran by admin".
        assertEquals("Ran by admin", new ObjectMapper().readTree(run.getInputStream()).get("result").get("content").asText());
    }

    /**
     * Saves, as the system, a system operation with the given result type which runs the given script
     */
    private static Long newOperation(final String code, final CustomOperationResultType resultType) {
        // System.nanoTime keeps names distinct between operations saved by earlier tests or runs
        // on the same database; the one name serves as script name, operation name and label.
        final String name = "Operation " + System.nanoTime();
        final CustomScriptServiceLocal scriptService = context.getBean(CustomScriptServiceLocal.class);
        // The new-script DTO comes with the defaults for custom operation scripts, and the code is
        // stored under the DEFAULT function's name.
        final CustomScriptDTO script = scriptService.getDataForNew(ScriptType.CUSTOM_OPERATION).getDto();
        script.setName(name);
        script.getFunctions().put(CustomOperationScriptFunction.DEFAULT.name(), code);
        final CustomOperationServiceLocal operationService = context.getBean(CustomOperationServiceLocal.class);
        final CustomOperationDTO operation = operationService.getDataForNew(null).getDto();
        operation.setName(name);
        operation.setLabel(name);
        operation.setScope(CustomOperationScope.SYSTEM);
        operation.setResultType(resultType);
        // The script is saved first because the operation refers to it by the id that save
        // returns, and the operation's own save returns the id the tests use.
        operation.setScript(new CustomScriptVO(scriptService.save(script)));
        return operationService.save(operation);
    }
}
