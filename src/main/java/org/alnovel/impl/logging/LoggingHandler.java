package org.alnovel.impl.logging;

/**
 * Writes the logs of the application
 */
public interface LoggingHandler {

    /**
     * Writes the log entry of a service invocation
     */
    void logService(ServiceLogParams params);

}
