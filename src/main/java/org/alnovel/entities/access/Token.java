/*
 * JPA entity for a token held by a user, stored in one table whose subclass column tells
 * subclasses apart. It implements UserPrincipal so a token can stand as the principal. Its value
 * is the principal string, its type is the principal type, and it returns itself as the token. The
 * network comes from the type, and the accessors for other principal kinds return null. The
 * one-to-many sets are the inverse sides of relations owned by the token field of each related
 * entity.
 */
package org.alnovel.entities.access;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.model.access.tokens.TokenStatus;

/**
 * A token, such as a card or sticker, which identifies its user.
 */
@Entity
@Table(name = "tokens")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", length = 50)
@SuppressWarnings("serial")
@Getter
@Setter
public class Token extends BaseEntity implements UserPrincipal {

    /**
     * Read-only mirror of the discriminator column: insertable and updatable are false because the
     * persistence provider writes that column itself.
     */
    @Basic
    @Column(name = "subclass", insertable = false, updatable = false)
    private String subclass;

    @ManyToOne
    @JoinColumn(name = "type_id")
    private TokenPrincipalType type;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    @Basic
    @Column(name = "value")
    private String value;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private TokenStatus status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "creation_date")
    private Date creationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "activation_date")
    private Date activationDate;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "activation_deadline")
    private Date activationDeadline;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiry_date")
    private Date expiryDate;

    /**
     * Not persisted; it only carries a flag on the in-memory instance.
     */
    @Transient
    private boolean activateNow;

    /**
     * Inverse side: changes to this set alone are not written; the token field of each Pin decides
     * the link. It starts empty so it is never null on new instances.
     */
    @OneToMany(mappedBy = "token")
    private Set<Pin> pins = new HashSet<>();

    @OneToMany(mappedBy = "token")
    private Set<Session> sessions = new HashSet<>();

    @OneToMany(mappedBy = "token")
    private Set<OidcAuthorization> oidcAuthorization = new HashSet<>();

    @OneToMany(mappedBy = "token")
    private Set<UserIdentityProvider> userIdentityProviders = new HashSet<>();

    @OneToMany(mappedBy = "token")
    private Set<ExternalRedirectExecution> externalRedirectExecutions = new HashSet<>();

    /**
     * This and the other overrides returning null mark principal kinds that a token never carries.
     */
    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public UserAccount getAccount() {
        return null;
    }

    @Override
    public BasicUser getBasicUser() {
        return user;
    }

    @Override
    public UserCustomFieldValue getCustomFieldValue() {
        return null;
    }

    @Override
    public MobilePhone getMobilePhone() {
        return null;
    }

    /**
     * Whether the token is in use: active, blocked or pending activation. Tokens in any other status may be taken over by a
     * new token with the same value.
     */
    public boolean isInUse() {
        // A null status is equal to none of the three constants, so it yields false.
        return status == TokenStatus.ACTIVE || status == TokenStatus.BLOCKED || status == TokenStatus.PENDING_ACTIVATION;
    }

    @Override
    public Network getNetwork() {
        // Null-safe: a token without a type reports no network instead of throwing.
        return type == null ? null : type.getNetwork();
    }

    @Override
    public String getPrincipal() {
        return value;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return type;
    }

    @Override
    public Token getToken() {
        return this;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

}
