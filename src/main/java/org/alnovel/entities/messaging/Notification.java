/*
 * Maps every kind of user notification to the single notifications table, where the subclass
 * column tells the concrete kind apart and each subclass supplies its type through getType. A row
 * keeps the shown HTML text, the e-mail subject and the SMS text. It also keeps the flags that say
 * whether e-mail or SMS should be skipped, whether that delivery was already processed, and
 * whether the notification was read. The network is not stored; it is derived from the owning user
 * on each call.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.notifications.INotificationType;
import org.alnovel.model.utils.Location;

/**
 * A notification shown to a user, and maybe sent by e-mail and SMS
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@Table(name = "notifications")
public abstract class Notification extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Required, because the column is declared not null, so a notification must get a date before
     * it is flushed.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Stored as a plain number rather than a relation, so no related entity is loaded or joined
     * through it.
     */
    @Column(name = "entity_id")
    private Long entityId;

    @Lob
    @Column(name = "html_text")
    private String htmlText;

    /**
     * Saved as the constant name, so reordering Location does not affect stored rows, but renaming
     * a constant leaves old rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "location")
    private Location location;

    @Column(name = "mail_subject")
    private String mailSubject;

    @Column(name = "processed")
    private boolean processed;

    @Column(name = "is_read")
    private boolean read;

    /**
     * Optional second user, lazily loaded and separate from the owning user in user. The column
     * accepts null.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "related_user_id")
    private User relatedUser;

    @Column(name = "skip_email")
    private boolean skipEmail;

    @Column(name = "skip_sms")
    private boolean skipSms;

    @Lob
    @Column(name = "sms")
    private String sms;

    /**
     * The owning user is mandatory and also supplies the network through getNetwork.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    public Date getDate() {
        return date;
    }

    public Long getEntityId() {
        return entityId;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public Location getLocation() {
        return location;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public User getRelatedUser() {
        return relatedUser;
    }

    public String getSms() {
        return sms;
    }

    public BasicUser getUser() {
        return user;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSkipEmail() {
        return skipEmail;
    }

    public boolean isSkipSms() {
        return skipSms;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setEntityId(final Long entityId) {
        this.entityId = entityId;
    }

    public void setHtmlText(final String htmlText) {
        this.htmlText = htmlText;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }

    public void setMailSubject(final String mailSubject) {
        this.mailSubject = mailSubject;
    }

    public void setRead(final boolean read) {
        this.read = read;
    }

    public void setRelatedUser(final User relatedUser) {
        this.relatedUser = relatedUser;
    }

    public void setSkipEmail(final boolean skipEmail) {
        this.skipEmail = skipEmail;
    }

    /**
     * Returns whether the e-mail and SMS of this notification were already handled
     */
    public boolean isProcessed() {
        return processed;
    }

    public void setProcessed(final boolean processed) {
        this.processed = processed;
    }

    public void setSkipSms(final boolean skipSms) {
        this.skipSms = skipSms;
    }

    public void setSms(final String sms) {
        this.sms = sms;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    @Override
    public Network getNetwork() {
        // Returns null instead of failing when no user is set yet. Otherwise it reads the network
        // through the lazy user, which may load that user.
        return user == null ? null : user.getNetwork();
    }

    public abstract INotificationType getType();

}
