/*
 * Persists a device registered for a user and lets it act as a user principal in its own right.
 * The principal methods report the device itself and its owning user, derive the network from that
 * user, and look up the principal type through InvocationContext on each call; the other principal
 * parts return null. Sessions are linked through addSession, which sets the reference that Session
 * owns, while confirmations are deleted together with the device.
 */
package org.alnovel.entities.access;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.utils.CollectionHelper;

/**
 * The key is unique across all devices, but an activation code is unique only per user, so two
 * users may hold the same code.
 */
@Entity
@Table(name = "trusted_devices", uniqueConstraints = {
        @UniqueConstraint(columnNames = { "user_id", "activation_code" }),
        @UniqueConstraint(columnNames = { "key" }) })
public class TrustedDevice extends NamedEntity implements UserPrincipal {

    /**
     * Generated serial ID
     */
    static final long serialVersionUID = 9180612966938007903L;

    @Column(name = "key")
    private String key;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    @ReadOnlyFromDTO
    private Date date;

    @Column(name = "activation_code", nullable = true)
    private String activationCode;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;

    @ManyToOne
    @JoinColumn(name = "target_mobile_phone_id", nullable = true)
    private MobilePhone targetMobilePhone;

    @OneToMany(mappedBy = "trustedDevice")
    private Set<Pin> pins;

    // Session holds the foreign key, so only its side decides what is stored, and nothing cascades
    // to sessions when the device is deleted.
    @OneToMany(mappedBy = "trustedDevice")
    private Set<Session> sessions = new HashSet<Session>();

    // The persistence provider removes confirmations when this device is removed, unlike pins and
    // sessions.
    @OneToMany(mappedBy = "trustedDevice", cascade = CascadeType.REMOVE)
    private Set<DeviceConfirmation> deviceConfirmations;

    // Sets the owning side first; because mappedBy makes this side inverse, adding to the set
    // alone would not make JPA write the link.
    public void addSession(final Session session) {
        session.setTrustedDevice(this);
        getSessions().add(session);
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return null;
    }

    public String getActivationCode() {
        return activationCode;
    }

    @Override
    public BasicUser getBasicUser() {
        return getUser();
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return null;
    }

    public Date getDate() {
        return date;
    }

    public String getKey() {
        return key;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return null;
    }

    // Derived from the owning user rather than stored, so user must be set or this throws
    // NullPointerException.
    @Override
    public Network getNetwork() {
        return user.getNetwork();
    }

    // Treats the device as having one pin; CollectionHelper.first picks from a set whose order is
    // undefined if it holds several.
    public Pin getPin() {
        return CollectionHelper.first(pins);
    }

    @Override
    public String getPrincipal() {
        return null;
    }

    // Looked up through the PrincipalTypeServiceLocal bean on every call rather than stored on the
    // row.
    @Override
    public PrincipalType getPrincipalType() {
        return InvocationContext.bean(PrincipalTypeServiceLocal.class)
                .getTrustedDevice();
    }

    public Set<Session> getSessions() {
        return sessions;
    }

    public MobilePhone getTargetMobilePhone() {
        return targetMobilePhone;
    }

    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return this;
    }

    public BasicUser getUser() {
        return user;
    }

    public void setActivationCode(final String activationCode) {
        this.activationCode = activationCode;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setSessions(final Set<Session> sessions) {
        this.sessions = sessions;
    }

    public void setTargetMobilePhone(final MobilePhone targetMobilePhone) {
        this.targetMobilePhone = targetMobilePhone;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }
}
