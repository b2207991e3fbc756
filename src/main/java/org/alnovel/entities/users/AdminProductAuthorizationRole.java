/*
 * Links one product to one authorization role as a row of products_authorization_roles, with two
 * independent flags, view and manage. Rows are children of AdminProduct's authorizationRoles and
 * are created and deleted with it, and the network is taken from the product.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.AuthorizationRole;
import org.alnovel.entities.system.Network;

/**
 * Whether the administrators of a product view or authorize payments of an authorization role
 */
@Entity
@Table(name = "products_authorization_roles")
public class AdminProductAuthorizationRole extends BaseEntity {

    static final long serialVersionUID = 1951442227734947901L;

    /**
     * Holds the product_id foreign key that AdminProduct maps its authorizationRoles by; it is
     * required, so the row cannot be flushed without it.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    @ManyToOne
    @JoinColumn(name = "authorization_role_id", nullable = false)
    private AuthorizationRole authorizationRole;

    /**
     * Primitive flags start false, so a new row grants neither until set, and both may be true at
     * once.
     */
    @Column(name = "view")
    private boolean view;

    @Column(name = "manage")
    private boolean manage;

    public AuthorizationRole getAuthorizationRole() {
        return authorizationRole;
    }

    public void setAuthorizationRole(final AuthorizationRole authorizationRole) {
        this.authorizationRole = authorizationRole;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no product is set instead of failing.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
