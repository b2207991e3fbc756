/*
 * Persists the link between a user and an external identity provider, together with the
 * identifier, name and e-mail known at that provider and when and from which remote address the
 * link was made. It also acts as a mutable user principal. The token, account, phone, custom field
 * value and principal type it records can be read and replaced, while the access client and
 * trusted device parts are ignored on set and always null on get. Unlike a derived network, the
 * network is a column of its own.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Index;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.DefinesNetwork;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.DelegatingMutableUserPrincipal;
import org.alnovel.model.access.useridentityproviders.UserIdentityProviderStatus;

/**
 * The first index allows one link per user and provider. The second makes an identifier unique
 * within a network and provider, so the same remote identifier can exist in different networks.
 */
@Entity
@Table(name = "users_identity_providers", indexes = {
        @Index(name = "ix_users_identity_providers", unique = true, columnList = "user_id, identity_provider_id"),
        @Index(name = "ix_users_identity_providers_identifier", unique = true,
                columnList = "network_id, identity_provider_id, identifier") })
public class UserIdentityProvider extends NetworkedEntity implements DelegatingMutableUserPrincipal, DefinesNetwork {

    static final long serialVersionUID = 4964019973615132203L;

    // Stored here rather than read from the user, and part of the identifier index, so it scopes
    // identifier uniqueness.
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;

    @ManyToOne
    @JoinColumn(name = "identity_provider_id", nullable = false)
    private IdentityProvider identityProvider;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private BasicUser basicUser;

    // Stored as the constant's name, so renaming a UserIdentityProviderStatus constant leaves
    // existing rows unreadable.
    @Enumerated(EnumType.STRING)
    @Column(name = "status", nullable = false)
    private UserIdentityProviderStatus status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "link_date")
    private Date linkDate;

    @Column(name = "link_remote_address")
    private String linkRemoteAddress;

    // These optional columns hold the principal data this link exposes through the principal
    // interface, and each may be null.
    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;

    @ManyToOne
    @JoinColumn(name = "token_id")
    private Token token;

    @ManyToOne
    @JoinColumn(name = "account_id")
    private UserAccount account;

    @ManyToOne
    @JoinColumn(name = "phone_id")
    private MobilePhone mobilePhone;

    @ManyToOne
    @JoinColumn(name = "custom_field_value_id")
    private UserCustomFieldValue customFieldValue;

    // The identifier at the identity provider, unique per network and provider through the second
    // index.
    @Column(name = "identifier")
    private String identifier;

    @Column(name = "name")
    private String name;

    @Column(name = "email")
    private String email;

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return account;
    }

    @Override
    public BasicUser getBasicUser() {
        return basicUser;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return customFieldValue;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentifier() {
        return identifier;
    }

    public IdentityProvider getIdentityProvider() {
        return identityProvider;
    }

    public Date getLinkDate() {
        return linkDate;
    }

    public String getLinkRemoteAddress() {
        return linkRemoteAddress;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return mobilePhone;
    }

    public String getName() {
        return name;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public UserIdentityProviderStatus getStatus() {
        return status;
    }

    @Override
    public Token getToken() {
        return token;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

    // Discards the value: this entity has no access client column, so getAccessClient keeps
    // returning null.
    @Override
    public void setAccessClient(AccessClient accessClient) {
        // Not used
    }

    @Override
    public void setAccount(UserAccount account) {
        this.account = account;
    }

    @Override
    public void setBasicUser(BasicUser basicUser) {
        this.basicUser = basicUser;
    }

    @Override
    public void setCustomFieldValue(UserCustomFieldValue customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIdentityProvider(IdentityProvider identityProvider) {
        this.identityProvider = identityProvider;
    }

    public void setLinkDate(Date linkDate) {
        this.linkDate = linkDate;
    }

    public void setLinkRemoteAddress(String linkRemoteAddress) {
        this.linkRemoteAddress = linkRemoteAddress;
    }

    @Override
    public void setMobilePhone(MobilePhone mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setName(String name) {
        this.name = name;
    }

    // This value feeds the identifier uniqueness index, so changing it moves the identifier into
    // another network's scope.
    @Override
    public void setNetwork(Network network) {
        this.network = network;
    }

    @Override
    public void setPrincipalType(PrincipalType principalType) {
        this.principalType = principalType;
    }

    public void setStatus(UserIdentityProviderStatus status) {
        this.status = status;
    }

    @Override
    public void setToken(Token token) {
        this.token = token;
    }

    // Also discards the value: there is no trusted device column, and getTrustedDevice always
    // returns null.
    @Override
    public void setTrustedDevice(TrustedDevice trustedDevice) {
        // Not used
    }
}
