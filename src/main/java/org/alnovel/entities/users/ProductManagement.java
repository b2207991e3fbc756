/*
 * Links a product to another product, with three separate permissions for the first one's
 * administrators: view it, manage it, and assign it to groups. Both product links are required
 * columns. The network is taken from the owning product, not the managed one, so a row counts as
 * part of the network of the product whose administrators hold the permissions.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;

/**
 * Whether the administrators of a product view, manage or assign another product
 */
@Entity
@Table(name = "products_managements")
public class ProductManagement extends BaseEntity {

    static final long serialVersionUID = 109894219513135074L;

    /**
     * The product whose administrators receive these permissions.
     */
    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * The product they act on; required, like product.
     */
    @ManyToOne
    @JoinColumn(name = "managed_product_id", nullable = false)
    private Product managedProduct;

    /**
     * Each flag is read on its own and starts false; nothing here makes manage or assignToGroups
     * imply view, so callers set each one they need.
     */
    @Column(name = "view")
    private boolean view;

    @Column(name = "manage")
    private boolean manage;

    @Column(name = "assign_to_groups")
    private boolean assignToGroups;

    public boolean isAssignToGroups() {
        return assignToGroups;
    }

    public void setAssignToGroups(final boolean assignToGroups) {
        this.assignToGroups = assignToGroups;
    }

    public boolean isManage() {
        return manage;
    }

    public void setManage(final boolean manage) {
        this.manage = manage;
    }

    public Product getManagedProduct() {
        return managedProduct;
    }

    public void setManagedProduct(final Product managedProduct) {
        this.managedProduct = managedProduct;
    }

    /**
     * Comes from product, not managedProduct; null when product is unset.
     */
    @Override
    public Network getNetwork() {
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
