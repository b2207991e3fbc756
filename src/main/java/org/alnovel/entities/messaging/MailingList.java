/*
 * Holds a message sent by e-mail or as a notification to the users of some groups, to some users,
 * or both. It stores a subject and a LOB body, a required date, and an optional sender and
 * network, and implements DefinesNetwork through getNetwork. Group and user recipients are kept in
 * two separate join tables.
 */
package org.alnovel.entities.messaging;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.User;

/**
 * A message sent by e-mail, or as a notification, to users of some groups or to some users
 */
@Entity
@Table(name = "mailing_lists")
public class MailingList extends BaseEntity implements DefinesNetwork {

    private static final long serialVersionUID = 1L;

    /**
     * Mapped as a LOB, so long text is not cut to an ordinary column length.
     */
    @Lob
    @Column(name = "body")
    private String body;

    /**
     * The sender is typed BasicUser, a wider type than the User of toUsers. It is nullable and
     * loaded lazily.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * Required, with full timestamp precision.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "network_id")
    private Network network;

    @Column(name = "subject")
    private String subject;

    /**
     * Groups whose users receive the message, one join row per group. A set, so the same group is
     * never stored twice.
     */
    @ManyToMany
    @JoinTable(name = "mailing_lists_groups", joinColumns = @JoinColumn(name = "mailing_list_id"), inverseJoinColumns = @JoinColumn(name = "group_id"))
    private Set<Group> toGroups = new HashSet<Group>();

    /**
     * Users addressed one by one, kept apart from toGroups. A user in a chosen group can also
     * appear here.
     */
    @ManyToMany
    @JoinTable(name = "mailing_lists_users", joinColumns = @JoinColumn(name = "mailing_list_id"), inverseJoinColumns = @JoinColumn(name = "user_id"))
    private Set<User> toUsers = new HashSet<User>();

    public String getBody() {
        return body;
    }

    public BasicUser getBy() {
        return by;
    }

    public Date getDate() {
        return date;
    }

    public Network getNetwork() {
        return network;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Both recipient getters return the live sets, so changes made through them are stored on
     * flush.
     */
    public Set<Group> getToGroups() {
        return toGroups;
    }

    public Set<User> getToUsers() {
        return toUsers;
    }

    public void setBody(final String body) {
        this.body = body;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setNetwork(final Network network) {
        this.network = network;
    }

    public void setSubject(final String subject) {
        this.subject = subject;
    }

    public void setToGroups(final Set<Group> toGroups) {
        this.toGroups = toGroups;
    }

    public void setToUsers(final Set<User> toUsers) {
        this.toUsers = toUsers;
    }

}
