/*
 * Abstract JPA entity holding, for one product and one access client principal type, six
 * permission flags: view, manage, activate, block, unblock and unassign. All subclasses share one
 * table and are told apart by a string column named subclass. The product and client type are
 * required joins, and the network is read through the product.
 */
package org.alnovel.entities.users;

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
import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.system.Network;

/**
 * What the users of a product do with access clients of a type
 */
@Entity
@Table(name = "products_access_clients")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class ProductAccessClient extends BaseEntity {

    static final long serialVersionUID = 450244363859744732L;

    /**
     * Required link, and the source of the network.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Required link to the principal type the flags apply to.
     */
    @ManyToOne
    @JoinColumn(name = "access_client_type_id", nullable = false)
    private AccessClientPrincipalType accessClientType;

    /**
     * This and the five flags below are primitive booleans, so a new instance grants none of them
     * until set; no code here ties one flag to another, so setting manage does not set view.
     */
    @Column(name = "view")
    private boolean view;

    @Column(name = "manage")
    private boolean manage;

    @Column(name = "activate")
    private boolean activate;

    @Column(name = "block")
    private boolean block;

    @Column(name = "unblock")
    private boolean unblock;

    @Column(name = "unassign")
    private boolean unassign;

    public AccessClientPrincipalType getAccessClientType() {
        return accessClientType;
    }

    public void setAccessClientType(final AccessClientPrincipalType accessClientType) {
        this.accessClientType = accessClientType;
    }

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    @Override
    public Network getNetwork() {
        // Returns null while no product is set; otherwise gives the product's stored network,
        // which may itself be null.
        return product == null ? null : product.getNetwork();
    }

    /**
     * Returns the owning product, whose network this entry reports.
     */
    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public boolean isUnassign() {
        return unassign;
    }

    public void setUnassign(final boolean unassign) {
        this.unassign = unassign;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
