/*
 * JPA entity for a PIN, stored in the "pins" table with the principal column unique across all
 * rows. It implements DelegatingMutableUserPrincipal, so generic principal accessors such as
 * getAccount, getBasicUser and getCustomFieldValue read and write this entity's own userAccount,
 * user and userCustomFieldvalue fields. User, date, channel, principal type, password type,
 * principal and value are required columns, while the trusted device, access client, token, mobile
 * phone, custom field value and account links are optional. Deleting a Pin through the entity
 * manager also deletes its failed device logs and sessions.
 */
package org.alnovel.entities.access;

import java.util.Date;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

import org.alnovel.entities.NamedEntity;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;

/**
 * Represents a PIN password
 */
@Entity
@Table(name = "pins", uniqueConstraints = @UniqueConstraint(columnNames = "principal"))
public class Pin extends NamedEntity implements DelegatingMutableUserPrincipal {
    /**
     * Fixed so that serialized instances stay compatible across builds.
     */
    static final long serialVersionUID = -1939015294831941291L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser user;
    /**
     * Non-null column with no default, so it must be set before the entity is flushed or the
     * insert fails.
     */
    @Basic
    @Column(name = "date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date date;
    @ManyToOne
    @JoinColumn(name = "channel_id", nullable = false)
    private Channel channel;
    /**
     * One-to-one link: each trusted device is meant to back at most one PIN, and the column may be
     * empty.
     */
    @OneToOne
    @JoinColumn(name = "trusted_device_id", nullable = true)
    private TrustedDevice trustedDevice;
    /**
     * This and the following nullable links are exposed through the principal interface; leaving
     * them null is allowed by the schema.
     */
    @ManyToOne
    @JoinColumn(name = "access_client_id", nullable = true)
    private AccessClient accessClient;
    @ManyToOne
    @JoinColumn(name = "token_id", nullable = true)
    private Token token;
    @ManyToOne
    @JoinColumn(name = "mobile_phone_id", nullable = true)
    private MobilePhone mobilePhone;
    @ManyToOne
    @JoinColumn(name = "user_custom_field_value_id", nullable = true)
    private UserCustomFieldValue userCustomFieldvalue;
    @ManyToOne
    @JoinColumn(name = "user_account_id", nullable = true)
    private UserAccount userAccount;
    @ManyToOne
    @JoinColumn(name = "principal_type_id", nullable = false)
    private PrincipalType principalType;
    @ManyToOne
    @JoinColumn(name = "password_type_id", nullable = false)
    private PasswordType passwordType;
    /**
     * Unique across the whole table, so saving a second PIN with an existing principal fails with
     * a constraint violation at flush or commit, not in the setter.
     */
    @Basic
    @Column(name = "principal", nullable = false)
    private String pinPrincipal;
    /**
     * Non-null column; an unset value fails the insert.
     */
    @Basic
    @Column(name = "value", nullable = false)
    private String value;
    /**
     * The "pin" field on FailedDevicePinLog owns this relation; adding to this set alone writes
     * nothing, but removing the PIN cascades removal to every log in it.
     */
    @OneToMany(mappedBy = "pin", cascade = CascadeType.REMOVE)
    private Set<FailedDevicePinLog> failedLogs;
    /**
     * Same ownership and cascade as failedLogs: sessions point back through their "pin" field and
     * are removed together with the PIN.
     */
    @OneToMany(mappedBy = "pin", cascade = CascadeType.REMOVE)
    private Set<Session> sessions;

    @Override
    public AccessClient getAccessClient() {
        return accessClient;
    }

    /**
     * Returns the same field as getUserAccount; the interface name and the entity name are two
     * views of one association.
     */
    @Override
    public UserAccount getAccount() {
        return userAccount;
    }

    /**
     * Same field as getUser, so both names always agree.
     */
    @Override
    public BasicUser getBasicUser() {
        return user;
    }

    public Channel getChannel() {
        return channel;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return userCustomFieldvalue;
    }

    public Date getDate() {
        return date;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    /**
     * Derived from the user on each call rather than stored, so it throws NullPointerException
     * until a user is set.
     */
    @Override
    public Network getNetwork() {
        return user.getNetwork();
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public String getPinPrincipal() {
        return pinPrincipal;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return trustedDevice;
    }

    public BasicUser getUser() {
        return user;
    }

    public UserAccount getUserAccount() {
        return userAccount;
    }

    public UserCustomFieldValue getUserCustomFieldvalue() {
        return userCustomFieldvalue;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setAccessClient(final AccessClient accessClient) {
        this.accessClient = accessClient;
    }

    /**
     * Routes through setUserAccount so that the interface setter and the entity setter write one
     * field, and any later change to setUserAccount applies to both.
     */
    @Override
    public void setAccount(final UserAccount account) {
        setUserAccount(account);
    }

    /**
     * Delegates to setUser so both setter names keep the single user field in step.
     */
    @Override
    public void setBasicUser(final BasicUser basicUser) {
        setUser(basicUser);
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    /**
     * Delegates to setUserCustomFieldvalue, keeping the interface and entity setters on one field.
     */
    @Override
    public void setCustomFieldValue(final UserCustomFieldValue customFieldValue) {
        setUserCustomFieldvalue(customFieldValue);
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    @Override
    public void setMobilePhone(final MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public void setPinPrincipal(final String pinPrincipal) {
        this.pinPrincipal = pinPrincipal;
    }

    @Override
    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    @Override
    public void setToken(final Token token) {
        this.token = token;
    }

    @Override
    public void setTrustedDevice(final TrustedDevice trustedDevice) {
        this.trustedDevice = trustedDevice;
    }

    public void setUser(final BasicUser user) {
        this.user = user;
    }

    public void setUserAccount(final UserAccount userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserCustomFieldvalue(final UserCustomFieldValue userCustomFieldvalue) {
        this.userCustomFieldvalue = userCustomFieldvalue;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
