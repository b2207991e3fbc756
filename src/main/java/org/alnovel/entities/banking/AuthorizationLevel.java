package org.alnovel.entities.banking;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.utils.CollectionHelper;

/**
 * A level of authorization of the payments of a type. Payments pass the levels in order, each authorized by any of
 * the parties the level names.
 */
@Entity
@Table(name = "authorization_levels")
public class AuthorizationLevel extends BaseEntity {

    private static final long serialVersionUID = 4880140451230125883L;

    @ManyToOne
    @JoinColumn(name = "transfer_type_id", nullable = false)
    private PaymentTransferType transferType;

    /**
     * The order of the level, starting at 1
     */
    @Column(name = "level", nullable = false)
    private int level;

    @Column(name = "internal_name", length = 50)
    private String internalName;

    /**
     * Whether the payee authorizes at this level
     */
    @Column(name = "receiver")
    private boolean receiver;

    /**
     * Whether the payer authorizes at this level
     */
    @Column(name = "payer")
    private boolean payer;

    /**
     * Whether the payer's broker authorizes at this level
     */
    @Column(name = "broker")
    private boolean broker;

    @Column(name = "show_comments_to_users")
    private boolean showCommentsToUsers;

    /**
     * The roles of the administrators that authorize at this level
     */
    @ManyToMany
    @JoinTable(name = "authorization_levels_roles", joinColumns = @JoinColumn(name = "authorization_level_id"), inverseJoinColumns = @JoinColumn(name = "authorization_role_id"))
    private Set<AuthorizationRole> roles;

    public String getInternalName() {
        return internalName;
    }

    public int getLevel() {
        return level;
    }

    public Set<AuthorizationRole> getRoles() {
        return roles;
    }

    public PaymentTransferType getTransferType() {
        return transferType;
    }

    public boolean isBroker() {
        return broker;
    }

    public boolean isPayer() {
        return payer;
    }

    public boolean isReceiver() {
        return receiver;
    }

    public boolean isShowCommentsToUsers() {
        return showCommentsToUsers;
    }

    public void setBroker(final boolean broker) {
        this.broker = broker;
    }

    public void setInternalName(final String internalName) {
        this.internalName = internalName;
    }

    public void setLevel(final int level) {
        this.level = level;
    }

    public void setPayer(final boolean payer) {
        this.payer = payer;
    }

    public void setReceiver(final boolean receiver) {
        this.receiver = receiver;
    }

    public void setRoles(final Set<AuthorizationRole> roles) {
        this.roles = roles;
    }

    public void setShowCommentsToUsers(final boolean showCommentsToUsers) {
        this.showCommentsToUsers = showCommentsToUsers;
    }

    public void setTransferType(final PaymentTransferType transferType) {
        this.transferType = transferType;
    }

    @Override
    public Network getNetwork() {
        return transferType == null ? null : transferType.getNetwork();
    }

    /**
     * Whether administrators authorize at this level
     */
    public boolean isAdmin() {
        return CollectionHelper.isNotEmpty(roles);
    }
}
