package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.users.BasicUser;

/**
 * Sends e-mails. They are queued, and sent in background once the transaction is committed.
 */
public interface MailHandler {

    /**
     * Applies the e-mail template to the message of the given parameters
     */
    String applyTemplate(ApplyMailTemplateParams params);

    /**
     * Sends an e-mail to a user, whose content is produced in the recipient's language
     */
    void send(BasicUser from, BasicUser to, MailContentProducer producer);

    /**
     * Sends an e-mail to a user in the given context, whose content is produced in the recipient's language
     */
    void send(BasicUser from, BasicUser to, MailContext context, MailContentProducer producer);

    /**
     * Sends an e-mail to an address, using the configuration of the current session
     */
    void send(String toName, String toEmail, String subject, String body);

}
