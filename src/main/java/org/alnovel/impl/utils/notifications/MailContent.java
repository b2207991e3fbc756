/*
 * Immutable pair of an e-mail subject and body; either may be null, because MailContentBuilder
 * leaves a part null when its message key is unset.
 */
package org.alnovel.impl.utils.notifications;

/**
 * The subject and body of an e-mail
 */
public class MailContent {

    private final String subject;
    private final String body;

    public MailContent(final String subject, final String body) {
        this.subject = subject;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

}
