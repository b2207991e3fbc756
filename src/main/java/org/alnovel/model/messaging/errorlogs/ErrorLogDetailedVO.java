/*
 * Adds the stack trace, kept as one String, to the fields inherited from ErrorLogVO, so a detailed
 * error carries everything a listed one does.
 */
package org.alnovel.model.messaging.errorlogs;

import org.alnovel.model.BasicProperty;

/**
 * An error with its stack trace
 */
public class ErrorLogDetailedVO extends ErrorLogVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, ErrorLogDetailedVO> STACK_TRACE = new BasicProperty<>(ErrorLogDetailedVO.class, "stackTrace", String.class, ErrorLogDetailedVO::getStackTrace, ErrorLogDetailedVO::setStackTrace);

    private String stackTrace;

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(final String stackTrace) {
        this.stackTrace = stackTrace;
    }
}
