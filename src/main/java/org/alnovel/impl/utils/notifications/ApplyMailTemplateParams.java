/*
 * Mutable holder of the template, subject, message and recipient of one e-mail. Nothing is
 * validated here: each field stays null, or false for showUnsubscribe, until its setter is called.
 */
package org.alnovel.impl.utils.notifications;

import org.alnovel.entities.users.BasicUser;

/**
 * Parameters to apply the e-mail template of a configuration to a message
 */
public class ApplyMailTemplateParams {

    /**
     * Unlike the other texts, this one may be left blank on purpose, and its getter tells what
     * that means.
     */
    private String template;
    private String subject;
    private String message;
    private String email;
    private BasicUser to;
    /**
     * Starts as false, so it is on only when setShowUnsubscribe(true) is called.
     */
    private boolean showUnsubscribe;

    public String getEmail() {
        return email;
    }

    public String getMessage() {
        return message;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * The template content. When blank, the template of the configuration is used.
     */
    public String getTemplate() {
        return template;
    }

    public BasicUser getTo() {
        return to;
    }

    public boolean isShowUnsubscribe() {
        return showUnsubscribe;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setShowUnsubscribe(final boolean showUnsubscribe) {
        this.showUnsubscribe = showUnsubscribe;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setTemplate(final String template) {
        this.template = template;
    }

    public void setTo(final BasicUser to) {
        this.to = to;
    }

}
