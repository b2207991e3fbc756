/*
 * Records one change to a product assignment: which product, what action, which user made it and
 * when. Each concrete subclass supplies the owner through getOwner and setOwner, typed by O, which
 * must be a ProductOwner. As a mapped superclass it has no table of its own; its columns go into
 * each subclass's table. The network is read from the product.
 */
package org.alnovel.entities.users;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.model.users.products.ProductAssignmentAction;

/**
 * A log of the assignment of a product to a group or a user
 */
@MappedSuperclass
public abstract class ProductAssignmentLog<O extends ProductOwner> extends BaseEntity {

    static final long serialVersionUID = 1728565084943481568L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Stored by constant name in at most 20 characters, so renaming a constant leaves existing
     * rows matching none.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "action", nullable = false, length = 20)
    private ProductAssignmentAction action;

    /**
     * by_id carries no not-null rule, so the user who made the change may be absent.
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * A timestamp, so the time of day is kept along with the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    public abstract O getOwner();

    public abstract void setOwner(O owner);

    public ProductAssignmentAction getAction() {
        return action;
    }

    public void setAction(final ProductAssignmentAction action) {
        this.action = action;
    }

    public BasicUser getBy() {
        return by;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    /**
     * Follows the product; null while no product is set.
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

}
