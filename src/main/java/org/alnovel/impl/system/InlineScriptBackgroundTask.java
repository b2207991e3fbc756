/*
 * Background task that runs a script as the system session in a read-write transaction and turns
 * the script's result into the task's long result. getScriptCode returns the context unchanged,
 * and subclasses can override it to derive the code from the context.
 */
package org.alnovel.impl.system;

import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.utils.tasks.AbstractBackgroundTask;
import org.alnovel.model.utils.TransactionLevel;
import org.springframework.beans.factory.annotation.Autowired;

public class InlineScriptBackgroundTask extends AbstractBackgroundTask {

    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Override
    public String getName() {
        return "Run script";
    }

    @Override
    protected long doExecute(String context) {
        String code = getScriptCode(context);
        Object result = invokerHandler.runAsInTransaction(SessionDataFactory.system(), TransactionLevel.READ_WRITE,
                s -> customScriptService.runScript(code));
        // A Number result is narrowed with longValue, so 2.9 gives 2; any other result, including
        // null, gives 1.
        if (result instanceof Number) {
            return ((Number)result).longValue();
        } else {
            return 1;
        }
    }

    protected String getScriptCode(String context) {
        return context;
    }
}
