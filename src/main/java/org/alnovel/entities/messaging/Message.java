/*
 * Serves as the abstract root of message copies, with all subtypes in the messages table and the
 * subclass column choosing the subtype. Each row is one owner's copy: messageOwner says whether
 * the system or a user owns it, and owner holds that user. The sender is kept the same way in
 * fromOwner and fromUser. Copies also carry a subject, a LOB body, a required date, an optional
 * category, a conversation id and a network, which getNetwork exposes for DefinesNetwork.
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
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;
import org.alnovel.model.messaging.messages.MessageOwner;

/**
 * An internal message, as kept by one owner: the system (administrators) or a user. Each sent message is kept as
 * an outgoing message by its sender and an incoming message by each destination.
 */
@Entity
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 20)
@Table(name = "messages")
public abstract class Message extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    @Lob
    @Column(name = "body")
    private String body;

    /**
     * Loaded lazily, and null for a message without a category.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "category_id")
    private MessageCategory category;

    /**
     * A plain string column with no foreign key, so only code that writes it decides which
     * messages share a value.
     */
    @Column(name = "conversation_id")
    private String conversationId;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    /**
     * Nullable and stored by enum name. It says whether the sender was the system or a user, and
     * fromUser carries the user.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "from_owner")
    private MessageOwner fromOwner;

    /**
     * Nullable and lazy, so a copy may have no sending user.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "from_user_id")
    private User fromUser;

    /**
     * Required and stored by name, so renaming a MessageOwner constant leaves existing rows
     * unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "message_owner", nullable = false)
    private MessageOwner messageOwner;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    /**
     * The owner_user_id column is nullable, so a copy may have no owner user, as with the system
     * owner that the class comment mentions.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "owner_user_id")
    private User owner;

    @Column(name = "subject")
    private String subject;

    public String getBody() {
        return body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Date getDate() {
        return date;
    }

    public MessageOwner getFromOwner() {
        return fromOwner;
    }

    public User getFromUser() {
        return fromUser;
    }

    public MessageOwner getMessageOwner() {
        return messageOwner;
    }

    public Network getNetwork() {
        return network;
    }

    public User getOwner() {
        return owner;
    }

    public String getSubject() {
        return subject;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setConversationId(final String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setFromOwner(final MessageOwner fromOwner) {
        this.fromOwner = fromOwner;
    }

    public void setFromUser(final User fromUser) {
        this.fromUser = fromUser;
    }

    public void setMessageOwner(final MessageOwner messageOwner) {
        this.messageOwner = messageOwner;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setOwner(final User owner) {
        this.owner = owner;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    /**
     * Returns the category of this message
     */
    public MessageCategory getCategory() {
        return category;
    }

    public void setCategory(final MessageCategory category) {
        this.category = category;
    }

}
