/*
 * Holds, for one product and one password type, four flags on what users do with such passwords:
 * enable, change, reset and unblock. The class is abstract, so each row is one of its subclasses;
 * they share one table and are told apart by the string in the subclass column. getRoles turns the
 * product's single role into a set, and the network comes from the product.
 */
package org.alnovel.entities.users;

import java.util.EnumSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.system.Network;
import org.alnovel.model.access.Role;

/**
 * What the users of a product do with passwords of a type
 */
@Entity
@Table(name = "products_password_actions")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class ProductPasswordAction extends BaseEntity {

    static final long serialVersionUID = 3799944440563427075L;

    /**
     * Required column; both getRoles and getNetwork read through it.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "password_type_id", nullable = false)
    private PasswordType passwordType;

    /**
     * The four flags are primitives, false in a new row, and read independently; nothing here
     * makes reset or unblock need enable.
     */
    @Column(name = "enable")
    private boolean enable;

    @Column(name = "change")
    private boolean change;

    @Column(name = "reset")
    private boolean reset;

    @Column(name = "unblock")
    private boolean unblock;

    /**
     * Returns the roles of the users this password action applies to
     */
    public Set<Role> getRoles() {
        // Starts empty and gains at most the product's role. For example, a product with role R
        // gives {R}, and no product gives an empty set, never null. The product's role must not be
        // null, since EnumSet refuses null elements.
        final Set<Role> roles = EnumSet.noneOf(Role.class);
        if (getProduct() != null) {
            roles.add(getProduct().getRole());
        }
        return roles;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(final boolean change) {
        this.change = change;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    @Override
    public Network getNetwork() {
        // Null while no product is set.
        return product == null ? null : product.getNetwork();
    }

    public PasswordType getPasswordType() {
        return passwordType;
    }

    public void setPasswordType(final PasswordType passwordType) {
        this.passwordType = passwordType;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(final boolean reset) {
        this.reset = reset;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

}
