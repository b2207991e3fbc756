/*
 * Persists one execution of a custom operation as a row of external_redirect_executions, holding
 * when it ran, the remote address, the operation and a set of optional references that describe
 * the principal behind it. The principal accessors marked as overrides let callers fill and read
 * this entity through the user principal interface it implements. The network is not stored here
 * but read from the operation, so the operation must be set before the network is asked for.
 */
package org.alnovel.entities.system;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.access.Token;
import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;

/**
 * Executed external redirect execution
 */
@Entity
@Table(name = "external_redirect_executions")
public class ExternalRedirectExecution extends NetworkedEntity implements DelegatingMutableUserPrincipal {
    static final long serialVersionUID = 5785678581380280379L;
    /**
     * Required column, stored with both date and time of day because of the TIMESTAMP temporal
     * type.
     */
    @Basic
    @Temporal(value = TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;
    /**
     * Required link; besides naming what was executed, it is the only source of this row's
     * network.
     */
    @ManyToOne
    @JoinColumn(name = "operation_id", nullable = false)
    private CustomOperation operation;
    @Basic
    @Column(name = "remote_address")
    private String remoteAddress;
    /**
     * One field serves two paths: getLoggedUser/setLoggedUser and the principal's
     * getBasicUser/setBasicUser all read or write it.
     */
    @ManyToOne
    @JoinColumn(name = "logged_user_id")
    private BasicUser loggedUser;
    /**
     * Kept in its own column, apart from loggedUser; nothing in this class copies one into the
     * other or checks that they match.
     */
    @ManyToOne
    @JoinColumn(name = "user_id")
    private User user;
    /**
     * This and the following principal references are nullable join columns, so any of them may be
     * absent on a given row.
     */
    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;
    @ManyToOne
    @JoinColumn(name = "access_client_id")
    private AccessClient accessClient;
    @ManyToOne
    @JoinColumn(name = "custom_field_value_id")
    private UserCustomFieldValue customFieldValue;
    @ManyToOne
    @JoinColumn(name = "token_id")
    private Token token;
    @ManyToOne
    @JoinColumn(name = "mobile_phone_id")
    private MobilePhone mobilePhone;
    @ManyToOne
    @JoinColumn(name = "account_id")
    private UserAccount account;
    @ManyToOne
    @JoinColumn(name = "trusted_device_id")
    private TrustedDevice trustedDevice;
    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    /**
     * Plain nullable text column with no length given in the mapping.
     */
    @Basic
    @Column(name = "verification_token")
    private String verificationToken;
    /**
     * Marked as a large object, so its length is not bound by an ordinary string column.
     */
    @Basic
    @Lob
    @Column(name = "context")
    private String context;
    @Override
    public AccessClient getAccessClient() {
        return accessClient;
    }
    @Override
    public UserAccount getAccount() {
        return account;
    }

    /**
     * Answers the principal's basic user from loggedUser, which is the field setBasicUser writes.
     */
    @Override
    public BasicUser getBasicUser() {
        return loggedUser;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getContext() {
        return context;
    }
    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return customFieldValue;
    }

    public Date getDate() {
        return date;
    }

    public BasicUser getLoggedUser() {
        return loggedUser;
    }
    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }
    /**
     * Not a column of this table: it calls operation.getNetwork() and throws NullPointerException
     * while operation is still null.
     */
    @Override
    public Network getNetwork() {
        return operation.getNetwork();
    }

    public CustomOperation getOperation() {
        return operation;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }
    public String getRemoteAddress() {
        return remoteAddress;
    }
    @Override
    public Token getToken() {
        return token;
    }
    @Override
    public TrustedDevice getTrustedDevice() {
        return trustedDevice;
    }

    public User getUser() {
        return user;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    @Override
    public void setAccessClient(final AccessClient accessClient) {
        this.accessClient = accessClient;
    }
    @Override
    public void setAccount(final UserAccount account) {
        this.account = account;
    }
    /**
     * Goes through setLoggedUser rather than assigning the field, so both principal and entity
     * setters end in the same method.
     */
    @Override
    public void setBasicUser(final BasicUser basicUser) {
        setLoggedUser(basicUser);
    }
    public void setChannel(final Channel channel) {
        this.channel = channel;
    }
    public void setContext(final String context) {
        this.context = context;
    }
    @Override
    public void setCustomFieldValue(final UserCustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * The only setter that writes loggedUser, whether reached directly or through setBasicUser.
     */
    public void setLoggedUser(final BasicUser loggedUser) {
        this.loggedUser = loggedUser;
    }
    @Override
    public void setMobilePhone(final MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
    public void setOperation(final CustomOperation operation) {
        this.operation = operation;
    }
    @Override
    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }
    public void setRemoteAddress(final String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }
    @Override
    public void setToken(final Token token) {
        this.token = token;
    }
    @Override
    public void setTrustedDevice(final TrustedDevice trustedDevice) {
        this.trustedDevice = trustedDevice;
    }
    public void setUser(final User user) {
        this.user = user;
    }

    public void setVerificationToken(final String verificationToken) {
        this.verificationToken = verificationToken;
    }
}
