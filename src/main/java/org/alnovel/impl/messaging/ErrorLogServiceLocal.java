package org.alnovel.impl.messaging;

import java.util.Date;

import org.alnovel.entities.access.Channel;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.services.messaging.ErrorLogService;

/**
 * Local interface for the error log
 */
public interface ErrorLogServiceLocal extends ErrorLogService {

    Integer countErrors(Date since);

    /**
     * Logs an error, returning the id of the log
     */
    Long create(String methodName, String stackTrace, Channel channel, BasicUser user);

    /**
     * Removes the oldest errors beyond the maximum number of log entries, returning how many were removed
     */
    long deleteOldErrorLogs();
}
