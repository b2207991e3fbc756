/*
 * Maps an access client: a token owned by a user, with a type, status, activation code, optional
 * IP whitelist and a log history. As a `UserPrincipal` it gives the token as the principal value
 * and its type as the principal type. The network comes from the user, and the principal getters
 * for account, custom field value, mobile phone, token entity and trusted device all return null.
 */
package org.alnovel.entities.access;

import java.util.ArrayList;
import java.util.List;
import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;
import lombok.Getter;
import lombok.Setter;
import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.UserAccount;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.impl.access.UserPrincipal;
import org.alnovel.model.access.clients.AccessClientStatus;

/**
 * A client application which authenticates on behalf of a user through a token.
 */
@Entity
@Table(name = "access_clients")
@SuppressWarnings("serial")
@Getter
@Setter
public class AccessClient extends BaseEntity implements UserPrincipal {

    /**
     * Read through `getPrincipalType`, so the client's type decides how its token is treated as a
     * principal.
     */
    @ManyToOne
    @JoinColumn(name = "type_id")
    private AccessClientPrincipalType type;

    @ManyToOne
    @JoinColumn(name = "user_id")
    private BasicUser user;

    @Basic
    @Column(name = "name")
    private String name;

    @Basic
    @Column(name = "token")
    private String token;

    @Basic
    @Column(name = "activation_code")
    private String activationCode;

    @Basic
    @Column(name = "ip_whitelist", columnDefinition = "text")
    private String ipWhitelist;

    @Enumerated(EnumType.STRING)
    @Column(name = "status")
    private AccessClientStatus status;

    /**
     * Listed newest first, and removed together with the client through the REMOVE cascade. It
     * starts as an empty list, so a new client can take logs without a null check.
     */
    @OneToMany(mappedBy = "accessClient", cascade = CascadeType.REMOVE)
    @OrderBy("date desc")
    private List<AccessClientLog> logs = new ArrayList<>();

    @Override
    public AccessClient getAccessClient() {
        return this;
    }

    /**
     * Each of the principal getters that return null here means the client stands for none of
     * those principal kinds.
     */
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
     * A client without a user has no network, so `isGlobal` reports it as global.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }

    /**
     * The token string is the principal value that identifies this client.
     */
    @Override
    public String getPrincipal() {
        return token;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return type;
    }

    /**
     * Because this method exists, Lombok does not generate a getter for the token field under the
     * same name, so the token string is read through `getPrincipal`.
     */
    @Override
    public Token getToken() {
        return null;
    }

    @Override
    public TrustedDevice getTrustedDevice() {
        return null;
    }

}
