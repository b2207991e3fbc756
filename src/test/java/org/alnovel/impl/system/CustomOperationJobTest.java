package org.alnovel.impl.system;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.scripts.CustomOperationScriptFunction;
import org.alnovel.model.system.scripts.CustomScriptDTO;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.AlnovelServer;
import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Starts the program over the database of alnovel.properties and, as the system, writes a custom operation script, a system custom
 * operation that runs it, and runs the operation
 */
class CustomOperationJobTest {

    private static Tomcat tomcat;
    private static ApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        tomcat = AlnovelServer.start(0);
        context = WebApplicationContextUtils.getRequiredWebApplicationContext(((Context) tomcat.getHost().findChild("")).getServletContext());
    }

    @AfterAll
    static void stop() throws Exception {
        AlnovelServer.stop(tomcat);
    }

    @Test
    void customOperationRunsItsScript() {
        final String name = "Operation " + System.nanoTime();
        final String content = context.getBean(InvokerHandler.class).runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE, status -> {
            final CustomScriptServiceLocal scriptService = context.getBean(CustomScriptServiceLocal.class);
            final CustomScriptDTO script = scriptService.getDataForNew(ScriptType.CUSTOM_OPERATION).getDto();
            script.setName(name);
            script.getFunctions().put(CustomOperationScriptFunction.DEFAULT.name(), "return 'Ran ' + (2 + 3)");
            final Long scriptId = scriptService.save(script);

            final CustomOperationServiceLocal operationService = context.getBean(CustomOperationServiceLocal.class);
            final CustomOperationDTO operation = operationService.getDataForNew(null).getDto();
            operation.setName(name);
            operation.setLabel(name);
            operation.setScope(CustomOperationScope.SYSTEM);
            operation.setResultType(CustomOperationResultType.PLAIN_TEXT);
            operation.setScript(new CustomScriptVO(scriptId));
            final RunCustomOperationDTO run = new RunCustomOperationDTO();
            run.setCustomOperation(new CustomOperationVO(operationService.save(operation)));
            return operationService.run(run).getContent();
        });
        assertEquals("Ran 5", content);
    }
}
