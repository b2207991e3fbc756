package org.alnovel.model.messaging.sms;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when an SMS message could not be sent, with the status of the attempt
 */
public class SmsSendingException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    private OutboundSmsStatus status;

    public SmsSendingException() {
    }

    public SmsSendingException(final OutboundSmsStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SmsSendingException(final String message, final OutboundSmsStatus status) {
        super(message);
        this.status = status;
    }

    public OutboundSmsStatus getStatus() {
        return status;
    }
}
