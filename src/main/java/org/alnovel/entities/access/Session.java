/*
 * Maps a user session to the "sessions" table, recording its token, creation time, channel, remote
 * address and the principal, device and account details it was opened with. The user is held
 * twice. basicUser is the value passed in, and user is derived from it in setUser. Both
 * getBasicUser and getUser read basicUser, while getNetwork reads the derived user. The PIN and
 * trusted device are kept in the embedded SessionProperties rather than in fields of their own. An
 * index over channel, token and remote address supports lookups by those three columns together.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;

/**
 * User sessions.
 */
@Entity
@Table(name = "sessions", indexes = @Index(name = "ix_session_id_addr", columnList = "channel_id, token_id, remote_address"))
public class Session extends NetworkedEntity implements DelegatingMutableUserPrincipal {

    static final long serialVersionUID = -2063190291132639744L;

    /**
     * Stored in a column of at most 32 characters that is unique across all sessions, so two
     * sessions can never share a non-null token.
     */
    @Basic
    @Column(name = "session_token", length = 32, unique = true)
    private String sessionToken;

    /**
     * Required, and persisted with both date and time.
     */
    @Basic
    @Column(name = "creation_date", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Date creationDate;
    /**
     * The channel to which this session belongs
     */
    @ManyToOne
    @JoinColumn(name = "channel_id", nullable = false)
    private Channel channel;

    @ManyToOne
    @JoinColumn(name = "principal_type_id", nullable = false)
    private PrincipalType principalType;

    /**
     * Required column holding the user exactly as passed to setUser or setBasicUser.
     */
    @ManyToOne
    @JoinColumn(name = "basic_user_id", nullable = false)
    private BasicUser basicUser;

    /**
     * Required column holding basicUser.getUser(). It is only assigned inside setUser, which keeps
     * it consistent with basicUser.
     */
    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    /**
     * Created along with the entity, so getPin, setPin and the trusted-device accessors have an
     * object to dereference. They rely on this staying non-null after setProperties.
     */
    @Embedded
    private SessionProperties properties = new SessionProperties();

    /**
     * Optional. With channel_id and remote_address it makes up the columns of the
     * ix_session_id_addr index.
     */
    @ManyToOne
    @JoinColumn(name = "token_id")
    private Token token;

    @ManyToOne
    @JoinColumn(name = "access_client_id")
    private AccessClient accessClient;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private UserAccount account;

    @ManyToOne
    @JoinColumn(name = "phone_id")
    private MobilePhone mobilePhone;

    @ManyToOne
    @JoinColumn(name = "custom_field_value_id")
    private UserCustomFieldValue customFieldValue;

    /**
     * Mapped as a non-null column, which matches the primitive type.
     */
    @Basic
    @Column(name = "confirmation_password_validated", nullable = false)
    private boolean confirmationPasswordValidated;

    @Basic
    @Column(name = "remote_address", nullable = false)
    private String remoteAddress;

    /**
     * The column allows null, but the primitive field is always written as true or false.
     */
    @Basic
    @Column(name = "pending_secondary_password")
    private boolean pendingSecondaryPassword;

    /**
     * The timeout specific to this session. Can be null.
     */
    @Embedded
    @AttributeOverrides({
            // Renames the embedded TimeInterval columns so its amount and field land in
            // session_timeout_amount and session_timeout_field.
            @AttributeOverride(name = "amount", column = @Column(name = "session_timeout_amount")),
            @AttributeOverride(name = "field", column = @Column(name = "session_timeout_field"))
    })
    private TimeInterval sessionTimeout;

    @ManyToOne
    @JoinColumn(name = "identity_provider_id")
    private IdentityProvider identityProvider;

    @Override
    public AccessClient getAccessClient() {
        return accessClient;
    }

    @Override
    public UserAccount getAccount() {
        return account;
    }

    @Override
    public BasicUser getBasicUser() {
        // Returns the basicUser field through getUser, the same value getUser itself returns.
        return getUser();
    }

    public Channel getChannel() {
        return channel;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return customFieldValue;
    }

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    @Override
    public Network getNetwork() {
        // Reads the network from the derived user field, not from basicUser.
        return user.getNetwork();
    }

    public Pin getPin() {
        // Read from the embedded properties, so this has no column mapping of its own here.
        return getProperties().getPin();
    }

    @Override
    public String getPrincipal() {
        // The explicit interface-qualified super call selects the default implementation from
        // DelegatingMutableUserPrincipal.
        return DelegatingMutableUserPrincipal.super.getPrincipal();
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public SessionProperties getProperties() {
        return properties;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    public Long getSessionId() {
        // Exposes the inherited entity id under a session-specific name.
        return getId();
    }

    public TimeInterval getSessionTimeout() {
        return sessionTimeout;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        // Delegates to the embedded properties, as getPin does.
        return getProperties().getTrustedDevice();
    }

    public BasicUser getUser() {
        return basicUser;
    }

    public boolean isConfirmationPasswordValidated() {
        return confirmationPasswordValidated;
    }

    public boolean isPendingSecondaryPassword() {
        return pendingSecondaryPassword;
    }

    @Override
    public void setAccessClient(final AccessClient accessClient) {
        this.accessClient = accessClient;
    }

    @Override
    public void setAccount(final UserAccount account) {
        this.account = account;
    }

    @Override
    public void setBasicUser(final BasicUser basicUser) {
        // Goes through setUser so that the derived user field is updated together with basicUser.
        setUser(basicUser);
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setConfirmationPasswordValidated(final boolean confirmationPasswordValidated) {
        this.confirmationPasswordValidated = confirmationPasswordValidated;
    }

    public void setCreationDate(final Date creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void setCustomFieldValue(final UserCustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void setIdentityProvider(final IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
    }

    @Override
    public void setMobilePhone(final MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPendingSecondaryPassword(final boolean pendingSecondaryPassword) {
        this.pendingSecondaryPassword = pendingSecondaryPassword;
    }

    public void setPin(final Pin pin) {
        // Writes into the current properties object. A later setProperties call replaces the
        // stored PIN along with that object.
        getProperties().setPin(pin);
    }

    @Override
    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    public void setProperties(final SessionProperties properties) {
        this.properties = properties;
    }

    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSessionTimeout(final TimeInterval sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setSessionToken(final String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void setToken(final Token token) {
        this.token = token;
    }

    @Override
    public void setTrustedDevice(final TrustedDevice trustedDevice) {
        // Stored in the embedded properties, next to the PIN.
        getProperties().setTrustedDevice(trustedDevice);
    }

    public void setUser(final BasicUser user) {
        this.basicUser = user;
        // Passing null clears both fields. Otherwise user becomes whatever the given BasicUser's
        // getUser returns, which getNetwork later reads.
        this.user = user == null ? null : user.getUser();
    }
}
