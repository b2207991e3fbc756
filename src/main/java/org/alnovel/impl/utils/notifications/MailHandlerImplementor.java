package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.messaging.PendingMail;
import org.alnovel.entities.system.Configuration;
import org.springframework.mail.javamail.JavaMailSender;

/**
 * Internal methods of the {@link MailHandler}, used to send the queued e-mails
 */
public interface MailHandlerImplementor extends MailHandler {

    /**
     * Returns the mail sender for the configuration of the current session
     */
    JavaMailSender getMailSender();

    /**
     * Returns the mail sender for the given configuration
     */
    JavaMailSender getMailSender(Configuration configuration);

    /**
     * Sends the given queued e-mail now
     * @return Whether it was sent
     */
    boolean sendNow(PendingMail mail, JavaMailSender mailSender);

}
