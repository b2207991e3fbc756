/*
 * Queues an e-mail as a row in pending_mails with everything needed to send it later: sender and
 * recipient address and name, subject, body, creation date and a count of attempts. Links to a
 * configuration and a network are stored as lazy relations. The network is its own column rather
 * than being derived from the configuration.
 */
package org.alnovel.entities.messaging;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;

/**
 * An e-mail waiting to be sent by the mail processing task
 */
@Entity
@Table(name = "pending_mails")
public class PendingMail extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer wrapper, so an unset count is null rather than 0, and code that unboxes it has to
     * check for null first.
     */
    @Column(name = "attempts")
    private Integer attempts;

    /**
     * Mapped as a large object, so the body is not bound by the default string column length.
     */
    @Lob
    @Column(name = "body")
    private String body;

    /**
     * Optional and lazy, so it is loaded only when accessed and needs an open persistence context
     * at that point.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "configuration_id")
    private Configuration configuration;

    /**
     * Not set automatically by this entity, and the column accepts null.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Column(name = "from_email")
    private String fromEmail;

    @Column(name = "from_name")
    private String fromName;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "subject")
    private String subject;

    /**
     * The recipient address and name are plain nullable columns, as are the sender's.
     */
    @Column(name = "to_email")
    private String toEmail;

    @Column(name = "to_name")
    private String toName;

    public Integer getAttempts() {
        return attempts;
    }

    public String getBody() {
        return body;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public String getFromName() {
        return fromName;
    }

    public Network getNetwork() {
        return network;
    }

    public String getSubject() {
        return subject;
    }

    public String getToEmail() {
        return toEmail;
    }

    public String getToName() {
        return toName;
    }

    public void setAttempts(final Integer attempts) {
        this.attempts = attempts;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setConfiguration(final Configuration configuration) {
        this.configuration = configuration;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setFromEmail(final String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setToEmail(final String toEmail) {
        this.toEmail = toEmail;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }

}
