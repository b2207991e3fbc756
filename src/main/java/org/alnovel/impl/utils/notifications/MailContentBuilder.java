package org.alnovel.impl.utils.notifications;

import org.alnovel.impl.contentmanagement.TranslationHandler;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;

/**
 * Produces the content of an e-mail from translated messages: a plain subject and an HTML body
 */
public class MailContentBuilder implements MailContentProducer {

    private final TranslationHandler translationHandler;
    private MessageKey subjectKey;
    private Object[] subjectArguments;
    private MessageKey bodyKey;
    private Object[] bodyArguments;

    public MailContentBuilder(final TranslationHandler translationHandler) {
        this.translationHandler = translationHandler;
    }

    /**
     * Sets the message of the body
     */
    public MailContentBuilder body(final MessageKey key, final Object... arguments) {
        this.bodyKey = key;
        this.bodyArguments = arguments;
        return this;
    }

    @Override
    public MailContent mailContent() {
        final String subject = subjectKey == null ? null : translationHandler.message(MessageFormat.PLAIN, subjectKey, subjectArguments);
        final String body = bodyKey == null ? null : translationHandler.message(MessageFormat.HTML, bodyKey, bodyArguments);
        return new MailContent(subject, body);
    }

    /**
     * Sets the message of the subject
     */
    public MailContentBuilder subject(final MessageKey key, final Object... arguments) {
        this.subjectKey = key;
        this.subjectArguments = arguments;
        return this;
    }

}
