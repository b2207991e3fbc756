/*
 * Pairs one NotificationKind with three nullable flags for the internal, e-mail and SMS mediums.
 * The flags are independent, so any combination can be stored, including all false or all null.
 */
package org.alnovel.server.rest.model;

/**
 * The mediums by which a kind of notification is sent
 */
public class NotificationKindMediums implements RestModel {

    private NotificationKind kind;
    private Boolean internal;
    private Boolean email;
    private Boolean sms;

    public NotificationKind getKind() {
        return kind;
    }

    public void setKind(final NotificationKind kind) {
        this.kind = kind;
    }

    public Boolean getInternal() {
        return internal;
    }

    public void setInternal(final Boolean internal) {
        this.internal = internal;
    }

    public Boolean getEmail() {
        return email;
    }

    public void setEmail(final Boolean email) {
        this.email = email;
    }

    public Boolean getSms() {
        return sms;
    }

    public void setSms(final Boolean sms) {
        this.sms = sms;
    }
}
