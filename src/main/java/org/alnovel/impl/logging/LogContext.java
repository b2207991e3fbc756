/*
 * Gathers the outcome of one service invocation through chained setters, each returning this, and
 * turns it into a ServiceLogParams entry handed to the LoggingHandler. Callers set the parameters,
 * configuration, result or error, write flag and timing, then call logService once the invocation
 * ends. Nothing is written without both a handler and parameters, and a successful call is dropped
 * when skipSuccess is set.
 */
package org.alnovel.impl.logging;

import com.fasterxml.jackson.databind.JsonNode;

import org.alnovel.entities.system.LogConfiguration;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.utils.Pair;

/**
 * Collects the data to log a service invocation. A context without service log parameters, such as the {@link #empty()} one, logs nothing.
 */
public class LogContext {

    /**
     * Returns a context which logs nothing
     */
    public static LogContext empty() {
        // With a null handler and converter, logService returns at once whatever setters are
        // called.
        return new LogContext(null, null);
    }

    private final LoggingHandler loggingHandler;
    private final JsonConverter jsonConverter;
    private LogConfiguration logConfiguration;
    private ServiceLogParams serviceLogParams;
    private boolean skipSuccess;
    private Pair<Object, JsonNode> result;
    private Throwable error;
    private boolean write;
    private long timeTaken;

    public LogContext(final LoggingHandler loggingHandler, final JsonConverter jsonConverter) {
        this.loggingHandler = loggingHandler;
        this.jsonConverter = jsonConverter;
    }

    /**
     * Writes the service log, unless logging is disabled for it, or it succeeded and successes are skipped
     */
    public void logService() {
        // && binds tighter than ||, so the last test reads 'succeeded and skipSuccess'; a failed
        // call is still logged when successes are skipped.
        if (loggingHandler == null || serviceLogParams == null || error == null && skipSuccess) {
            return;
        }
        serviceLogParams.setSuccess(error == null);
        serviceLogParams.setWrite(write);
        serviceLogParams.setTimeTaken(timeTaken);
        if (error != null) {
            // An IllegalStateException with message 'closed' gives
            // 'java.lang.IllegalStateException: closed'; with a null message only the class name
            // is kept.
            serviceLogParams.setError(error.getClass().getName() + (error.getMessage() == null ? "" : ": " + error.getMessage()));
        } else if (result != null && result.getSecond() != null && logConfiguration != null && logConfiguration.isLogServicesResults()) {
            try {
                serviceLogParams.setResultJson(jsonConverter.writeValueAsString(result.getSecond()));
            } catch (final Exception e) {
                // The entry is still written, without the result
            }
        }
        loggingHandler.logService(serviceLogParams);
    }

    public LogContext setError(final Throwable error) {
        this.error = error;
        return this;
    }

    public LogContext setLogConfiguration(final LogConfiguration logConfiguration) {
        this.logConfiguration = logConfiguration;
        return this;
    }

    public LogContext setResult(final Pair<Object, JsonNode> result) {
        this.result = result;
        return this;
    }

    public LogContext setServiceLogParams(final ServiceLogParams serviceLogParams) {
        this.serviceLogParams = serviceLogParams;
        return this;
    }

    public LogContext setSkipSuccess(final boolean skipSuccess) {
        this.skipSuccess = skipSuccess;
        return this;
    }

    public LogContext setTimeTaken(final long timeTaken) {
        this.timeTaken = timeTaken;
        return this;
    }

    public LogContext setWrite(final boolean write) {
        this.write = write;
        return this;
    }

}
