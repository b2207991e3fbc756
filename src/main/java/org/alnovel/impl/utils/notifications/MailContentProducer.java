package org.alnovel.impl.utils.notifications;

/**
 * Produces the content of an e-mail. It is called running as the recipient, so texts are in the recipient's language.
 */
@FunctionalInterface
public interface MailContentProducer {

    MailContent mailContent();

}
