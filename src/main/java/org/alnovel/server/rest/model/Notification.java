/*
 * Models one notification. It inherits its identity from Entity and adds a date, a type, a read
 * flag, an optional related user, the kind and id of the record it concerns, and a subject and
 * message. The record is referenced loosely, by an id string plus a NotificationEntityTypeEnum
 * value, so the two are read together.
 */
package org.alnovel.server.rest.model;

import org.alnovel.utils.DateTime;

/**
 * A notification
 */
public class Notification extends Entity implements RestModel {

    private DateTime date;
    private NotificationTypeEnum type;
    /**
     * A boxed Boolean, so null is possible alongside true and false.
     */
    private Boolean read;
    private User relatedUser;
    /**
     * A bare string whose meaning depends on entityType, which says what kind of record the id
     * names.
     */
    private String entityId;
    private NotificationEntityTypeEnum entityType;
    private String subject;
    private String message;

    public DateTime getDate() {
        return date;
    }

    public void setDate(final DateTime date) {
        this.date = date;
    }

    public NotificationTypeEnum getType() {
        return type;
    }

    public void setType(final NotificationTypeEnum type) {
        this.type = type;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(final Boolean read) {
        this.read = read;
    }

    public User getRelatedUser() {
        return relatedUser;
    }

    public void setRelatedUser(final User relatedUser) {
        this.relatedUser = relatedUser;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(final String entityId) {
        this.entityId = entityId;
    }

    public NotificationEntityTypeEnum getEntityType() {
        return entityType;
    }

    public void setEntityType(final NotificationEntityTypeEnum entityType) {
        this.entityType = entityType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }
}
